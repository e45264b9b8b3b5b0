/*
 * Shows or hides the username delete button on focus changes. On focus gain, the button is visible
 * only if the trimmed username text is non-empty. On focus loss, it is always hidden.
 */
package unnamed;

import android.view.View;

import com.evsafen.voip.appUi.activity.UiLogin;

public class LoginPasswordFocusListener implements View.OnFocusChangeListener {

    final UiLogin login;

    public LoginPasswordFocusListener(UiLogin uiLogin) {
        this.login = uiLogin;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus) {
            if (!"".equals(UiLogin.getUsernameEdit(this.login).getText().toString().trim())) {
                UiLogin.getUserDeleteButton(this.login).setVisibility(View.VISIBLE);
            } else {
                UiLogin.getUserDeleteButton(this.login).setVisibility(View.GONE);
            }
        } else {
            UiLogin.getUserDeleteButton(this.login).setVisibility(View.GONE);
        }
    }
}
