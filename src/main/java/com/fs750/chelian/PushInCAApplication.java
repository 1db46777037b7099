/*
 * Application that loads native libraries at class initialisation and starts push handling through
 * AppTool in onCreate.
 */
package com.fs750.chelian;

import android.app.Application;

import com.fs750.tool.AppTool;

public class PushInCAApplication extends Application {
	private static final String TAG = PushInCAApplication.class.getName();
	static {
        // Runs once when the class is initialised, before onCreate, so the libraries are present
        // for later native calls.
        System.loadLibrary("cocklogic-1.1.3");
        System.loadLibrary("tnet-3.1.11");
        System.loadLibrary("BrireNex_cpp");
    }
	@Override
	public void onCreate() {
		super.onCreate();
		AppTool.initPush(this);
	}
}
