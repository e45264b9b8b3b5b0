/*
 * Turns worker and SDK results into UI for PayTypeView by switching on msg.what. 1 carries the
 * Alipay result string; 3 and 4 carry order info that starts Alipay on a new thread or the
 * UnionPay plugin. 5 and 8 carry a TaskMessage outcome, 6 a text to show, and 7 asks to redraw the
 * goods icon. 9 carries WeChat pay request data. Unknown codes are ignored.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.dalnenor.packet_b.R;
import com.unionpay.UPPayAssistEx;

class PayResultHandler extends Handler {
	final PayTypeView owner;

	PayResultHandler(PayTypeView owner) {
		this.owner = owner;
	}

	@Override
	public void handleMessage(Message msg) {
		int ret = 0;
		switch (msg.what) {
		case 1:
			// Clears the Alipay and WeChat busy flags and any progress dialog before parsing, so
			// another pick is possible even if parsing throws.
			owner.dismissProgress();
			try {
				PayResult payResult = new PayResult((String) msg.obj);
				String resultStatus = payResult.getResultStatus();
				// Status 9000 needs a signature check against orderId, where a result of 1 means
				// an order error and anything else means success. 8000 counts as success without a
				// check. Every other status, and any exception, shows an error message.
				if (TextUtils.equals(resultStatus, "9000")) {
					ret = PaySignUtil.checkSignResult(payResult.getResult(), owner.orderId);
					if (ret == 1) {
						AppDialogUtil.showMessageDialog(owner.getEntityActivity(), ResourceUtils.getString2(R.string.pay_submit_error_order_error));
					} else {
						owner.setPayStatus(true);
						AppDialogUtil.showMessageDialog(owner.getEntityActivity(), ResourceUtils.getString2(R.string.pay_submit_ok));
					}
				} else if (TextUtils.equals(resultStatus, "8000")) {
					owner.setPayStatus(true);
					AppDialogUtil.showMessageDialog(owner.getEntityActivity(), ResourceUtils.getString2(R.string.pay_submit_ok));
				} else {
					AppDialogUtil.showMessageDialog(owner.getEntityActivity(), ResourceUtils.getString2(R.string.pay_submit_error));
				}
			} catch (Exception e) {
				Logger2.logException(e);
				AppDialogUtil.showMessageDialog(owner.getEntityActivity(), ResourceUtils.getString2(R.string.pay_submit_error_exp));
			}

			break;
		case 3:
			owner.getEntityActivity().getShareDialog().cancel();
			String aliInfo = (String) msg.obj;
			boolean success = true;
			// An empty info string starts nothing and shows nothing beyond closing the dialog.
			if (!StringUtil.isEmptyString(aliInfo)) {
				try {
					// PayTask.pay blocks, so it runs on its own thread; its result comes back here
					// as message 1.
					Runnable payRunnable = new AlipayRunnable(this, aliInfo);
					Thread payThread = new Thread(payRunnable);
					payThread.start();
				} catch (Exception e) {
					success = false;
				}
				if (!success) {
					owner.getEntityActivity().getLoadingDialog(false).setMessage(R.string.pay_create_ord_error).showDefault();
				}
			}
			break;

		case 4:
			owner.getEntityActivity().getShareDialog().cancel();
			String unionPayInfo = (String) msg.obj;
			if (!StringUtil.isEmptyString(unionPayInfo)) {
				try {
					ret = UPPayAssistEx.startPay(owner.getEntityActivity(), null, null, unionPayInfo, "00");
					// -1: payment plugin not available
					if (ret == -1) {
						MessageDialog dialog = new MessageDialog(owner.getEntityActivity());
						dialog.setTitle(R.string.pay_service_install_title);
						dialog.setButtonTexts(R.string.dialog_ok, R.string.dialog_cancel);
						dialog.setMessage(ResourceUtils.getFormattedString(R.string.pay_service_install, R.string.pay_service_install_union));
						// The OK/cancel choice on the plugin prompt is handled by
						// PayPluginInstaller; other return values show nothing here.
						dialog.setButtonMode(ButtonType.ok_cancel, new PayPluginInstaller(this));
						dialog.show();
					}
				} catch (Exception e) {
					Logger.logException(2, e);
					AppDialogUtil.showMessageDialog(owner.getEntityActivity(), ResourceUtils.getString2(R.string.pay_service_union_pay_error));
					Logger2.logException(e);
				}
			}
			break;
		case 5:
		case 8:
			owner.getEntityActivity().getShareDialog().cancel();
			TaskMessage message = (TaskMessage) msg.obj;
			// arg1 is a Boolean success flag. On true, code 8 reports paid and code 5 reports not
			// paid, then the pay type list is re-enabled. For example, what 5 gives
			// setPayStatus(false). arg2's text is shown in every case.
			if ((Boolean) message.getArg1()) {
				owner.setPayStatus(msg.what == 8);
				owner.getEntityActivity().getShareDialog().cancel();

				owner.payTypeList.setSelectEnabled(true);
			}
			AppDialogUtil.showMessageDialog(owner.getEntityActivity(), message.getArg2().toString());
			break;
		case 6:
			owner.getEntityActivity().getShareDialog().cancel();
			AppDialogUtil.showMessageDialog(owner.getEntityActivity(), msg.obj.toString());
			break;
		case 7: // 加载图片
			owner.loadGoodsIcon();
			break;

		case 9:
			WechatPayInfo reqInfo = (WechatPayInfo) msg.obj;
			// The progress dialog closes either way; a false result means WeChat could not be
			// opened.
			boolean isOk = WeChatShare.pay(owner.getEntityActivity(), reqInfo);
			if (!isOk) {
				owner.getEntityActivity().getShareDialog().cancel();
				AppDialogUtil.showMessageDialog(owner.getEntityActivity(), ResourceUtils.getString2(R.string.pay_open_weixin_error));
			} else {
				owner.getEntityActivity().getShareDialog().cancel();
				Toast.makeText(owner.getEntityActivity(), R.string.pay_open_weixin_wait, Toast.LENGTH_SHORT).show();
			}
			break;
		}
	}

}
