/*
 * Dispatches indexed callbacks from the dial screen's call-log list to refreshing, dialing,
 * calling or contact display.
 */
package unnamed;

import android.content.Intent;

import com.evsafen.voip.appUi.activity.MainDial;

public class DialCallbackHandler implements IndexedValueListener {

    final MainDial dial;

    public DialCallbackHandler(MainDial dial) {
        this.dial = dial;
    }

    @Override
    public void onIndexedValue(int type, Object value) {
        // Type 0 refreshes list visibility, 1 dials the entry's label, 3 starts a call with label
        // and name, and 2 and 4 open the contact. Any other type is ignored.
        if (type == 0) {
            this.dial.updateListVisibility();
        } else if (type != 2 && type != 4) {
            if (type == 1) {
                ContactSnapshot callLog = (ContactSnapshot) value;
                if (callLog != null) {
                    MainDial.dialContact(this.dial, callLog.label, false, false);
                }
            } else if (type == 3) {
                ContactSnapshot callLog = (ContactSnapshot) value;
                if (callLog != null) {
                    DialHelper.startCall(this.dial, null, callLog.label, callLog.name, true);
                }
            }
        } else {
            ContactSnapshot callLog = (ContactSnapshot) value;
            // The contact view opens only while SyncManager still holds a record with this id.
            if (SyncManager.getInstance().getRecordById(callLog.id) != null) {
                Intent intent = IntentFactory.buildContactIntent(callLog.type, Long.valueOf(callLog.id));
                ViewLauncher.startView(ViewType.VShowContact, this.dial, intent);
            }
        }
    }
}
