/*
 * Routes call log item actions to MainDial. Actions 2 and 4 open the record's call log. Any other
 * action calls callRecord when both the dial input and the record exist, passing true only for
 * action 3.
 */
package unnamed;

import com.evsafen.voip.appUi.activity.MainDial;

public class DialItemListener implements IndexedValueListener {
    final MainDial dial;

    public DialItemListener(MainDial dial) {
        this.dial = dial;
    }

    @Override
    public void onIndexedValue(int action, Object obj) {
        switch (action) {
            case 2:
            case 4:
                dial.openCallLog((CallRecord2) obj);
                return;
            default:
                CallRecord2 record = (CallRecord2) obj;
                if (!(MainDial.getDialInput(dial) == null || record == null)) {
                    dial.callRecord(record, action == 3);
                }
        }
    }
}
