/*
 * Closes the soft keyboard of the MainContact search bar at the start of each touch gesture on the
 * attached view. Only ACTION_DOWN triggers it, so moves and lifts do nothing here.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.evsafen.voip.appUi.activity.MainContact;

public class ContactTouchListener implements View.OnTouchListener {
    final MainContact contact;

    public ContactTouchListener(MainContact contact) {
        this.contact = contact;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEve) {
        // Returning false still lets the list handle the touch.
        if (motionEve.getAction() == MotionEvent.ACTION_DOWN) {
            contact.searchTopBar.hideKeyboard();
        }
        return false;
    }
}
