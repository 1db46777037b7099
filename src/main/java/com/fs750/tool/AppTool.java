/*
 * Starts Umeng push for the given context and connects it to native code. The device token reaches
 * NativeSetDeviceToken from the registration callback, and also right away if the agent already
 * holds a registration id. Each incoming message's title and text go to NativeMessageComing before
 * the default notification is built.
 */
package com.fs750.tool;

import android.app.Notification;
import android.content.Context;

import com.fs750.chelian.CustomNotificationHandler;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengMessageHandler;
import com.umeng.message.entity.UMessage;

public class AppTool {
	public static void initPush(Context co)
	{
		PushAgent mPushAgent = PushAgent.getInstance(co);
		mPushAgent.onAppStart();
		// register device token
		mPushAgent.register(new IUmengRegisterCallback() {
	
		    @Override
		    public void onSuccess(String deviceToken) {
		    	System.out.println("device_token:"+deviceToken);
				NativeSetDeviceToken(deviceToken);
				// Only a successful registration also reaches NativeRegisDeviceToken; on failure,
				// NativeSetDeviceToken gets the error text instead of a token.
				NativeRegisDeviceToken(deviceToken);
		    }
	
		    @Override
		    public void onFailure(String s, String s1) {
				System.out.println("Get Device Token Failed!!!");
				NativeSetDeviceToken("Get Device Token Failed!!!");
		    }
		});
		
		// A stored id is pushed at once, so native code can receive the token twice: here and
		// again from onSuccess.
		if(mPushAgent.getRegistrationId()!=null && mPushAgent.getRegistrationId()!="" && !mPushAgent.getRegistrationId().equals(""))
		{
			String devicestr = mPushAgent.getRegistrationId();
			System.out.println("device_token:"+devicestr);
			NativeSetDeviceToken(devicestr);
		}
		
		//设置通知点击处理
		mPushAgent.setNotificationClickHandler(new CustomNotificationHandler());
		
		mPushAgent.setMessageHandler(new UmengMessageHandler(){
		    @Override
		    public Notification getNotification(Context context, UMessage msg) {
		        //调用Native方法处理消息
		        NativeMessageComing(msg.title,msg.text);
		        
		        // Returning the superclass notification keeps the standard display; the native
		        // call only observes the message.
		        return super.getNotification(context, msg);
		    }
		});
	}
	
	static native void NativeSetDeviceToken(String str);

    static  native void NativeRegisDeviceToken(String str);

	static  native void NativeMessageComing(String title, String text);

    public static native void NativePushMessage(String title, String text);

}
