package unnamed;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.evsafen.voip.appUi.activity.UiLogin;

/**
 * Shows the username clear button while the field holds text.
 */
public class LoginUsernameTextWatcher implements TextWatcher {

    final UiLogin owner;

    public LoginUsernameTextWatcher(UiLogin owner) {
        this.owner = owner;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        UiLogin.getUserDeleteButton(this.owner).setVisibility(s == null || s.length() == 0 ? View.GONE : View.VISIBLE);
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
