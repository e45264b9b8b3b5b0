/*
 * Runs one login attempt through AccountManager and sends the resulting code, with optional
 * message text, to a listener. It delivers either directly or as a broadcast that ResultReceiver
 * passes on. start() replaces any earlier session, and reset() unregisters its receiver. The
 * static connecting and ready flags are shared with other code.
 */
package unnamed;

import android.content.Intent;
import android.content.IntentFilter;

import com.evsafen.voip.platform.BRExt;

public class LoginSession {
	static LoginSession instance = null;
	
	boolean useBroadcast = false;
	ResultReceiver receiver = null;
	public String accountId = null;
	public String password = null;
	
	public IndexedValueListener listener = null;
	
	public static boolean connecting = false;
	public static boolean ready = false;
	 
	 
	
	/**
	 * reset() runs first, so an earlier session's receiver is unregistered before a new one is
	 * added; a fresh instance has no receiver, so the check always passes when broadcasting.
	 */
	public static LoginSession start(boolean useBroadcast, IndexedValueListener listener) {
		reset();
		instance = new LoginSession();
		instance.useBroadcast = useBroadcast;
		instance.listener = listener; 
		if (useBroadcast && instance.receiver == null) {
			instance.receiver = new ResultReceiver();
			IntentFilter filter = new IntentFilter(BRExt.loginSessionName);
			filter.setPriority(100);
			AppBootstrap.app.registerReceiver(instance.receiver, filter);
		} 
		return getInstance();
	}
	
	public static LoginSession getInstance() {
		return instance;
	}
	
	/**
	 * A failure while unregistering is logged, and the instance is still dropped.
	 */
	public static void reset() { 
		if (instance != null) {
			try {
				instance.accountId = null;
				instance.password = null;
				instance.listener = null;
				if (instance.receiver != null) {
					AppBootstrap.app.unregisterReceiver(instance.receiver);
					instance.receiver = null;
				}
			} catch (Exception e) {
				Logger2.logException(e);
			}
			instance = null;
		}
	}

	public void reportCode(int code) {
		reportResult(code, null);
	}
	
	/**
	 * Codes outside 1..4 are reported as 2; for example, both 0 and 7 become 2. The static
	 * instance must already be set by start().
	 */
	public void reportResult(int code, String data) {
		if (code <= 0 || code > 4) {
			code = 2;
		}
		connecting = false;
		if (code == 1) {
			onConnecting();
		}  
		if (instance.useBroadcast) {
			Intent intent = new Intent(BRExt.loginSessionName);
			intent.putExtra("nofince", code);
			if (data != null) {
				intent.putExtra("msg", data);
			}
			BRExt.sendAttested(AppBootstrap.app, intent);
		} else {
			if (instance.listener != null) {
				instance.listener.onIndexedValue(code, data);
			}
		}
	}
	
	public void onConnecting() {
		
	}
	
	public boolean login(String accountId, String password, boolean alreadyLogin, boolean force, boolean fallback) { 
		connecting = true;
		ready = false;
		this.accountId = accountId;
		this.password = password;
		onConnecting();
		TaskMessage result = AccountManager.login(this.accountId, this.password, alreadyLogin, force, true, true);
		// Arg1 is read as the success flag, Arg2 as the failure text and Arg3 as an error code.
		if ((Boolean)result.getArg1()) {
			reportCode(1);  
			if (fallback) {
				// at most once per hour
				long n1 = 60 * 60 * 1000;
				long u = UserStatusPrefs.getLong(UserStatusPrefs.getPrefsName(accountId), "checkOpenServer", 0);
				n1 = n1 + u;
				// n1 becomes now minus (last check + one hour). With a last check at 0 and now at
				// 3,700,000 ms, n1 is 100,000, so the session is cleared and the time is stored. A
				// missing pref reads as 0, so the first check clears the session.
				n1 = System.currentTimeMillis() - n1; 
				if (n1 > 0) { 
					AccountManager.clearSession();
					UserStatusPrefs.setLong(UserStatusPrefs.getPrefsName(accountId), "checkOpenServer", System.currentTimeMillis()); 
				}
			}
			TaskNotifier.sendWaitNotice(); 
		} else {
			if (fallback) {
				// Error 104 maps to code 4 only on the fallback path; other failures report 2.
				if (result.getArg3() != null && result.getArg3().equals(104)) {
					reportResult(4, result.getArg2().toString());
				} else {
					reportResult(2, result.getArg2().toString());
				}
			} else {
				reportResult(2, result.getArg2().toString());
			} 
		}
		return false;
	}
}
