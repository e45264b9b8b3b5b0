/*
 * Runs the background half of the auto-login that CallConfig.tryAutoLogin starts. It loads the
 * account's config, makes sure the VoIP service is up, waits for the network and then broadcasts
 * the login start to the service. Each step has a built-in sleep, so a run takes at least 2.5
 * seconds.
 */
package unnamed;

import android.content.Intent;
import android.os.SystemClock;

import com.evsafen.voip.platform.BRExt;
import com.evsafen.voip.platform.GloadReceiver;
import com.evsafen.voip.platform.VoipService;

final class StartupThread extends Thread {
    @Override
    public void run() {
        ConfigDao.load(CallConfig.serverAccount);
        SystemClock.sleep(500L);

        if (!AppDialogUtil.isVoipServiceRunning()) {
            Intent startVoip = new Intent(BRExt.gloadReceiverName);
            startVoip.putExtra("nofince", 5010);
            BRExt.sendAttested(AppBootstrap.app, startVoip);
            SystemClock.sleep(500L);
        }

        VoipService.waitForState(0);
        // The network is checked at most 4 times, with 500 ms after each failed check, so the wait
        // is capped at about 2 seconds. The login broadcast is sent even if no network came up.
        int remaining = 4;

        do {
            if (remaining <= 0) {
                break;
            }
            remaining--;
            if (NetworkUtil.isNetworkAvailable()) {
                break;
            }
            SystemClock.sleep(500L);
        } while (true);

        LoginSession.connecting = false;

        Intent loginIntent = new Intent(BRExt.voipServiceName);
        loginIntent.putExtra("nofince", 5009);
        loginIntent.putExtra("start", true);
        loginIntent.putExtra("main", true);
        BRExt.sendAttested(AppBootstrap.app, loginIntent);

        SystemClock.sleep(2000L);
        // Set only after the login broadcast and a 2-second pause.
        GloadReceiver.bootState = 3;
    }
}
