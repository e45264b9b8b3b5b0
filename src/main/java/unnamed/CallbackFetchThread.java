package unnamed;

import com.evsafen.voip.platform.VoipService;

/**
 * Keeps the number that dial-back calls ring (VoipService 5012) and releases the fetch lock.
 */
public class CallbackFetchThread extends Thread {
	final VoipService service;
	final String number;

	public CallbackFetchThread(VoipService service, String number) {
		this.service = service;
		this.number = number;
	}

	@Override
	public void run() {
		try {
			AppPreferences.setString("callbackNum", number);
		} finally {
			service.callbackLock = false;
		}
	}
}
