/*
 * Receives the login-session broadcast from LoginSession.reportResult and passes its code and
 * optional message to the current session's listener. Intents without the code extra are ignored.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

import com.evsafen.voip.platform.BRExt;

class ResultReceiver extends BRExt {
	public ResultReceiver() {
		
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();   
		if (BRExt.loginSessionName.equals(action)) {
			int code = intent.getIntExtra("nofince", -1);
			if (code != -1) {
				if (LoginSession.instance != null) {
					if (LoginSession.instance.listener != null) {
						LoginSession.instance.listener.onIndexedValue(code, intent.getStringExtra("msg"));
					}
				}
			}
		}
	}
}
