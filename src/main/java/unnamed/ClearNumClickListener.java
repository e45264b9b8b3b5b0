/*
 * Clears the phone box and the stored phoneNumber, so bindPhone reads the box again, then hides
 * the clear button.
 */
package unnamed;

import android.view.View;

class ClearNumClickListener implements View.OnClickListener {

    private final BindPhoneView view;

    ClearNumClickListener(BindPhoneView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        view.phoneNumber = "";
        view.phoneNumInput.setText("");

        view.clearNumButton.setVisibility(View.GONE);
    }
}
