/*
 * Handles a finished task for the dial screen using the ActionItem carried as the message's second
 * argument.
 */
package unnamed;

import android.content.Intent;

import com.evsafen.voip.appUi.activity.MainDial;
import com.evsafen.voip.platform.BRExt;

public class DialBalanceResultListener implements TaskCallback {

    final MainDial dial;

    public DialBalanceResultListener(MainDial dial) {
        this.dial = dial;
    }

    @Override
    public void onResult(TaskMessage msg) {
        ActionItem action = (ActionItem) msg.getArg2();
        new Intent(BRExt.tabUiName).putExtra("nofince", 5007);
        // Only action id 1003 opens the fast-dial view, with an empty intent; every other id
        // returns without effect.
        switch (action.id) {
            case 1003:
                ViewLauncher.startView(ViewType.VCallFashDial, this.dial, new Intent());
                return;
            default:
                return;
        }
    }
}
