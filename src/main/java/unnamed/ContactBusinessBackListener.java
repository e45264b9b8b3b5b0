/*
 * Closes the business-contacts page when its back button is clicked, whichever view was clicked.
 */
package unnamed;

import android.view.View;

class ContactBusinessBackListener implements View.OnClickListener {
    final ContactBusinessView view;

    ContactBusinessBackListener(ContactBusinessView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        view.getEntityActivity().finish();
    }
}
