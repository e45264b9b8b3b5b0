/*
 * Accepts indexed values for MainContact and ignores every one, because onIndexedValue has an
 * empty body.
 */
package unnamed;

import com.evsafen.voip.appUi.activity.MainContact;

public class IdleContactCallListener implements IndexedValueListener {
    final MainContact contact;

    public IdleContactCallListener(MainContact contact) {
        this.contact = contact;
    }

    @Override
    public void onIndexedValue(int index, Object value) {
    }
}
