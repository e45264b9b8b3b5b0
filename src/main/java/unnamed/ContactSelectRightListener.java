/*
 * The bottom right button submits the selection in every select type except 1.
 */
package unnamed;

import android.view.View;

class ContactSelectRightListener implements View.OnClickListener {
	final ContactSelectView owner;

	ContactSelectRightListener(ContactSelectView owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		if(owner.selectType != 1) {
			owner.submitSelection();
		}
	}
}
