// Stand-in for Baidu push's manager: no push server can be reached, so work starts and a bind is reported as failed.
package com.baidu.android.pushservice;

import android.content.Context;
import android.content.Intent;
import android.util.SparseArray;

public class PushManager {
	static boolean started = false;
	static boolean lbs = false;
	static final SparseArray<CustomPushNotificationBuilder> builders = new SparseArray<CustomPushNotificationBuilder>();

	/** Starts work and reports the bind to the app's receiver; without a push server it fails (error 10001). */
	public static void startWork(Context context, int loginType, String apiKey) {
		started = true;
		Intent intent = new Intent("com.baidu.android.pushservice.action.RECEIVE");
		intent.setPackage(context.getPackageName());
		intent.putExtra("method", "method_bind");
		intent.putExtra("error_code", 10001);
		context.sendBroadcast(intent);
	}

	public static void enableLbs(Context context) {
		lbs = true;
	}

	public static void disableLbs(Context context) {
		lbs = false;
	}

	public static void setNotificationBuilder(Context context, int id, CustomPushNotificationBuilder builder) {
		builders.put(id, builder);
	}
}
