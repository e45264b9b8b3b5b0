/*
 * Opens the detail view for the contact row the user taps in the MainContact list.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.evsafen.voip.appUi.activity.MainContact;

public class ContactItemClickListener implements AdapterView.OnItemClickListener {
    final MainContact contact;

    public ContactItemClickListener(MainContact contact) {
        this.contact = contact;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int rowIndex, long id) {
        // With the header on, row 0 is the header and is ignored, and later rows shift down by
        // one, so row 3 maps to adapter contact 2.
        if (contact.headerEnabled) {
            if (rowIndex == 0) {
                return;
            }
            rowIndex--;
        }
        ContactList item = MainContact.getContactAdapter(contact).getContact(rowIndex);
        contact.showContactDetail(item);
    }
}
