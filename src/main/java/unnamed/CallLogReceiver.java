/*
 * Acts on the "nofince" code of the page's broadcasts. 5007 renames the caller, 5009 closes the
 * page, and 5011 sets a new contact key and reloads the name and photo. Other codes, or a missing
 * one read as -1, are ignored.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

import com.evsafen.voip.platform.BRExt;

class CallLogReceiver extends BRExt {
    final CallLogInfoView view;

    CallLogReceiver(CallLogInfoView view) {
        this.view = view;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // Only callLogInfoName is handled. It is the only action in the filter registered in
        // bindData.
        if (action.equals(BRExt.callLogInfoName)) {
            int refreshType = intent.getIntExtra("nofince", -1);
            switch (refreshType) {
                //更新联系人名称
                case 5007:
                    // "name" holds the new name and "ckey" the contact key. updateContactName
                    // applies them only when the numbers match.
                    String callPhone = intent.getStringExtra("name");
                    String uid = intent.getStringExtra("ckey");
                    view.updateContactName(callPhone, uid);
                    break;
                case 5009:
                    //关闭当前窗口
                    if (view != null) {
                        view.getEntityActivity().finish();
                    }
                    break;
                case 5011:
                    //刷新联系人信息
                    String callUid = intent.getStringExtra("ckey");
                    // Unlike 5007, the key is taken here without checking numbers.
                    view.uid = callUid;
                    view.refreshContactInfo();
                    break;
            }
        }
    }
}
