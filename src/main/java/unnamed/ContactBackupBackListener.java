/*
 * Closes the contact-backup page when its back button is clicked, whichever view was clicked.
 */
package unnamed;

import android.view.View;

class ContactBackupBackListener implements View.OnClickListener {
    final ContactBackupView view;

    ContactBackupBackListener(ContactBackupView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        view.getEntityActivity().finish();
    }
}
