/*
 * Reacts to a dialog result: any value other than ActionChoice.ok makes the login screen call
 * showViewWithFocus with 2 and 1, and ok does nothing.
 */
package unnamed;

import com.evsafen.voip.appUi.activity.UiLogin;

public class LoginCallbackListener implements IndexedValueListener {

    final UiLogin login;

    public LoginCallbackListener(UiLogin uiLogin) {
        this.login = uiLogin;
    }

    @Override
    public void onIndexedValue(int i, Object obj) {
        if (!ActionChoice.ok.equals(obj)) {
            UiLogin.showViewWithFocus(this.login, 2, 1);
        }
    }
}
