/*
 * Picks the dial panel mode, then refreshes. While panelLayout is GONE (8) it uses 2 with input
 * text and 1 without; otherwise it uses 4.
 */
package unnamed;

import com.evsafen.voip.appUi.activity.MainDial;

public class DialRefreshCallback implements IndexedValueListener {

    final MainDial dial;

    public DialRefreshCallback(MainDial dial) {
        this.dial = dial;
    }

    @Override
    public void onIndexedValue(int type, Object value) {
        if (this.dial.panelLayout.getVisibility() == 8) {
            this.dial.setPanelMode(MainDial.getInputText(this.dial).length() > 0 ? 2 : 1);
        } else {
            this.dial.setPanelMode(4);
        }
        this.dial.onRefresh();
    }
}
