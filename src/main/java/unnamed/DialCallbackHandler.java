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
        if (type == 0) {
            this.dial.hideEmptyTip();
        } else if (type != 2 && type != 4) {
            if (type == 1) {
                CallLogData callLog = (CallLogData) value;
                if (callLog != null) {
                    MainDial.dialContact(this.dial, callLog.number, false, false);
                }
            } else if (type == 3) {
                CallLogData callLog = (CallLogData) value;
                if (callLog != null) {
                    DialHelper.startCall(this.dial, null, callLog.number, callLog.getHolderName(), true);
                }
            }
        } else {
            CallLogData callLog = (CallLogData) value;
            if (SyncManager.getInstance().findContact(callLog.contactId) != null) {
                Intent intent = IntentFactory.buildContactIntent(callLog.type, Long.valueOf(callLog.contactId));
                ViewLauncher.startView(ViewType.VShowContact, this.dial, intent);
            }
        }
    }
}
