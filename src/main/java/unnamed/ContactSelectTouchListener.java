/*
 * Hides the keyboard when a finger goes down on the contact list. It returns false so the list
 * still handles the touch for scrolling and clicks.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

class ContactSelectTouchListener implements View.OnTouchListener {
	final ContactSelectView owner;

	ContactSelectTouchListener(ContactSelectView owner) {
		this.owner = owner;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if(event.getAction() == MotionEvent.ACTION_DOWN) {
			owner.touchHelper.hideKeyboard();
		}
		return false;
	}
}
