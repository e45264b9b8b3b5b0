// Stand-in for the UnionPay payment plugin: not installed, so no payment is made, unless a test installs it.
package com.unionpay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public class UPPayAssistEx {
	/** Set only by a test: the plugin is installed. Its answer comes back through onActivityResult. */
	public static boolean installed;

	/** -1 when the plugin is missing, else 0 with the plugin started for a result. */
	public static int startPay(Context context, String spId, String sysProvider, String orderInfo, String mode) {
		if (!installed)
			return -1;
		Intent intent = new Intent("com.unionpay.uppay.PAY");
		intent.putExtra("tn", orderInfo);
		intent.putExtra("mode", mode);
		((Activity) context).startActivityForResult(intent, 10);
		return 0;
	}

	/** The plugin can't be installed here. */
	public static void installUPPayPlugin(Context context) {
	}
}
