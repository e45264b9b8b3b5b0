/*
 * Turns dial-pad key callbacks into input text. type is the key (0–9, 10 for *, 11 for #), and
 * value must be a Boolean that selects between two handling modes.
 */
package unnamed;

import com.evsafen.voip.appUi.activity.MainDial;

import android.view.View;
public class DialKeyPressCallback implements IndexedValueListener {

    final MainDial dial;

    public DialKeyPressCallback(MainDial dial) {
        this.dial = dial;
    }

    @Override
    public void onIndexedValue(int type, Object value) {
        String digit = null;
        // With true and empty input, keys 1–9 go to dialFashCall, * and # are dropped, and 0
        // inserts an empty string. With true and non-empty input, or with false, every key inserts
        // its character.
        if (((Boolean) value).booleanValue()) {
            boolean ignore;
            if (MainDial.getInputEdit(this.dial).getText().length() > 0) {
                ignore = false;
                digit = type == 10 ? "*" : type == 11 ? "#" : String.valueOf(type);
            } else {
                // with an empty input the keys 1-9 are handled directly
                if (type >= 1 && type <= 9) {
                    this.dial.dialFashCall(type);
                    return;
                }
                ignore = true;
            }
            if (type == 0) {
                if (MainDial.getInputEdit(this.dial).getText().length() <= 0) {
                    digit = "";
                }
            } else if (ignore) {
                return;
            }
        } else if (type == 10) {
            digit = "*";
        } else if (type == 11) {
            digit = "#";
        } else {
            digit = String.valueOf(type);
        }
        // Text is added only while the current input has at most 21 characters. After that, the
        // call list hides when logs exist, search mode ends and the tips and input view refresh.
        if (MainDial.getInputText(this.dial).length() <= 21) {
            this.dial.insertText(digit);
            if (MainDial.getCallLogs(this.dial) != null) {
                MainDial.getCallListView(this.dial).setVisibility(View.GONE);
            }
            MainDial.setSearchMode(this.dial, false);
            this.dial.updateTipView(true);
            this.dial.updateNumberTip();
            MainDial.getInputView(this.dial).setText(MainDial.getInputText(this.dial));
            // Equivalent to length == 1: the cursor is disabled right after the first character.
            if (MainDial.getInputText(this.dial).length() > 0 && MainDial.getInputText(this.dial).length() == 1) {
                MainDial.setCursorEnabled(this.dial, false);
            }
        }
    }
}
