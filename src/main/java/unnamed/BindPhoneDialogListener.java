/*
 * Handles the bind dialog from AppDialogUtil.showBindDialog. Ok opens the VBindPhone screen with
 * an intent from IntentFactory, and any button then reports to the listener if one is set.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;

final class BindPhoneDialogListener implements MessageDialogListener {

    final Activity activity;
    final IndexedValueListener listener;

    BindPhoneDialogListener(Activity activity, IndexedValueListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public void onButtonClick(ActionChoice actionChoice, MessageDialog sender, Object arg1, Object arg2) {

        if (ActionChoice.ok.equals(actionChoice)) {
            Intent intent = IntentFactory.buildCheckModelIntent(true, 0);
            ViewLauncher.startView(ViewType.VBindPhone, activity, intent);
        }
        // Index 1 is sent for ok and cancel alike, together with the dialog's data.
        if (listener != null) {
            listener.onIndexedValue(1, sender.getData());
        }
    }
}
