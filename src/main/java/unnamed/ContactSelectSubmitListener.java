/*
 * The title default button submits the current selection.
 */
package unnamed;

import android.view.View;

class ContactSelectSubmitListener implements View.OnClickListener {
	final ContactSelectView owner;

	ContactSelectSubmitListener(ContactSelectView owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.submitSelection();
	}
}
