/*
 * Routes taps from the contact page's back, edit and delete controls to closing the activity,
 * opening the editor or asking for delete confirmation; other ids are ignored.
 */
package unnamed;

import android.view.View;

import com.dalnenor.packet_b.R;

class ContactButtonClickListener implements View.OnClickListener {
	final ContactInfoView owner;

	ContactButtonClickListener(ContactInfoView owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.view_title_back_button:
				owner.getEntityActivity().finish();
				break;
			case R.id.edit_contact_button:
				owner.openEditor();
				break;

			case R.id.contact_delete_layout:
				owner.showDeleteConfirm();
				break;
		}
	}
}
