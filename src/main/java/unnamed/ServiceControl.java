package unnamed;

import android.content.Context;
import android.content.Intent;

import com.evsafen.voip.platform.VoipService;

public class ServiceControl {
	/** Stops the app's service, VoipService. */
	public static void stopAll(Context context) {
		context.stopService(new Intent(context, VoipService.class));
	}
}
