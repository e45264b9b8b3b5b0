/*
 * Handles the add-number dialog's OK button; other buttons do nothing here. An empty or invalid
 * number shows an error, and a number already in the adapter shows a duplicate note; both leave
 * the dialog open. Otherwise a new snapshot is inserted at position 0 and checked, the hint and
 * count are refreshed, and the dialog closes.
 */
package unnamed;

import com.dalnenor.packet_b.R;

class ContactSelectAddNumberDialogCallback implements MessageDialogListener {
	final ContactSelectAddNumberListener owner;

	ContactSelectAddNumberDialogCallback(ContactSelectAddNumberListener owner) {
		this.owner = owner;
	}

	@Override
	public void onButtonClick(ActionChoice button, MessageDialog dialog, Object arg2, Object arg3) {
		if(button.equals(ActionChoice.ok)) {
			String input = owner.owner.phoneInput.getText().toString();
			// Validation, the duplicate check and the stored key and label use the normalized
			// form.
			String label = PhoneNumbers.normalizePhone(input);
			if(StringUtil.isEmpty(label) || !PhoneNumbers.isMobileNumber(label, true)) {
				owner.owner.getEntityActivity().getLoadingDialog(false).setTextRes(R.string.invite_contact_select_add_num_error).show();
			} else {
				if(owner.owner.contactAdapter != null) {
					if(owner.owner.contactAdapter.getData().containsKey(label)) {
						owner.owner.getEntityActivity().getLoadingDialog(false).setTextRes(R.string.invite_contact_select_add_num_exit).show();
						return;
					}
					ContactSnapshot snapshot = new ContactSnapshot();
					ContactCache.segment("@", snapshot.getItems());
					snapshot.refreshIndex(true);
					snapshot.label = label;
					// The display name keeps the raw typed text, unlike the key and label.
					snapshot.name = input;
					owner.owner.contactAdapter.getData().putAt(0, label, snapshot);
					owner.owner.contactAdapter.setCheckedAt(0, true);
					owner.owner.updateSearchHint();
					owner.owner.updateCountText();
				}
				// Also reached when contactAdapter is null, which closes the dialog without adding
				// anything.
				dialog.cancel();
			}
		}
	}
}
