package unnamed;

import com.evsafen.voip.platform.GloadReceiver;
import com.evsafen.voip.platform.VoipService;

/**
 * Result of the service's background login (LoginSession codes 1 to 4): 1 logged in, so the
 * call servers are picked; otherwise the session ends.
 */
public class ServiceValueListener implements IndexedValueListener {
	final VoipService service;

	public ServiceValueListener(VoipService service) {
		this.service = service;
	}

	@Override
	public void onIndexedValue(int index, Object value) {
		if (index == 1) {
			LoginSession.ready = true;
			GloadReceiver.bootState = 3;
			if (ServerList.instance != null) {
				ServerList.instance.enable();
			}
		}
		LoginSession.reset();
	}
}
