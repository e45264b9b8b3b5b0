/*
 * Removes local call records in two passes. In the pass where fromMessage is false, it drops every
 * isLocal record from MainDial's record list while holding that list's lock and calls
 * CallRecordStore.deleteAll. It then resets lastCallId to 0 and cancels the task. The other pass
 * refreshes the adapter and list visibility and dismisses dial.progressDialog.
 */
package unnamed;

import com.evsafen.voip.appUi.activity.MainDial;

public class DialQueryCallback implements TaskCallback {
    final MainDial dial;

    public DialQueryCallback(MainDial dial) {
        this.dial = dial;
    }

    @Override
    public void onResult(TaskMessage message) {
        if (!message.fromMessage) {
            if (!(MainDial.getRecordList(dial) == null || MainDial.getRecordList(dial).size() <= 0)) {
                try {
                    synchronized (MainDial.getRecordList(dial)) {
                        int size = MainDial.getRecordList(dial).size();
                        for (int i = 0; i < size; i++) {
                            // Stepping i and size back after a removal re-checks the element that
                            // slid into slot i, so adjacent local records are all removed.
                            if (((CallRecord2) MainDial.getRecordList(dial).get(i)).isLocal) {
                                MainDial.getRecordList(dial).remove(i);
                                i--;
                                size--;
                            }
                        }
                    }
                } catch (Exception e) {
                }
                // deleteAll runs only when the record list existed and was non-empty.
                CallRecordStore.deleteAll();
            }
            MainDial.setLastCallId(dial, 0);
            message.getOwner().cancel();
            return;
        }
        MainDial.getCallLogAdapter(dial).notifyDataSetChanged();
        dial.updateListVisibility();
        dial.progressDialog.cancel();
        dial.progressDialog = null;
    }
}
