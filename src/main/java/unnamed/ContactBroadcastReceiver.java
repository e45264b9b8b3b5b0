/*
 * Routes broadcasts whose action equals BRExt.contactName to the MainContact screen given at
 * construction, using the int extra "nofince" as a command code. Code 5007 refreshes contacts at
 * the "index" extra, and 5009 reloads the contact list. Any other code, including a missing extra
 * (-1), is ignored.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.evsafen.voip.appUi.activity.MainContact;
import com.evsafen.voip.platform.BRExt;

public class ContactBroadcastReceiver extends BroadcastReceiver {
    final MainContact contact;

    public ContactBroadcastReceiver(MainContact contact) {
        this.contact = contact;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals(BRExt.contactName)) {
            switch (intent.getIntExtra("nofince", -1)) {
                case 5007:
                    contact.refreshContacts(intent.getIntExtra("index", -1));
                    return;
                case 5009:
                    contact.loadContactList(true);
                    return;
                default:
                    return;
            }
        }
    }
}
