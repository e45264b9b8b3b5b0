package unnamed;

/**
 * Checks the call servers again (GloadReceiver 5023) and picks the fastest. With retry a failed
 * check asks once more, without it the failure ends here.
 */
public class SyncTaskThread extends Thread {
	final boolean retry;

	public SyncTaskThread(boolean retry) {
		this.retry = retry;
	}

	@Override
	public void run() {
		if (ServerList.instance == null) {
			ServerList.instance = new ServerList();
		}
		if (ServerList.instance.checkReady(CallConfig.serverAccount, retry)) {
			ServerList.instance.pickServer();
		}
	}
}
