/*
 * Shows the clear button only while the phone box has focus and holds non-blank text, and hides it
 * whenever focus is lost. Example: a box holding only spaces hides it, since the text is trimmed
 * first.
 */
package unnamed;

import android.view.View;

class NumFocusListener implements View.OnFocusChangeListener {

    private final BindPhoneView view;

    NumFocusListener(BindPhoneView view) {
        this.view = view;
    }

    @Override
    public void onFocusChange(View view1, boolean hasFocus) {
        if (hasFocus) {
            if (!"".equals(view.phoneNumInput.getText().toString().trim())) {
                view.clearNumButton.setVisibility(View.VISIBLE);
            } else {
                view.clearNumButton.setVisibility(View.GONE);
            }
        } else {
            view.clearNumButton.setVisibility(View.GONE);
        }
    }
}
