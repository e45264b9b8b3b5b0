/*
 * Loads, on its own thread, everything the call-log detail page shows and reports each step to the
 * page's handler by code. It reads the record by callId and resolves the contact and display name.
 * It then gathers the grouped system and in-app records, builds entries with a running cost, and
 * posts the charge. Fields are written before the matching message is posted, so the handler reads
 * them afterwards.
 */
package unnamed;

import android.os.Message;

import java.util.ArrayList;
import java.util.Iterator;

class CallLogLoadThread extends Thread {
    final CallLogInfoView view;

    CallLogLoadThread(CallLogInfoView view) {
        this.view = view;
    }

    @Override
    public void run() {
        view.callRecord = view.callLogManager.loadById(view.callId, view.isSysCall);
        // A missing record posts 11, which shows an error and closes the page. Nothing else is
        // loaded.
        if (view.callRecord == null) {
            view.handler.sendEmptyMessage(11);
        } else {
            view.handler.sendEmptyMessage(13);
            try {
                if (!view.isSystemNumber) {
                    // The contact is looked up by key first, then by number. A found contact
                    // replaces uid with its index text.
                    view.contact = SyncManager.getInstance().getRecordByNumber(view.uid);
                    if (view.contact == null) {
                        view.contact = SyncManager.getInstance().findByNumber(view.callPhone);
                    }
                    if (view.contact != null) {
                        view.uid = view.contact.getIndexText();
                        view.handler.sendEmptyMessage(14);
                    }
                    view.handler.sendEmptyMessage(6);
                    // The record's name is replaced by the contact name when that name is set,
                    // differs from callPhone and is not an empty contact name. If the result is
                    // still empty, the raw record number is used.
                    view.displayName = view.callRecord.name;
                    if (view.contact != null && !StringUtil.isEmpty(view.contact.name)) {
                        if (!view.callPhone.equals(view.contact.name)) {
                            if (!SdkLoader.isEmptyContactName(view.contact.name)) {
                                view.displayName = view.contact.name;
                            }
                        }
                    }
                    if (StringUtil.isEmpty(view.displayName) || SdkLoader.isEmptyContactName(view.displayName)) {
                        view.displayName = view.callRecord.number;
                    }
                } else {
                    // Server numbers skip the contact lookup and use "5007" and the default name.
                    view.callPhone = "5007";
                    view.displayName = CallConfig.defaultUserName;
                }
                view.handler.sendEmptyMessage(3);
                view.handler.sendEmptyMessage(10);
                ArrayList list = new ArrayList();
                //加载系统通话记录
                if (!StringUtil.isEmpty(view.sysList)) {
                    // The second argument picks system (true) or app records. Each batch is
                    // appended to list and then cleared.
                    ArrayList sysItems = view.callLogManager.loadByIds(view.sysList, true, true);
                    if ((sysItems != null) && (sysItems.size() > 0)) {
                        list.addAll(sysItems);
                        sysItems.clear();
                    }
                }
                //加载应用内通话记录
                if (!StringUtil.isEmpty(view.appList)) {
                    ArrayList appItems = view.callLogManager.loadByIds(view.appList, false, true);
                    if ((appItems != null) && (appItems.size() > 0)) {
                        list.addAll(appItems);
                        appItems.clear();
                    }
                }

                long cost = 0;
                //加载通话记录详情
                if ((list != null) && (list.size() > 0)) {
                    //通话记录总数
                    view.callItems = new ArrayList(list.size());
                    Iterator itrLogItems = list.iterator();
                    while (itrLogItems.hasNext()) {
                        CallRecord2 rowItem = (CallRecord2) itrLogItems.next();
                        // cost is passed through each call, so after the loop it holds the summed
                        // billable ms.
                        cost = CallLogInfoView.addCallItems(view.callItems, rowItem, cost, view.isSystemNumber);
                    }

                    view.handler.sendEmptyMessage(2);
                }

                //非系统通话记录时发送话费信息
                if (!view.isSysCall) {
                    Message costMsg = view.handler.obtainMessage();
                    costMsg.what = 4;
                    if ((cost > 0) && !view.isSystemNumber) {
                        costMsg.obj = DateUtil.formatCharge((int) (cost / 1000L));
                    } else {
                        costMsg.what = 9;
                    }
                    view.handler.sendMessage(costMsg);
                }
                if (!view.isSysCall) {
                    //是否为系统号码
                    if (view.isSystemNumber) {
                        view.handler.sendEmptyMessage(14);
                    }
                    view.handler.sendEmptyMessage(15);
                } else {
                    view.handler.sendEmptyMessage(15);
                }
                view.handler.sendEmptyMessage(8);
                System.gc();
            } catch (Exception e2) {
                view.handler.sendEmptyMessage(11);
                Logger.logException(7, e2);
            }
        }
    }
}
