// Stand-in for the Baidu Frontia SDK's application setup (com.baidu.frontia), which can't be had here.
package com.baidu.frontia;

import android.content.Context;

public class FrontiaApplication {
	public static void initFrontiaApplication(Context ctx) {
	}
}
