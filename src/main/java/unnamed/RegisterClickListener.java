/*
 * Dispatches clicks on the registration screen by view id: leaving it, opening the terms, clearing
 * fields, choosing a country and submitting. A submit trims and stores both fields on UiRegister
 * and validates them in a fixed order. The first failure shows its message and focuses the field
 * at fault. If all checks pass, it starts a TaskRunner whose two listeners are both the screen's
 * registerCallback.
 */
package unnamed;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.dalnenor.packet_b.R;
import com.evsafen.voip.appUi.activity.UiRegister;
import com.evsafen.voip.appUi.activity.util.CounrySelect;

public class RegisterClickListener implements View.OnClickListener {

    final UiRegister register;

    public RegisterClickListener(UiRegister uiRegister) {
        this.register = uiRegister;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ui_reg_go_login1:
            case R.id.ui_reg_go_login2:
                this.register.finish();
                // falls through to the back button handling
            case R.id.view_title_back_button:
                this.register.finish();
                return;
            // Opens the VReadData view with the intent built for 5, where the login screen's help
            // uses 1.
            case R.id.reg_read_link:
                ViewLauncher.startView(ViewType.VReadData, this.register, IntentFactory.buildFinceIntent(5));
                return;
            case R.id.view_user_reg_button_reg:
                // The terms checkbox must be ticked before any field is checked.
                if (!UiRegister.getReadInfoCheck(this.register).isChecked()) {
                    this.register.getLoadingDialog(false).setTextRes(R.string.reg_read_server_check).showDefault();
                    return;
                }
                // Values are trimmed before they are stored, so edge spaces don't count toward the
                // limits; for example, ' abc123 ' is stored as 'abc123' (6 characters) and passes.
                UiRegister.setUsername(this.register, UiRegister.getUsernameEdit(this.register).getText().toString().trim());
                UiRegister.setPassword(this.register, UiRegister.getPwdEdit(this.register).getText().toString().trim());
                // The keyboard is hidden only when some view has focus, because a window token is
                // needed.
                InputMethodManager inputMethodManager = (InputMethodManager) this.register.getSystemService("input_method");
                View currentFocus = this.register.getCurrentFocus();
                if (currentFocus != null) {
                    inputMethodManager.hideSoftInputFromWindow(currentFocus.getWindowToken(), 2);
                }
                // Checks run in this order: username at least 6, password from 6 to 12, both
                // alphanumeric, then network. For example, the password 'abcdefghijklm' (13
                // characters) fails the maximum check.
                if (UiRegister.getUsername(this.register).length() < 6) {
                    this.register.getLoadingDialog(false).setTextRes(R.string.reg_username_errotTip).showDefault();
                    UiRegister.getUsernameEdit(this.register).requestFocus();
                    ResourceUtils.hideKeyboard(this.register, UiRegister.getUsernameEdit(this.register));
                    return;
                } else if (UiRegister.getPassword(this.register).length() < 6) {
                    this.register.getLoadingDialog(false).setText(ResourceUtils.formatString(R.string.pwd_input_min_count, new Object[]{""})).showDefault();
                    UiRegister.getPwdEdit(this.register).requestFocus();
                    ResourceUtils.hideKeyboard(this.register, UiRegister.getPwdEdit(this.register));
                    return;
                } else if (UiRegister.getPassword(this.register).length() > 12) {
                    this.register.getLoadingDialog(false).setText(ResourceUtils.formatString(R.string.pwd_input_max, new Object[]{""})).showDefault();
                    UiRegister.getPwdEdit(this.register).requestFocus();
                    ResourceUtils.hideKeyboard(this.register, UiRegister.getPwdEdit(this.register));
                    return;
                } else if (!TextMatcher.isAlphanumeric(UiRegister.getUsername(this.register))) {
                    this.register.getLoadingDialog(false).setText(ResourceUtils.getString2(R.string.userpassword_var_username_error)).showSeconds(2);
                    UiRegister.getUsernameEdit(this.register).requestFocus();
                    ResourceUtils.hideKeyboard(this.register, UiRegister.getUsernameEdit(this.register));
                    return;
                } else if (!TextMatcher.isAlphanumeric(UiRegister.getPassword(this.register))) {
                    this.register.getLoadingDialog(false).setText(ResourceUtils.getString2(R.string.userpassword_var_pwd_error)).showSeconds(2);
                    UiRegister.getPwdEdit(this.register).requestFocus();
                    ResourceUtils.hideKeyboard(this.register, UiRegister.getPwdEdit(this.register));
                    return;
                } else if (!NetworkUtil.isNetworkAvailable()) {
                    AppDialogUtil.createNetworkDialog(this.register);
                    return;
                } else {
                    // The button is disabled against repeated submits, and a progress dialog that
                    // can't be cancelled is shown.
                    UiRegister.getRegButton(this.register).setEnabled(false);
                    this.register.getMenuDialog().setMessage(R.string.reg_sumbit_load);
                    this.register.getShareDialog().setCancelable(false);
                    this.register.getShareDialog().setTitle(R.string.reg_sumbit_load);
                    this.register.getShareDialog().show();
                    // The username and password are queued on the runner before it starts.
                    TaskRunner taskRunner = new TaskRunner();
                    taskRunner.pushSecondResult(new TaskMessage(UiRegister.getUsername(this.register), UiRegister.getPassword(this.register)));
                    taskRunner.setListeners(this.register.registerCallback, this.register.registerCallback);
                    taskRunner.startSecondary();
                    return;
                }
            // The stored value is cleared first and then copied into the field, keeping the two in
            // step, and the clear button is hidden.
            case R.id.view_user_reg_pwd_clear:
                UiRegister.setPassword(this.register, "");
                UiRegister.getPwdEdit(this.register).setText(UiRegister.getPassword(this.register));
                UiRegister.getPwdClear(this.register).setVisibility(View.GONE);
                return;
            // Opens the country picker for a result, with request code 10.
            case R.id.view_user_reg_select_courny:
                Intent intent = new Intent();
                intent.setClass(this.register, CounrySelect.class);
                this.register.startActivityForResult(intent, 10);
                return;
            case R.id.view_user_reg_username_clear:
                UiRegister.setUsername(this.register, "");
                UiRegister.getUsernameEdit(this.register).setText(UiRegister.getUsername(this.register));
                UiRegister.getUsernameClear(this.register).setVisibility(View.GONE);
                return;
            default:
                return;
        }
    }
}
