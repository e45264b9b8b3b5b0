package unnamed;

import android.os.RemoteException;

/**
 * The phone's hidden telephony service, as PhoneStateHelper takes it from TelephonyManager's
 * getITelephony: ends the current GSM call, or answers the ringing one (hangUpCall).
 */
public interface TelephonyService {
	void endCall() throws RemoteException;

	void hangUpCall() throws RemoteException;
}
