/*
 * Listens for BRExt.contactName broadcasts. It forwards only those whose "nofince" extra is 5007
 * to onContactsChanged, passing the "index" extra, or -1 when it is absent.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

import com.evsafen.voip.platform.BRExt;

class ContactReceiver extends BRExt {
    final ContactSelectView2 owner;

    ContactReceiver(ContactSelectView2 view) {
        this.owner = view;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals(BRExt.contactName)) {
            int notice = intent.getIntExtra("nofince", -1);
            switch (notice) {
                case 5007:
                    int index = intent.getIntExtra("index", -1);
                    this.owner.onContactsChanged(index);
                default:
            }
        }

    }
}
