/*
 * Activity whose creation adjusts the window, runs the superclass setup, then passes the saved
 * state to PriveRoViewHelper.
 */
package com.fs750.chelian;

import android.os.Build;
import android.os.Bundle;
import android.view.WindowManager;

import com.privero.tool.PriveRoViewHelper;

import org.BrireNex.lib.BrireNexActivity;

public class HelloCpp extends BrireNexActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
		// The translucent status flag exists only from KitKat (API 19), so older devices skip it.
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		}
        super.onCreate(savedInstanceState);
        PriveRoViewHelper.initBundle(savedInstanceState);
    }
}
