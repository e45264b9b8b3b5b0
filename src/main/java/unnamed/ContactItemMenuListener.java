/*
 * Handles the contact item menu. Menu id 0 opens an ok/cancel MessageDialog to confirm deleting
 * the ContactList held as the list dialog's data, and ContactDeleteConfirmListener deletes it if
 * ok is chosen. Other ids do nothing.
 */
package unnamed;

import com.dalnenor.packet_b.R;
import com.evsafen.voip.appUi.activity.MainContact;

public class ContactItemMenuListener implements OnItemActionListener {
    final MainContact contact;

    public ContactItemMenuListener(MainContact contact) {
        this.contact = contact;
    }

    @Override
    public void onAction(int menuId, ListDialog listDialog, Object list, Object view) {
        ContactList selected = (ContactList) listDialog.getData();
        switch (menuId) {
            case 0:
                MessageDialog confirm = new MessageDialog(contact);
                // The selected contact travels as dialog data so that the confirm listener can
                // read it back through getData.
                confirm.setData(selected);
                confirm.setTitle(R.string.diao_title_string);
                confirm.setMessage(ResourceUtils.getString2(R.string.show_dialog_contact_delete));
                confirm.setButtonMode(ButtonType.ok_cancel, new ContactDeleteConfirmListener(this));
                confirm.show();
                return;
            default:
                return;
        }
    }
}
