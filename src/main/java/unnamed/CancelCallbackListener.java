/*
 * Reports a cancelled dial menu to the callback as index 0 with no value; a null callback is
 * skipped.
 */
package unnamed;

import android.content.DialogInterface;

final class CancelCallbackListener implements DialogInterface.OnCancelListener {
	final IndexedValueListener callback;

	CancelCallbackListener(IndexedValueListener callback){
		this.callback = callback;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		if (callback != null) {
			callback.onIndexedValue(0, null);
		}
	}
}
