package unnamed;

import com.evsafen.voip.platform.GloadReceiver;

/**
 * Fetches the account balance (GloadReceiver 5020 and on reconnecting); WalletApi sends it to the
 * dial page. A failed request sets "try_get_money", so the next connection tries again.
 */
public class InfoThread extends Thread {
	final GloadReceiver receiver;
	final boolean manual;
	final boolean fromCache;

	public InfoThread(GloadReceiver receiver, boolean manual, boolean fromCache) {
		this.receiver = receiver;
		this.manual = manual;
		this.fromCache = fromCache;
	}

	@Override
	public void run() {
		if (!WalletApi.syncBasicMoney()) {
			UserStatusPrefs.setBoolean("try_get_money", true);
		}
	}
}
