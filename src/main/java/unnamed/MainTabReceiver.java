/*
 * Turns broadcasts with action BRExt.tabUiName into MainTabUI actions keyed by the int extra
 * "nofince". Code -1000 shows the "msg" text, 5007 reloads tabs or fetches config by "ui_tag",
 * 5009 and 5012 select tabs 2 and 1, and 5010 passes on the "type" extra. Code 5011 refreshes
 * tabListener when it is set, 5013 queues a promotion and 5014 a tip check, and unknown codes are
 * ignored.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

import com.evsafen.voip.appUi.MainTabUI;
import com.evsafen.voip.platform.BRExt;

public class MainTabReceiver extends BRExt {
    final MainTabUI tabUi;

    public MainTabReceiver(MainTabUI tabUi2) {
        tabUi = tabUi2;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (BRExt.tabUiName.equals(intent.getAction())) {
            switch (intent.getIntExtra("nofince", -1)) {
                case -1000:
                    AppDialogUtil.showTextDialog(tabUi, intent.getStringExtra("msg"));
                    return;
                case 5007:
                    // A ui_tag of 1 reloads the tabs on AppBootstrap.mainTab rather than on tabUi,
                    // and 2 calls ApiRequests.getConfig(true). Other tags, including a missing one
                    // (-1), do nothing.
                    switch (intent.getIntExtra("ui_tag", -1)) {
                        case 1:
                            MainTabUI.reloadTabs((Context) AppBootstrap.mainTab);
                            return;
                        case 2:
                            ApiRequests.getConfig(true);
                            return;
                        default:
                            return;
                    }
                case 5009:
                    tabUi.selectTab(2);
                    return;
                case 5010:
                    tabUi.handleType(intent.getIntExtra("type", -1));
                    return;
                case 5011:
                    if (tabUi.tabListener != null) {
                        tabUi.tabListener.refresh();
                        return;
                    }
                    return;
                case 5012:
                    tabUi.selectTab(1);
                    return;
                case 5013:
                    // promotionPending must be set before message 3 is sent, because
                    // MainTabHandler ignores message 3 while the flag is false.
                    tabUi.promotionPending = true;
                    tabUi.mainHandler.sendEmptyMessage(3);
                    return;
                case 5014:
                    // The tip check runs as handler message 5 after a 1500 ms delay. At that point
                    // it is skipped if a promotion is pending or a tip is showing.
                    tabUi.mainHandler.sendEmptyMessageDelayed(5, 1500L);
                    return;
                default:
                    return;
            }
        }
    }
}
