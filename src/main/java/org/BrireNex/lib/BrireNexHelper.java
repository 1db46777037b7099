package org.BrireNex.lib;

/**
 * Device facts that the engine and the Java views ask for.
 */
public class BrireNexHelper {
	/**
	 * The screen's density in dots per inch, e.g. 320 for xhdpi.
	 */
	public static int getDPI() {
		// Needs the activity to be created first; getContext is null before that.
		return BrireNexActivity.getContext().getResources().getDisplayMetrics().densityDpi;
	}
}
