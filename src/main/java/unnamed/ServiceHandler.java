package unnamed;

import android.os.Handler;
import android.os.Message;

import com.evsafen.voip.platform.VoipService;

/**
 * The service's handler: message 1 (sent after a 5011 wait) starts the notice thread.
 */
public class ServiceHandler extends Handler {
	final VoipService service;

	public ServiceHandler(VoipService service) {
		this.service = service;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 1) {
			TaskNotifier.startNotifyThread();
		}
	}
}
