/*
 * Finishes the hosting activity when the title back button is clicked.
 */
package unnamed;

import android.view.View;

class ContactPublicSelectBackListener implements View.OnClickListener {
	final ContactPublicSelectView owner;

	ContactPublicSelectBackListener(ContactPublicSelectView owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.getEntityActivity().finish();
	}
}
