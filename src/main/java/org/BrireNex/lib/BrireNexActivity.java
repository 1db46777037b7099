package org.BrireNex.lib;

import android.app.Activity;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * The engine activity. It holds the frame layout that the engine and the Java views (such as the
 * map views) are drawn into, and exposes the running activity to the static bridges.
 */
public class BrireNexActivity extends Activity {
	private static BrireNexActivity sContext = null;
	private static FrameLayout sFrameLayout = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Each new instance overwrites the statics. The getters give the latest activity and
		// layout, and null before the first onCreate.
		sContext = this;
		sFrameLayout = new FrameLayout(this);
		sFrameLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		setContentView(sFrameLayout);
	}

	public static BrireNexActivity getContext() {
		return sContext;
	}

	public static FrameLayout getFrameLayout() {
		return sFrameLayout;
	}
}
