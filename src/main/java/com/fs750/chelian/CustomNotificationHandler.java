package com.fs750.chelian;

import android.content.Context;

import com.fs750.tool.AppTool;
import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.entity.UMessage;

/**
 * Hands an opened push notification to native code. The SDK's own click action, such as opening
 * the app, still runs afterwards.
 */
public class CustomNotificationHandler extends UmengNotificationClickHandler {
	@Override
	public void handleMessage(Context context, UMessage msg) {
		// clickOrDismiss is true when the user opened the notification, false when it was swiped away.
		if (msg.clickOrDismiss) {
			AppTool.NativePushMessage(msg.title, msg.text);
		}
		// Runs for dismissals as well as clicks, so the SDK's own handling is kept in both cases.
		super.handleMessage(context, msg);
	}
}
