// Stand-in for the WeChat app and SDK: not installed unless a test says so, and a payment is answered unpaid unless a test sets paid.
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelpay.PayReq;

public class WXAPIFactory {
	/** Set only by a test: the WeChat app is on the device. */
	public static boolean installed;
	/** Set only by a test: a payment is answered as done. */
	public static boolean paid;
	/** The last request the app sent, for a test to read. */
	public static BaseReq lastRequest;

	public static IWXAPI createWXAPI(Context context, String appId) {
		return new StandInApi(context.getApplicationContext());
	}

	static boolean isEmpty(String s) {
		return s == null || s.length() == 0;
	}

	static class StandInApi implements IWXAPI {
		private final Context context;

		StandInApi(Context context) {
			this.context = context;
		}

		public boolean registerApp(String appId) {
			return installed && appId != null;
		}

		public int getWXAppSupportAPI() {
			return installed ? 0x21020001 : 0;
		}

		// a payment is answered at the app's pay callback activity, as WeChat does: -1 for an incomplete order
		public boolean sendReq(BaseReq req) {
			if (!installed)
				return false;
			lastRequest = req;
			if (req instanceof PayReq) {
				Intent intent = new Intent();
				intent.setClassName(context, context.getPackageName() + ".wxapi.WXPayEntryActivity");
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.putExtra("wx_type", 5);
				PayReq pay = (PayReq) req;
				boolean complete = !isEmpty(pay.appId) && !isEmpty(pay.partnerId) && !isEmpty(pay.prepayId) && !isEmpty(pay.nonceStr)
						&& !isEmpty(pay.timeStamp) && !isEmpty(pay.sign);
				intent.putExtra("wx_errcode", !complete ? -1 : paid ? 0 : -2);
				context.startActivity(intent);
			}
			return true;
		}

		// an intent from WeChat carries an answer (wx_type) or a request (wx_request)
		public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
			if (intent.hasExtra("wx_type")) {
				handler.onResp(new BaseResp(intent.getIntExtra("wx_type", 0), intent.getIntExtra("wx_errcode", -1)));
				return true;
			}
			if (intent.getBooleanExtra("wx_request", false)) {
				handler.onReq(new BaseReq());
				return true;
			}
			return false;
		}
	}
}
