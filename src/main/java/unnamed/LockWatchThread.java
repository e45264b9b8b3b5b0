package unnamed;

import android.content.Intent;
import android.os.SystemClock;

import com.evsafen.voip.platform.BRExt;
import com.evsafen.voip.platform.VoipService;

/**
 * Waits until the network is up (at most 30 s), then asks the service for a background login
 * with the stored account.
 */
public class LockWatchThread extends Thread {
	final VoipService service;

	public LockWatchThread(VoipService service, String name) {
		super(name);
		this.service = service;
	}

	@Override
	public void run() {
		for (int i = 30; i > 0 && !NetworkUtil.isNetworkAvailable(); i--) {
			SystemClock.sleep(1000);
		}
		Intent intent = new Intent(BRExt.voipServiceName);
		intent.putExtra("nofince", 5009);
		intent.putExtra("start", true);
		BRExt.sendAttested(service, intent);
	}
}
