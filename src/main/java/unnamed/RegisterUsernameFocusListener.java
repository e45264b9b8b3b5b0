/*
 * Manages the username clear button as focus changes and validates the name when focus leaves. A
 * name that passes the length and alphanumeric checks and differs from the stored value starts a
 * server check. That check runs through the screen's loginCallback as both listeners.
 */
package unnamed;

import android.view.View;

import com.dalnenor.packet_b.R;
import com.evsafen.voip.appUi.activity.UiRegister;

public class RegisterUsernameFocusListener implements View.OnFocusChangeListener {

    final UiRegister register;

    public RegisterUsernameFocusListener(UiRegister uiRegister) {
        this.register = uiRegister;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus) {
            if (!"".equals(UiRegister.getUsernameEdit(this.register).getText().toString().trim())) {
                UiRegister.getUsernameClear(this.register).setVisibility(View.VISIBLE);
            } else {
                UiRegister.getUsernameClear(this.register).setVisibility(View.GONE);
            }
        } else {
            UiRegister.getUsernameClear(this.register).setVisibility(View.GONE);
            // Empty text skips validation, so leaving a blank field shows no error.
            String obj = UiRegister.getUsernameEdit(this.register).getText().toString();
            if (!StringUtil.isEmpty(obj)) {
                // Same rules as on submit, checked in order; for example, 'ab' gets only the
                // length message.
                if (obj.length() < 6) {
                    this.register.getLoadingDialog(false).setTextRes(R.string.reg_username_errotTip).showDefault();
                } else if (!TextMatcher.isAlphanumeric(obj)) {
                    this.register.getLoadingDialog(false).setText(ResourceUtils.getString2(R.string.userpassword_var_username_error)).showSeconds(2);
                    ResourceUtils.hideKeyboard(this.register, UiRegister.getUsernameEdit(this.register));
                } else if (!obj.equals(UiRegister.getCountryCode(this.register))) {
                    UiRegister.setCountryCode(this.register, obj);
                    TaskRunner taskRunner = new TaskRunner();
                    taskRunner.setListeners(this.register.loginCallback, this.register.loginCallback);
                    taskRunner.startSecondary();
                }
            }
        }
    }
}
