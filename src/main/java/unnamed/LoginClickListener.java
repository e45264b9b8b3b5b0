/*
 * Dispatches clicks on the login screen by view id: it clears the username or password field,
 * validates and submits a login, or opens registration, help or password recovery. It reads and
 * writes UiLogin state through static accessors. The username and pending password it stores are
 * the same values LoginRequestThread later reads.
 */
package unnamed;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.dalnenor.packet_b.R;
import com.evsafen.voip.appUi.activity.UiLogin;
import com.evsafen.voip.appUi.activity.UiRegister;

public class LoginClickListener implements View.OnClickListener {

    final UiLogin login;

    public LoginClickListener(UiLogin uiLogin) {
        this.login = uiLogin;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.view_user_login_username_delete:
                // Clearing the text also hides its delete button, because nothing is left to
                // delete.
                UiLogin.getUsernameEdit(this.login).setText("");
                UiLogin.getUserDeleteButton(this.login).setVisibility(View.GONE);
                return;
            case R.id.view_user_login_pwd_delete:
                UiLogin.getPwdEdit(this.login).setText("");
                UiLogin.getPwdDeleteButton(this.login).setVisibility(View.GONE);
                return;
            case R.id.view_user_login_goto_login:
                // The keyboard is hidden only when some view has focus, because a window token is
                // needed; the flag 2 is InputMethodManager.HIDE_NOT_ALWAYS.
                InputMethodManager inputMethodManager = (InputMethodManager) this.login.getSystemService("input_method");
                View currentFocus = this.login.getCurrentFocus();
                if (currentFocus != null) {
                    inputMethodManager.hideSoftInputFromWindow(currentFocus.getWindowToken(), 2);
                }
                // Both fields are stored before validation, so the stored values hold even input
                // that is then rejected.
                UiLogin.setLastUsername(this.login, UiLogin.getUsernameEdit(this.login).getText().toString());
                UiLogin.setPendingAccount(this.login, UiLogin.getPwdEdit(this.login).getText().toString());
                // The username must be non-null, non-empty and at least 6 characters long; for
                // example, 'abc12' (5 characters) shows the username error and stops here. The
                // password gets only the length check.
                if (UiLogin.getLastUsername(this.login) == null || UiLogin.getLastUsername(this.login).equals("") || UiLogin.getLastUsername(this.login).length() < 6) {
                    AppDialogUtil.showTextDialog(this.login, ResourceUtils.getString2(R.string.user_login_username_error));
                    return;
                } else if (UiLogin.getPendingAccount(this.login).length() < 6) {
                    AppDialogUtil.showTextDialog(this.login, ResourceUtils.getString2(R.string.user_login_pwd_error));
                    return;
                } else if (!NetworkUtil.isNetworkAvailable()) {
                    UiLogin.loadAccount(this.login);
                    return;
                } else {
                    // The button is disabled against repeated submits; LoginMessageHandler
                    // re-enables it on messages 4 and 5.
                    UiLogin.getLoginButton(this.login).setEnabled(false);
                    UiLogin.showViewState(this.login, 1);
                    // false marks a manual login; the automatic fill in LoginMessageHandler case
                    // 10 passes true.
                    this.login.startLogoutFlow(false);
                    return;
                }
            // Both registration entry points open UiRegister.
            case R.id.ui_login_go_reg1:
            case R.id.ui_login_go_reg2:
                AppDialogUtil.startActivity2(this.login, UiRegister.class);
                return;
            case R.id.view_user_login_help:
                // Help needs the network; without it, a network dialog is shown instead.
                if (!NetworkUtil.isNetworkAvailable()) {
                    AppDialogUtil.createNetworkDialog(this.login);
                    return;
                }
                ViewLauncher.startView(ViewType.VReadData, this.login, IntentFactory.buildFinceIntent(1));
                return;
            // The lock image and the lock text both open the VGetPwd view with no intent.
            case R.id.view_user_login_lock_image:
            case R.id.view_user_login_lock_text:
                ViewLauncher.startView(ViewType.VGetPwd, this.login, (Intent) null);
                return;
            default:
                return;
        }
    }
}
