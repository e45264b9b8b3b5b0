/*
 * Opens the shared menu dialog around the number input view with OK and cancel buttons. It keeps
 * the dialog open on clicks, so ContactSelectAddNumberDialogCallback decides when to close it. It
 * then brings up the keyboard for phoneInput. ContactSelectView wires this listener only in select
 * type 1, where phoneInput and dialogView exist.
 */
package unnamed;

import android.view.View;

import com.dalnenor.packet_b.R;

class ContactSelectAddNumberListener implements View.OnClickListener {
	final ContactSelectView owner;
	final View dialogView;

	ContactSelectAddNumberListener(ContactSelectView owner, View dialogView) {
		this.owner = owner;
		this.dialogView = dialogView;
	}

	@Override
	public void onClick(View v) {
		MessageDialog dialog = owner.getEntityActivity().getMenuDialog();
		dialog.setIconType(MessageType.Logo);
		dialog.setTitle(R.string.invite_contact_select_add_num);
		dialog.setContentView(dialogView);
		dialog.setDismissOnClick(false);
		dialog.setButtonMode(ButtonType.ok_cancel,
				new ContactSelectAddNumberDialogCallback(this));
		dialog.show();
		ResourceUtils.showKeyboardDelayed(owner.getEntityActivity(), owner.phoneInput);
	}
}
