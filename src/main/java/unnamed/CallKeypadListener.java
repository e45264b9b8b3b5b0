/*
 * Appends keypad presses to the call's note, shows the note, and forwards each key while the call
 * is connected.
 */
package unnamed;

import com.evsafen.voip.appUi.activity.UiCallMain;

public class CallKeypadListener implements IndexedValueListener {
    final UiCallMain callActivity;

    public CallKeypadListener(UiCallMain callActivity) {
        this.callActivity = callActivity;
    }

    public void onIndexedValue(int paramInt, Object paramObject) {
        // Input is ignored unless the manager's call state is 4.
        if (CallManager.callState == 4) {
            // Index 10 maps to '*', index 11 to '#', and any other index to its own text; for
            // example, 7 appends "7" and sends '7'. Only the first character of that text is sent.
            if (paramInt == 10) {
                this.callActivity.callInfo.note = this.callActivity.callInfo.note + "*";
                if (CallManager.connected) {
                    CallManager.getInstance().sendKeyInput('*');
                }
            } else if (paramInt == 11) {
                this.callActivity.callInfo.note = this.callActivity.callInfo.note + "#";
                if (CallManager.connected) {
                    CallManager.getInstance().sendKeyInput('#');
                }
            } else {
                this.callActivity.callInfo.note = this.callActivity.callInfo.note + String.valueOf(paramInt);
                if (CallManager.connected) {
                    CallManager.getInstance().sendKeyInput(String.valueOf(paramInt).charAt(0));
                }
            }
            // The note is shown even while not connected, because only the sending step is gated.
            UiCallMain.getUsernameView(this.callActivity).setText(this.callActivity.callInfo.note);
            this.callActivity.adjustUsernameTextSize();
        }
    }
}
