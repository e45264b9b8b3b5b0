/*
 * Turns every content change into an attested broadcast on BRExt.dialName.
 */
package unnamed;

import android.content.Intent;
import android.database.ContentObserver;
import android.os.Handler;

import com.evsafen.voip.appUi.activity.MainDial;
import com.evsafen.voip.platform.BRExt;

public class DialContentObserver extends ContentObserver {

    final MainDial dial;

    public DialContentObserver(MainDial dial, Handler handler) {
        super(handler);
        this.dial = dial;
    }

    @Override
    public void onChange(boolean selfChange) {
        Intent intent = new Intent(BRExt.dialName);
        // 5009 is the code DialReceiver answers with loadData(true), so a change reloads the dial
        // screen.
        intent.putExtra("nofince", 5009);
        BRExt.sendAttested(AppBootstrap.app, intent);
    }
}
