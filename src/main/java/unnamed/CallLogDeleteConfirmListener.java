/*
 * Runs when the delete confirmation dialog is answered. On OK it removes the page's system and
 * in-app call-log entries by id, broadcasts the change and closes the page.
 */
package unnamed;

import android.content.Intent;

import com.evsafen.voip.platform.BRExt;

class CallLogDeleteConfirmListener implements MessageDialogListener {
    final CallLogMenuListener view;

    CallLogDeleteConfirmListener(CallLogMenuListener view) {
        this.view = view;
    }

    @Override
    public void onButtonClick(ActionChoice action, MessageDialog messageDialog, Object button, Object extra) {
        if (action.equals(ActionChoice.ok)) {
            //物理删除系统通话记录
            if (!StringUtil.isEmpty(this.view.view.sysList)) {
                CallLogQuery query = new CallLogQuery();
                // sysList holds comma-separated ids, so "12,40" becomes {12, 40}. A non-numeric
                // piece makes Long.parseLong throw NumberFormatException.
                String[] calllogIds = this.view.view.sysList.split(",");
                long[] ids = new long[calllogIds.length];
                for (int i = 0; i < calllogIds.length; i++) {
                    ids[i] = Long.parseLong(calllogIds[i]);
                }
                query.deleteByIds(ids);
            }
            //物理删除应用内通话记录
            if (!StringUtil.isEmpty(this.view.view.appList)) {
                // appList goes to the store unsplit, as the same comma string.
                this.view.view.callLogManager.deleteByIds(String.valueOf(this.view.view.appList));
            }
            // The broadcast carries code 5011 with the call type and id. The page finishes only
            // after it is sent.
            Intent intent1 = new Intent(BRExt.dialName);
            intent1.putExtra("nofince", 5011);
            intent1.putExtra("s", this.view.view.isSysCall);
            intent1.putExtra("uid", this.view.view.callId);
            BRExt.sendAttested(this.view.view.getEntityActivity(), intent1);
            this.view.view.getEntityActivity().finish();
        }
    }
}
