/*
 * Handles registration-screen messages on its thread. Only what 14 does anything: it toggles the
 * soft keyboard when the username field is focusable. Every message, handled or not, then reaches
 * the base Handler.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.view.inputmethod.InputMethodManager;

import com.evsafen.voip.appUi.activity.UiRegister;

public class RegisterMessageHandler extends Handler {

    final UiRegister register;

    public RegisterMessageHandler(UiRegister uiRegister) {
        this.register = uiRegister;
    }

    public void handleMessage(Message message) {
        switch (message.what) {
            case 14:
                if (UiRegister.getUsernameEdit(this.register).isFocusable()) {
                    ((InputMethodManager) this.register.getSystemService("input_method")).toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                    break;
                }
                break;
        }
        super.handleMessage(message);
    }
}
