/*
 * Handles the contact toolbar buttons. The left sync button opens the contact sync view, and the
 * right add button opens the contact edit view with the intent from
 * IntentFactory.buildZeroContactIntent. Other view ids are ignored.
 */
package unnamed;

import android.view.View;

import com.dalnenor.packet_b.R;
import com.evsafen.voip.appUi.activity.MainContact;

public class ContactToolbarClickListener implements View.OnClickListener {
    final MainContact contact;

    public ContactToolbarClickListener(MainContact contact) {
        this.contact = contact;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.left_contact_sync:
                ViewLauncher.startView(ViewType.VContactSyn, contact, null);
                return;
            case R.id.right_contact_add:
                ViewLauncher.startView(ViewType.VContactEdit, contact, IntentFactory.buildZeroContactIntent());
                return;
        }
    }
}
