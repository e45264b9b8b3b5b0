/*
 * Finishes the hosting activity when the bottom left button is clicked.
 */
package unnamed;

import android.view.View;

class ContactSelectCloseListener implements View.OnClickListener {
	final ContactSelectView owner;

	ContactSelectCloseListener(ContactSelectView owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.getEntityActivity().finish();
	}
}
