package unnamed;

import com.evsafen.voip.platform.GloadReceiver;

/**
 * Loads the contacts again (GloadReceiver 5021 and 5024) and frees the message sender after.
 */
public class SyncThread extends Thread {
	final GloadReceiver receiver;
	final boolean userRequested;

	public SyncThread(GloadReceiver receiver, boolean userRequested) {
		this.receiver = receiver;
		this.userRequested = userRequested;
	}

	@Override
	public void run() {
		try {
			SyncManager.getInstance().load(userRequested);
		} finally {
			MessageSender.release();
		}
	}
}
