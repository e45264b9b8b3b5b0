/*
 * Forwards each click straight to the contact editor page's onSave method.
 */
package unnamed;

import android.view.View;

class ButtonClickListener2 implements View.OnClickListener {
	
	final ContactEditView page;
	
	ButtonClickListener2(ContactEditView view) {
		this.page = view;
	}

	@Override
	public void onClick(View v) {
		page.onSave();
	}
}
