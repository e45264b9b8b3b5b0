package unnamed;

import com.evsafen.voip.platform.GloadReceiver;
import com.evsafen.voip.platform.VoipService;

/**
 * Waits for the VoIP service that GloadReceiver started, then asks for a contact refresh when
 * reload is set. The check flag is released at the end.
 */
public class ServerCheckThread extends Thread {
	final GloadReceiver receiver;
	final boolean reload;

	public ServerCheckThread(GloadReceiver receiver, String name, boolean reload) {
		super(name);
		this.receiver = receiver;
		this.reload = reload;
	}

	@Override
	public void run() {
		try {
			if (VoipService.waitForState(10) && reload) {
				SyncManager.requestRefresh();
			}
		} finally {
			GloadReceiver.checkingServer = false;
		}
	}
}
