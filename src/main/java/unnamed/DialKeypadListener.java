package unnamed;

import com.evsafen.voip.appUi.activity.MainDial;

public class DialKeypadListener implements IndexedValueListener {
    final MainDial dial;

    public DialKeypadListener(MainDial dial) {
        this.dial = dial;
    }

    @Override
    public void onIndexedValue(int action, Object value) {
        // The tip bar: -1 (left) folds or unfolds the keypad, 0 (the number) dials it, 1 (right)
        // adds it as a contact. Other codes do nothing.
        if (action == -1) {
            dial.togglePanel();
        } else if (action == 0) {
            dial.onDialButton();
        } else if (action == 1) {
            dial.onDialClick();
        }
    }
}
