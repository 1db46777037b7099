/*
 * Paints a shadow behind each character the span covers, offset 3 pixels right and down with blur
 * radius 2, in the color given to the constructor.
 */
package org.BrireNex.lib;

import android.graphics.Color;
import android.os.Parcel;
import android.text.ParcelableSpan;
import android.text.TextPaint;
import android.text.style.CharacterStyle;
import android.text.style.UpdateAppearance;

class ShadowSpan extends CharacterStyle implements UpdateAppearance,
        ParcelableSpan {

    /**
     * Since -1 is opaque white as an ARGB int, a white shadow cannot be requested; that value is
     * drawn gray instead.
     */
    private int mColor;

    public ShadowSpan(int color) {
        this.mColor = color;
    }

    @Override
    public void updateDrawState(TextPaint tp) {
        // -1 selects the default gray shadow
        tp.setShadowLayer(2, 3, 3, mColor == -1 ? Color.GRAY : mColor);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    @Override
    public int getSpanTypeId() {
        return 33;
    }

}
