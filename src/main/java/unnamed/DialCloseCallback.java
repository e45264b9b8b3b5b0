/*
 * Reloads the dial screen's data when an indexed callback reports type 0; other types are ignored.
 */
package unnamed;

import com.evsafen.voip.appUi.activity.MainDial;

public class DialCloseCallback implements IndexedValueListener {

    final MainDial dial;

    public DialCloseCallback(MainDial dial) {
        this.dial = dial;
    }

    @Override
    public void onIndexedValue(int type, Object value) {
        if (type == 0) {
            this.dial.loadData(true);
        }
    }
}
