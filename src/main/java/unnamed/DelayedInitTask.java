package unnamed;

import com.evsafen.voip.platform.VoipService;

/**
 * Runs 700 ms after the service is created and marks it started.
 */
public class DelayedInitTask implements Runnable {
	final VoipService service;

	public DelayedInitTask(VoipService service) {
		this.service = service;
	}

	@Override
	public void run() {
		VoipService.started = true;
	}
}
