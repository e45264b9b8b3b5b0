/*
 * Handles a contact chosen or typed into the container. The entry is added only while the
 * container is under the DialHelper.getRecordContact limit and its name text passes the
 * mobile-number check; otherwise a one-second message is shown.
 */
package unnamed;

import com.dalnenor.packet_b.R;

class ContactSelectListener implements IndexedValueListener {
    final MusicSubmitView owner;

    ContactSelectListener(MusicSubmitView owner) {
        this.owner = owner;
    }

    @Override
    public void onIndexedValue(int action, Object arg) {
        if (action == 1) {
            ContactItem contact = (ContactItem)arg;
            if (contact != null) {
                // Remaining slots. Example: a limit of 5 with 5 entries already present leaves 0,
                // so the limit message is shown.
                int cunt = DialHelper.getRecordContact() - owner.contactContainer.getListSize();
                if (cunt > 0) {
                    // The typed text arrives in name and must have at least 11 characters. It
                    // becomes the number, and a name found by SyncManager replaces it for display;
                    // if none is found, the number also stays as the name.
                    if (PhoneNumbers.isChineseMobile(contact.name) && contact.name.length() >= 11) {
                        contact.number = contact.name;
                        String name = SyncManager.getInstance().getNameOf(contact.name);
                        if (!StringUtil.isEmpty(name)) {
                            contact.name = name;
                        }
                        owner.contactContainer.addItem(contact);
                    } else {
                        owner.getEntityActivity().getLoadingDialog(Boolean.valueOf(false)).setMessage(R.string.invite_contact_select_add_num_error).showSeconds(1);
                    }
                } else {
                    owner.getEntityActivity().getLoadingDialog(Boolean.valueOf(false)).setMessage(ResourceUtils.formatString(R.string.record_select_max_cunt, new Object[]{Integer.valueOf(DialHelper.getRecordContact())})).showSeconds(1);
                }
            }
        }
    }
}
