/*
 * Empties the phone field of GetPasswordView and hides the clear button that was tapped.
 */
package unnamed;

import android.view.View;

class ClearClickListener2 implements View.OnClickListener {
    final GetPasswordView controller;

    ClearClickListener2(GetPasswordView getPasswordView) {
        this.controller = getPasswordView;
    }

    @Override
    public void onClick(View view) {
        this.controller.phoneInput.setText("");
        this.controller.clearButton.setVisibility(View.GONE);
    }
}
