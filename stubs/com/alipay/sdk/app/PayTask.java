// Stand-in for the Alipay SDK: every payment is answered unpaid (6001, cancelled) unless a test sets paid.
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {
	/** Set only by a test: a payment is answered as done, with the signed order as its result. */
	public static boolean paid;

	public PayTask(Activity activity) {
	}

	public String pay(String orderInfo, boolean showLoading) {
		return paid ? "resultStatus={9000};memo={};result={" + orderInfo + "}" : "resultStatus={6001};memo={};result={}";
	}
}
