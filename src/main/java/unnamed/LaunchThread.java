package unnamed;

import com.evsafen.voip.platform.VoipService;

/**
 * Background login ("BSL") with the stored account, reported to the service's listener. launchMode
 * 0 only reloads the account; the launch lock is released at the end.
 */
public class LaunchThread extends Thread {
	final VoipService service;

	public LaunchThread(VoipService service, String name) {
		super(name);
		this.service = service;
	}

	@Override
	public void run() {
		try {
			if (StringUtil.isEmpty(CallConfig.serverAccount)) {
				CallConfig.applyAccount(new MessageDao().findRecord(null, false));
			}
			if (service.launchMode != 0 && !StringUtil.isEmpty(CallConfig.serverAccount)) {
				LoginSession.start(false, service.valueListener).login(CallConfig.serverAccount, CallConfig.serverPassword,
						true, false, service.launchMode == 2);
			}
		} catch (Exception e) {
			Logger2.logException(e);
		} finally {
			service.launchLock = false;
		}
	}
}
