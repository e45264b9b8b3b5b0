/*
 * Submits the stored username and pending password to the LoginSession singleton on a background
 * thread, first waiting 2.5 seconds when no account is cached yet.
 */
package unnamed;

import android.os.SystemClock;

import com.evsafen.voip.appUi.activity.UiLogin;

public class LoginRequestThread extends Thread {

    final UiLogin login;

    public LoginRequestThread(UiLogin uiLogin) {
        this.login = uiLogin;
    }

    @Override
    public void run() {
        if (this.login.userAccount == null) {
            SystemClock.sleep(2500);
        }
        LoginSession.getInstance().login(UiLogin.getLastUsername(this.login), UiLogin.getPendingAccount(this.login), true, true, false);
    }
}
