package unnamed;

import com.evsafen.voip.appUi.activity.MainDial;

public class DialKeypadListener implements IndexedValueListener {
    final MainDial dial;

    public DialKeypadListener(MainDial dial) {
        this.dial = dial;
    }

    @Override
    public void onIndexedValue(int action, Object value) {
        // -1 resets, 0 shows, 1 hides the dial panel. Other codes do nothing.
        if (action == -1) {
            dial.resetDialPanel();
        } else if (action == 0) {
            dial.showDialPanel();
        } else if (action == 1) {
            dial.hideDialPanel();
        }
    }
}
