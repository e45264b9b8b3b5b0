/*
 * Closes the SIM contact editor's activity when the back control is clicked, saving nothing.
 */
package unnamed;

import android.view.View;

class BackClickListener5 implements View.OnClickListener {
	
	final ContactEditView2 view;
	
	BackClickListener5(ContactEditView2 view) {
		this.view = view;
	}

	@Override
	public void onClick(View v) {
		view.getEntityActivity().finish();
	}
}
