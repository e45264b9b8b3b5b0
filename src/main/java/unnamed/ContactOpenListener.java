/*
 * Opens a contact through ContactUtils when a non-null ContactList value arrives. The position is
 * unused, and a null value is ignored.
 */
package unnamed;

import com.evsafen.voip.appUi.activity.MainContact;

public class ContactOpenListener implements IndexedValueListener {
    final MainContact contact;

    public ContactOpenListener(MainContact contact) {
        this.contact = contact;
    }

    @Override
    public void onIndexedValue(int position, Object object) {
        if (object != null) {
            ContactUtils.openContact(contact, (ContactList) object);
        }
    }
}
