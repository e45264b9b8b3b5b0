/*
 * Dialog button handler for a WeChat payment result. Whichever button is pressed, an errCode of 0
 * (success in the SDK's BaseResp) first triggers TaskNotifier.sendTaskNotice(1, true), and the
 * activity is then finished.
 */
package unnamed;

import com.tencent.mm.sdk.modelbase.BaseResp;
import com.dalnenor.packet_b.wxapi.WXPayEntryActivity;

/**
 * 微信支付回调UI
 * 
 */
public class WxPayResultCallback implements MessageDialogListener {

	final WXPayEntryActivity activity;

	final BaseResp resp;

	public WxPayResultCallback(WXPayEntryActivity activity, BaseResp resp) {
		this.activity = activity;
		this.resp = resp;
	}

	@Override
	public void onButtonClick(ActionChoice choice, MessageDialog dialog,
			Object data, Object msg) {
		if (resp.errCode == 0) {
			TaskNotifier.sendTaskNotice(1, true);
		}
		activity.finish();
	}
}
