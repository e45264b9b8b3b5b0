/*
 * Closes the activity hosting GetPasswordView when the title back button is tapped.
 */
package unnamed;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final GetPasswordView controller;

    BackClickListener(GetPasswordView getPasswordView) {
        this.controller = getPasswordView;
    }

    @Override
    public void onClick(View view) {
        this.controller.getEntityActivity().finish();
    }
}
