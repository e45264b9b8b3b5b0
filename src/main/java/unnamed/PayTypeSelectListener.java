/*
 * Starts the payment flow for the pay type picked in PayTypeView's list. Each group of codes has a
 * Boolean flag on the owner that acts as a busy latch. The first tap sets the flag, shows a
 * non-cancelable progress dialog and starts a background TaskRunner with that group's callback.
 * Later taps in the same group do nothing until the flag is cleared; dismissProgress clears only
 * payLibFlag and orderFlag. Codes 2, 3 and 8 use plain listeners, while 4 to 7 pass the PayType to
 * their callback inside a TaskMessage.
 */
package unnamed;

import com.dalnenor.packet_b.R;

class PayTypeSelectListener implements IndexedValueListener {
	final PayTypeView owner;

	PayTypeSelectListener(PayTypeView owner) {
		this.owner = owner;
	}

	@Override
	public void onIndexedValue(int integer, Object obj) {
		// obj is read as the chosen PayType.
		if (integer == 1 || obj != null) {
			final PayType payType = (PayType) obj;
			switch (payType.code) {
			case 2:
				// This break leaves the whole switch, so a busy flag means no task and no dialog.
				// The flag object doubles as the lock, and the assignment swaps in the boxed true.
				synchronized (owner.payLibFlag) {
					if ((Boolean) owner.payLibFlag) {
						break;
					} else {
						owner.payLibFlag = true;
					}
				}
				TaskRunner aliCreateRunner = new TaskRunner();
				aliCreateRunner.setListener(owner.aliCreateCallback);
				owner.getEntityActivity().getShareDialog().setTitle(ResourceUtils.getString2(R.string.pay_lib_create_info));
				owner.getEntityActivity().getShareDialog().setCancelable(false);
				owner.getEntityActivity().getShareDialog().show();
				aliCreateRunner.startSecondary();
				break;

			case 3:
				synchronized (owner.orderFlag) {
					if ((Boolean) owner.orderFlag) {
						break;
					} else {
						owner.orderFlag = true;
					}
				}

				TaskRunner wxCreateRunner = new TaskRunner();
				wxCreateRunner.setListener(owner.wxCreateCallback);
				owner.getEntityActivity().getShareDialog().setTitle(ResourceUtils.getString2(R.string.pay_lib_create_info));
				owner.getEntityActivity().getShareDialog().setCancelable(false);
				owner.getEntityActivity().getShareDialog().show();
				wxCreateRunner.startSecondary();
				break;
			case 4: 
			case 5: 
			case 6:
				// Codes 4, 5 and 6 share cardPayFlag with code 7, so a running card submission of
				// either kind blocks both.
				synchronized (owner.cardPayFlag) {
					if ((Boolean) owner.cardPayFlag) {
						break;
					} else {
						owner.cardPayFlag = true;
					}
				}
				TaskRunner cardPayRunner = new TaskRunner();
				// The PayType is wrapped in a TaskMessage so the callback knows which card code
				// was picked.
				cardPayRunner.setSecondListenerAndResult(owner.cardPayCallback, new TaskMessage(payType));
				owner.getEntityActivity().getShareDialog().setTitle(ResourceUtils.getString2(R.string.pay_card_subitm));
				owner.getEntityActivity().getShareDialog().setCancelable(false);
				owner.getEntityActivity().getShareDialog().show();
				cardPayRunner.startSecondary();
				break;
			case 7:
				synchronized (owner.cardPayFlag) {
					if ((Boolean) owner.cardPayFlag) {
						break;
					} else {
						owner.cardPayFlag = true;
					}
				}
				TaskRunner cardBankPayRunner = new TaskRunner();
				cardBankPayRunner.setSecondListenerAndResult(owner.cardBankPayCallback, new TaskMessage(payType));
				owner.getEntityActivity().getShareDialog().setTitle(ResourceUtils.getString2(R.string.pay_card_subitm));
				owner.getEntityActivity().getShareDialog().setCancelable(false);
				owner.getEntityActivity().getShareDialog().show();
				cardBankPayRunner.startSecondary();
				break;
			case 8:
				synchronized (owner.cardListFlag) {
					if ((Boolean) owner.cardListFlag) {
						break;
					} else {
						owner.cardListFlag = true;
					}
				}
				TaskRunner planRunner = new TaskRunner();
				planRunner.setListener(owner.orderCallback);
				owner.getEntityActivity().getShareDialog().setTitle(ResourceUtils.getString2(R.string.pay_lib_create_info));
				owner.getEntityActivity().getShareDialog().setCancelable(false);
				owner.getEntityActivity().getShareDialog().show();
				planRunner.startSecondary();
				break;
			}
		}
	}

}
