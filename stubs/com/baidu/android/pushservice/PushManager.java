// Stand-in for Baidu push's manager: no push server can be reached, so work starts and a bind is reported as failed.
package com.baidu.android.pushservice;

import android.content.Context;
import android.content.Intent;

public class PushManager {
	/** Starts work and reports the bind to the app's receiver; without a push server it fails (error 10001). */
	public static void startWork(Context context, int loginType, String apiKey) {
		Intent intent = new Intent("com.baidu.android.pushservice.action.RECEIVE");
		intent.setPackage(context.getPackageName());
		intent.putExtra("method", "method_bind");
		intent.putExtra("error_code", 10001);
		context.sendBroadcast(intent);
	}

	public static void enableLbs(Context context) {
	}

	public static void disableLbs(Context context) {
	}

	public static void setNotificationBuilder(Context context, int id, CustomPushNotificationBuilder builder) {
	}
}
