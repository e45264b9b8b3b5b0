/*
 * Waits 500 ms on a background thread, then posts message 14 to the registration screen's handler;
 * 14 is the code RegisterMessageHandler uses to toggle the keyboard.
 */
package unnamed;

import android.os.SystemClock;

import com.evsafen.voip.appUi.activity.UiRegister;

public class RegisterFocusThread extends Thread {

    final UiRegister register;

    public RegisterFocusThread(UiRegister uiRegister) {
        this.register = uiRegister;
    }

    @Override
    public void run() {
        SystemClock.sleep(500);
        this.register.handler.sendEmptyMessage(14);
    }
}
