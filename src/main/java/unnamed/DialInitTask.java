/*
 * Runs the dial screen's start-up steps in order. It loads the call timeout into dial.freeTimerEnd
 * once, sends a one-off broadcast when the "dial_callback" preference is set, and then restores or
 * dials the pending number.
 */
package unnamed;

import android.content.Intent;

import com.evsafen.voip.appUi.activity.MainDial;
import com.evsafen.voip.platform.BRExt;

public class DialInitTask implements Runnable {
    final MainDial dial;

    public DialInitTask(MainDial dial) {
        this.dial = dial;
    }

    @Override
    public void run() {
        // The value -1 marks the timeout as not yet loaded, so later runs skip the lookup and the
        // refresh.
        if (dial.freeTimerEnd == -1) {
            dial.freeTimerEnd = DialHelper.getCallTimeout();
            MainDial.refreshState(dial);
        }
        // The flag is reset before the broadcast is built, so the 5020 broadcast goes out once
        // each time the flag is set.
        if (UserStatusPrefs.getBoolean("dial_callback", false)) {
            UserStatusPrefs.setBoolean("dial_callback", false);
            Intent intent = new Intent(BRExt.gloadReceiverName);
            intent.putExtra("nofince", 5020);
            intent.putExtra("cache", false);
            BRExt.sendAttested(AppBootstrap.app, intent);
        }
        // A handed-over number wins, is consumed and dialled. Otherwise text already in the field
        // is reapplied when getInputText is empty.
        if (!StringUtil.isEmpty(DialHelper.lastDialedNumber)) {
            MainDial.applyNumber(dial, DialHelper.lastDialedNumber, true);
            // The handed-over number is cleared before dialling, so a later run cannot dial it a
            // second time.
            DialHelper.lastDialedNumber = null;
            dial.onDialButton();
        } else if (MainDial.getDialInput(dial).getText().length() > 0 && StringUtil.isEmpty(MainDial.getInputText(dial))) {
            MainDial.applyNumber(dial, MainDial.getDialInput(dial).getText().toString(), true);
        }
    }
}
