/*
 * Stand-in for the compile API's android.text.ParcelableSpan. android-all, the compile API here,
 * also declares the hidden members getSpanTypeIdInternal and writeToParcelInternal, which the
 * public API lacks. At run time Robolectric loads android-all's own interface instead.
 */
package android.text;

public interface ParcelableSpan extends android.os.Parcelable {
    int getSpanTypeId();
}
