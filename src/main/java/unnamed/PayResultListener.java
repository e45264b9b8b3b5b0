/*
 * Receives the activity result for the payment page. When the "pay_result" extra equals "success",
 * ignoring case, it marks the payment done and tells the user. "fail", "cancel", other values, a
 * null argument and a missing extra all return without any change.
 */
package unnamed;

import android.content.Intent;

import com.dalnenor.packet_b.R;

class PayResultListener implements TaskCallback {
	final PayTypeView owner;

	PayResultListener(PayTypeView owner) {
		this.owner = owner;
	}

	@Override
	public void onResult(TaskMessage result) {
		if (result.getArg1() == null)
			return;
		String data = ((Intent) result.getArg1()).getExtras().getString("pay_result");
		if (data == null)
			return;
		if (data.equalsIgnoreCase("success")) {
			owner.setPayStatus(true);
			AppDialogUtil.showMessageDialog(owner.getEntityActivity(), ResourceUtils.getString2(R.string.pay_submit_ok));
		} else if (data.equalsIgnoreCase("fail")) {
		} else if (data.equalsIgnoreCase("cancel")) {
		}
	}

}
