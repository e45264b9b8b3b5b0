/*
 * Runs the login screen's checkAutoLogin on a separate thread once started.
 */
package unnamed;

import com.evsafen.voip.appUi.activity.UiLogin;

public class LoginStartThread extends Thread {

    final UiLogin login;

    public LoginStartThread(UiLogin uiLogin) {
        this.login = uiLogin;
    }

    @Override
    public void run() {
        this.login.checkAutoLogin();
    }
}
