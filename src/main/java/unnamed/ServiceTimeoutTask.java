package unnamed;

import android.content.Intent;

import com.evsafen.voip.platform.VoipService;

/**
 * Guards the service's start: a service that was created but not started when the timeout fires
 * starts itself.
 */
public class ServiceTimeoutTask implements Runnable {
	final VoipService service;

	public ServiceTimeoutTask(VoipService service) {
		this.service = service;
	}

	@Override
	public void run() {
		if (VoipService.state == 1) {
			service.startService(new Intent(service, VoipService.class));
		}
	}
}
