// Stand-in for Baidu push's settings (com.baidu.android.pushservice), which can't be had here.
package com.baidu.android.pushservice;

import android.content.Context;

public class PushSettings {
	public static void enableDebugMode(Context context, boolean debug) {
	}
}
