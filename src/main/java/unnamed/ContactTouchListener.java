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
        // 0 is ACTION_DOWN. Returning false still lets the list handle the touch.
        if (motionEve.getAction() == 0) {
            contact.searchTopBar.hideKeyboard();
        }
        return false;
    }
}
