/*
 * Background start-up step. It waits for the network and for VoipService state 0, then asks the
 * service to start with boot extras if the main tab has not been created, and finally sets
 * GloadReceiver.bootState to 3.
 */
package unnamed;

import android.content.Intent;
import android.os.SystemClock;

import com.evsafen.voip.platform.BRExt;
import com.evsafen.voip.platform.GloadReceiver;
import com.evsafen.voip.platform.VoipService;

public class ServiceStartThread extends Thread {
    final GloadReceiver receiver;

    public ServiceStartThread(GloadReceiver receiver, String name) {
        super(name);
        this.receiver = receiver;
    }

    @Override
    public void run() {
        SystemClock.sleep(2000);
        // Waits 2 s, then makes up to five more 1 s checks, so at most about 7 s pass before
        // waitForState even when no network appears.
        for (int i = 5; i > 0 && !NetworkUtil.isNetworkAvailable(); --i) {
            SystemClock.sleep(1000);
        }
        VoipService.waitForState(0);
        if (AppBootstrap.mainTab == null) {
            Intent voipServiceIntent = new Intent(BRExt.voipServiceName);
            voipServiceIntent.putExtra("nofince", 5009);
            voipServiceIntent.putExtra("start", true);
            voipServiceIntent.putExtra("boot", true);
            BRExt.sendAttested(AppBootstrap.app, voipServiceIntent);
        }
        GloadReceiver.bootState = 3;
    }
}
