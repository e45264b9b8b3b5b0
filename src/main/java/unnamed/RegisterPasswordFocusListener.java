/*
 * Shows the password clear button only while the password field has focus and holds non-blank
 * text. Whitespace-only text counts as empty, and losing focus always hides the button.
 */
package unnamed;

import android.view.View;

import com.evsafen.voip.appUi.activity.UiRegister;

public class RegisterPasswordFocusListener implements View.OnFocusChangeListener {

    final UiRegister register;

    public RegisterPasswordFocusListener(UiRegister uiRegister) {
        this.register = uiRegister;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus) {
            if (!"".equals(UiRegister.getPwdEdit(this.register).getText().toString().trim())) {
                UiRegister.getPwdClear(this.register).setVisibility(View.VISIBLE);
            } else {
                UiRegister.getPwdClear(this.register).setVisibility(View.GONE);
            }
        } else {
            UiRegister.getPwdClear(this.register).setVisibility(View.GONE);
        }
    }
}
