package unnamed;

import com.evsafen.voip.platform.GloadReceiver;

/**
 * Loads the call server list from the server's config (GloadReceiver 5011); another load may
 * start once this one ends.
 */
public class LoadServiceThread extends Thread {

	public LoadServiceThread(String name) {
		super(name);
	}

	@Override
	public void run() {
		try {
			HttpResult result = ApiRequests.getConfig(true);
			if (result.success) {
				ServerList.parseServersText(result.text, true);
			}
		} finally {
			GloadReceiver.loadingStarted = false;
		}
	}
}
