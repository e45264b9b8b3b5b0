/*
 * Reacts to indexed callbacks for the dial screen's balance tip.
 */
package unnamed;

import com.evsafen.voip.appUi.activity.MainDial;

public class DialBalanceCallback implements IndexedValueListener {

    final MainDial dial;

    public DialBalanceCallback(MainDial dial) {
        this.dial = dial;
    }

    @Override
    public void onIndexedValue(int type, Object value) {
        // Only when the tip's Integer tag is 1 and type is 1 or 2 does it run the balance action
        // and hide the tip (8 is View.GONE).
        if (((Integer) MainDial.getBalanceTip(this.dial).getTag()).intValue() == 1 && (type == 2 || type == 1)) {
            ActionHelper.performAction(this.dial, UiAction.ui_balance, null);
            MainDial.getBalanceTip(this.dial).setVisibilityAnimated(8, false);
        }
    }
}
