/*
 * Accepts indexed values for MainContact and does nothing with them, because onIndexedValue is
 * empty.
 */
package unnamed;

import com.evsafen.voip.appUi.activity.MainContact;

public class IdleContactListener implements IndexedValueListener {
    final MainContact contact;

    public IdleContactListener(MainContact contact) {
        this.contact = contact;
    }

    @Override
    public void onIndexedValue(int index, Object value) {
    }
}
