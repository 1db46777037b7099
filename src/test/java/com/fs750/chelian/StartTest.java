/*
 * Checks app start under Robolectric. It checks the application class and the launched activity's
 * type and translucent-status flag. It checks that BrireNexActivity's static context and frame
 * layout point at that activity and at its content child. It also checks that a Bundle passed at
 * setup reaches PriveRoViewHelper's static mBundle.
 */
package com.fs750.chelian;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Bundle;
import android.view.WindowManager;

import org.BrireNex.lib.BrireNexActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import stubs.AppStart;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void appStartsWithItsApplicationAndTheEngineActivity() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof PushInCAApplication);
        Activity activity = AppStart.start();
        assertTrue(activity instanceof HelloCpp);
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS) != 0);
        assertSame(activity, BrireNexActivity.getContext());
        // The frame layout is the content view's first child because onCreate passes it to
        // setContentView.
        assertSame(BrireNexActivity.getFrameLayout(), ((android.view.ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0));
    }

    @Test
    public void restartedActivityHandsItsSavedStateToTheMapViews() {
        Bundle saved = new Bundle();
        // setup(saved) drives the activity lifecycle with this Bundle as its saved instance state.
        Robolectric.buildActivity(HelloCpp.class).setup(saved);
        assertSame(saved, ReflectionHelpers.getStaticField(com.privero.tool.PriveRoViewHelper.class, "mBundle"));
    }
}
