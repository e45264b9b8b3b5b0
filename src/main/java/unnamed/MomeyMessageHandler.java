/*
 * Applies money-screen updates sent as messages. what 1 swaps the refresh bar for the list, 2
 * redraws the adapter, 3 replaces its goods with msg.obj, and 4 shows or hides the ad web view
 * from a ListConfig.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.evsafen.voip.appUi.activity.MainMomey;

import java.util.ArrayList;

import android.view.View;
public class MomeyMessageHandler extends Handler {

    final MainMomey momey;

    public MomeyMessageHandler(MainMomey momey) {
        this.momey = momey;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                this.momey.refreshBar.setVisibility(View.GONE);
                MainMomey.getMoneyList(this.momey).setVisibility(View.VISIBLE);
                return;
            case 2:
                synchronized (MainMomey.getMoneyAdapter(this.momey)) {
                    MainMomey.getMoneyAdapter(this.momey).notifyDataSetChanged();
                }
                return;
            case 3:
                try {
                    if (msg.obj != null) {
                        // Takes the activity's lock, then the adapter's; code that needs both must
                        // use this order or two threads can deadlock.
                        synchronized (this.momey) {
                            synchronized (MainMomey.getMoneyAdapter(this.momey)) {
                                ArrayList<Goods> list = (ArrayList) msg.obj;
                                MainMomey.getMoneyAdapter(this.momey).setGoods(list);
                            }
                        }
                    }
                    return;
                } catch (Exception e) {
                    return;
                }
            case 4:
                if (msg.obj != null) {
                    try {
                        ListConfig item = (ListConfig) msg.obj;
                        // An enabled config loads its name, passed through ApiRequests.appendSid,
                        // into the ad web view.
                        if (item.enabled) {
                            MainMomey.setupWebView(this.momey, item);
                            MainMomey.getAdWebView(this.momey).loadUrl(ApiRequests.appendSid(item.name));
                            return;
                        }
                    } catch (Exception e2) {
                        Logger.logException(8, e2);
                        Logger2.logException(e2);
                    }
                    // A disabled config or any setup exception hides the ad view; a null msg.obj
                    // leaves it untouched.
                    MainMomey.getAdWebView(this.momey).setVisibility(View.GONE);
                    return;
                }
                return;
            default:
                return;
        }
    }
}
