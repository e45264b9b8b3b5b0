/*
 * Handles the button press on the network dialog built by
 * AppDialogUtil.createNetworkDialogWithListener. Ok opens the system wireless settings and reports
 * ok, and any other choice is passed on unchanged. Both reports carry the construction index and
 * are only sent when a listener exists.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;

final class ActivityDialogListener implements MessageDialogListener {

    final Activity activity;
    final IndexedValueListener listener;
    final int index;

    ActivityDialogListener(Activity activity, IndexedValueListener listener, int index) {
        this.activity = activity;
        this.listener = listener;
        this.index = index;
    }

    @Override
    public void onButtonClick(ActionChoice actionChoice, MessageDialog sender, Object arg1, Object arg2) {

        if (ActionChoice.ok.equals(actionChoice)) {
            Intent intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
            // Started for a result with request code 0, but the listener is told ok right away,
            // without waiting for settings to close.
            activity.startActivityForResult(intent, 0);
            if (listener != null) {
                listener.onIndexedValue(index, ActionChoice.ok);
            }
        } else if (listener != null) {
            listener.onIndexedValue(index, actionChoice);
        }
    }
}
