/*
 * Opens the system wireless settings when the dialog from AppDialogUtil.showNetworkDialog is
 * confirmed with ok. Other choices are ignored, and no result or report is returned.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

final class WirelessSettingsClickListener implements MessageDialogListener {

    final Context context;

    WirelessSettingsClickListener(Context context) {
        this.context = context;
    }

    @Override
    public void onButtonClick(ActionChoice actionChoice, MessageDialog sender, Object arg1, Object arg2) {
        if (ActionChoice.ok.equals(actionChoice)) {
            Intent intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
            context.startActivity(intent);
        }
    }
}
