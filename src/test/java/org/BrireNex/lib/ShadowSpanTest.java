/*
 * Applies ShadowSpan to a fresh TextPaint under Robolectric and reads back the shadow layer it
 * set: -1 gives gray with a 3,3 offset and radius 2, and any other colour is used as given.
 */
package org.BrireNex.lib;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.text.TextPaint;

import org.robolectric.shadows.ShadowPaint;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ShadowSpanTest {
    /**
     * Each call builds a new paint, so settings from one span cannot carry into the next check.
     */
    private static ShadowPaint drawn(int color) {
        TextPaint paint = new TextPaint();
        new ShadowSpan(color).updateDrawState(paint);
        return shadowOf(paint);
    }

    @Test
    public void textGetsAShadowGrayForMinusOneElseTheGivenColour() {
        ShadowPaint gray = drawn(-1);
        assertEquals(Color.GRAY, gray.getShadowColor());
        assertEquals(3f, gray.getShadowDx(), 0);
        assertEquals(3f, gray.getShadowDy(), 0);
        assertEquals(2f, gray.getShadowRadius(), 0);
        assertEquals(Color.RED, drawn(Color.RED).getShadowColor());
    }
}
