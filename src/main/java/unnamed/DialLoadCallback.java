/*
 * Loads call records in two passes of one task. In the pass where fromMessage is false, it fills
 * MainDial's record list from CallRecordStore or SyncManager, pushes a TaskMessage carrying true
 * and the noRecords flag to the owner, and cancels the task. The pass where fromMessage is true
 * reads that flag from arg2 and updates the views. Handler messages 2 and 3, the lastCallId and
 * lastSmsId markers, and dial.loading are state shared with MainDial.
 */
package unnamed;

import android.view.View;

import com.evsafen.voip.appUi.activity.MainDial;

import java.util.ArrayList;

public class DialLoadCallback implements TaskCallback {
    final MainDial dial;

    public DialLoadCallback(MainDial dial) {
        this.dial = dial;
    }

    @Override
    public void onResult(TaskMessage message) {
        boolean check = true;
        if (!message.fromMessage) {
            // noRecords is the inverse of the Boolean in arg2. When arg2 is false, records are
            // taken from SyncManager or loaded in full. When it is true, only the incremental load
            // below runs.
            boolean noRecords = !((Boolean) message.getArg2()).booleanValue();
            if (noRecords) {
                ArrayList backup = SyncManager.getInstance().records;
                // If SyncManager holds no records, all records are loaded from the store, passed
                // to SyncManager, and given number locations, and the last ids come from the
                // store. check is then cleared, so no incremental load follows.
                if (backup == null || backup.size() <= 0) {
                    ArrayList records = MainDial.getRecordStore(dial).loadAll(dial.handler, 0);
                    synchronized (records) {
                        SyncManager.getInstance().setRecords(records);
                        dial.handler.sendEmptyMessage(2);
                    }
                    dial.fillNumberLocations(MainDial.getRecordList(dial), true);
                    if (!(MainDial.getRecordList(dial) == null || MainDial.getRecordList(dial).size() <= 0)) {
                        dial.handler.sendEmptyMessage(3);
                    }
                    if (records != null) {
                        records.clear();
                    }
                    MainDial.setLastCallId(dial, MainDial.getRecordStore(dial).lastCallId);
                    MainDial.setLastSmsId(dial, MainDial.getRecordStore(dial).lastSmsId);
                    check = false;
                } else {
                    // If SyncManager already holds records, the last ids come from the first
                    // entries of the record list. A null result skips the incremental load.
                    long[] lastIds = CallRecordStore.findFirstIds(MainDial.getRecordList(dial));
                    if (lastIds != null) {
                        MainDial.setLastCallId(dial, lastIds[0]);
                        MainDial.setLastSmsId(dial, lastIds[1]);
                    } else {
                        check = false;
                    }
                }
            }
            // The incremental load fetches records between the record-from and record-to markers
            // and prepends them. Message 2 is sent only when prependRecords reports a change, and
            // message 3 whenever the list is non-empty.
            if (check) {
                ArrayList records = MainDial.getRecordStore(dial).loadNewer(MainDial.getRecordFrom(dial), MainDial.getRecordTo(dial));
                if (!(records == null || records.size() <= 0)) {
                    synchronized (records) {
                        if (records.size() > 0) {
                            if (dial.prependRecords(records)) {
                                dial.handler.sendEmptyMessage(2);
                            }
                        }
                    }
                    if (!(MainDial.getRecordList(dial) == null || MainDial.getRecordList(dial).size() <= 0)) {
                        dial.handler.sendEmptyMessage(3);
                    }
                    MainDial.setLastCallId(dial, MainDial.getRecordStore(dial).lastCallId);
                    MainDial.setLastSmsId(dial, MainDial.getRecordStore(dial).lastSmsId);
                }
            }
            // The noRecords flag is forwarded as arg2, so the next pass knows whether the adapter
            // may still need creating.
            message.getOwner().pushResult(new TaskMessage(Boolean.valueOf(true), Boolean.valueOf(noRecords)));
            message.getOwner().cancel();
            return;
        }
        Boolean noRecords = (Boolean) message.getArg2();
        MainDial.getLoadingView(dial).setVisibility(View.GONE);
        // A true flag creates the CallLogAdapter on first use, hides the empty view and wires
        // dial.itemListener into it, and later runs just notify it. A false flag assumes the
        // adapter already exists.
        if (noRecords) {
            if (MainDial.getCallLogAdapter(dial) == null) {
                MainDial.setCallLogAdapter(dial, new CallLogAdapter(dial, MainDial.getRecordList(dial)));
                MainDial.getListView(dial).setAdapter(MainDial.getCallLogAdapter(dial));
                if (MainDial.getEmptyView(dial) != null) {
                    MainDial.getEmptyView(dial).setVisibility(View.GONE);
                }
                MainDial.getCallLogAdapter(dial).listener = dial.itemListener;
            } else {
                MainDial.getCallLogAdapter(dial).notifyDataSetChanged();
            }
            // The list becomes visible when the dial input is empty or the empty view is GONE (8).
            if (MainDial.getDialInput(dial).getText().length() <= 0
                    || MainDial.getEmptyView(dial) != null && MainDial.getEmptyView(dial).getVisibility() == 8) {
                MainDial.getListView(dial).setVisibility(View.VISIBLE);
            }
            dial.loading = false;
        } else {
            MainDial.getCallLogAdapter(dial).notifyDataSetChanged();
        }
        dial.loading = false;
        // Once the store has records, the first-use tip (sfInputEnabled) is closed so the list shows.
        if (!(MainDial.getRecordStore(dial).hasNoRecords || !dial.sfInputEnabled)) {
            dial.closeTip();
        }
        dial.updateListVisibility();
    }
}
