/*
 * Shows GetPasswordView's clear button only while the phone field has focus and holds something
 * other than spaces.
 */
package unnamed;

import android.view.View;

class FocusListener implements View.OnFocusChangeListener {
    final GetPasswordView controller;

    FocusListener(GetPasswordView getPasswordView) {
        this.controller = getPasswordView;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus) {
            // The text is trimmed first, so "  " counts as empty and keeps the button hidden.
            if (!"".equals(this.controller.phoneInput.getText().toString().trim())) {
                this.controller.clearButton.setVisibility(View.VISIBLE);
                return;
            } else {
                this.controller.clearButton.setVisibility(View.GONE);
                return;
            }
        }
        this.controller.clearButton.setVisibility(View.GONE);
    }
}
