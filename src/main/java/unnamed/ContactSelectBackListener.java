/*
 * Finishes the hosting activity when the title back button is clicked.
 */
package unnamed;

import android.view.View;

class ContactSelectBackListener implements View.OnClickListener {
	final ContactSelectView owner;

	ContactSelectBackListener(ContactSelectView owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.getEntityActivity().finish();
	}
}
