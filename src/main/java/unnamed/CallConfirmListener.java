/*
 * When OK is chosen, dials the stored number through the system dialer and then signals the
 * callback with index 0. Any other choice does nothing, and a null callback is skipped.
 */
package unnamed;

import android.app.Activity;

final class CallConfirmListener implements MessageDialogListener {
	final Activity activity;
	final String number;
	final IndexedValueListener callback;

	CallConfirmListener(Activity activity, String phoneNumber,
         IndexedValueListener callback){
		this.activity = activity;
		number = phoneNumber;
		this.callback = callback;
	}

	@Override
	public void onButtonClick(ActionChoice choice, MessageDialog dialog,
			Object data, Object extra) {
		if (choice.equals(ActionChoice.ok)) {
			DialHelper.dialNumber(activity, number);
			if(callback != null){
				callback.onIndexedValue(0, null);
			}
		}
	}
}
