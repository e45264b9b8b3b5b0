/*
 * Shows or hides the password delete button on focus changes. On focus gain, it is visible only if
 * the trimmed password text is non-empty. On focus loss, it is always hidden.
 */
package unnamed;

import android.view.View;

import com.evsafen.voip.appUi.activity.UiLogin;

public class LoginUsernameFocusListener implements View.OnFocusChangeListener {

    final UiLogin login;

    public LoginUsernameFocusListener(UiLogin uiLogin) {
        this.login = uiLogin;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus) {
            if (!"".equals(UiLogin.getPwdEdit(this.login).getText().toString().trim())) {
                UiLogin.getPwdDeleteButton(this.login).setVisibility(View.VISIBLE);
            } else {
                UiLogin.getPwdDeleteButton(this.login).setVisibility(View.GONE);
            }
        } else {
            UiLogin.getPwdDeleteButton(this.login).setVisibility(View.GONE);
        }
    }
}
