package unnamed;

import android.content.Intent;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.evsafen.voip.platform.BRExt;

/**
 * Calls hangUp on its own owner. inCall is set on AppBootstrap.app.phoneState, which may be a
 * different instance.
 */
class CallStateListener extends PhoneStateListener {
	
	final PhoneStateHelper owner;

	CallStateListener(PhoneStateHelper superviser1) {
		owner = superviser1;
	}

	@Override
	public void onCallStateChanged(int status, String incomingNumber) {
		switch (status) {
		case TelephonyManager.CALL_STATE_IDLE: {
			if(AppBootstrap.app.phoneState!=null)AppBootstrap.app.phoneState.inCall = false;
			if (CallManager.callMode == -1 ) {
				Intent finishedIntent = new Intent(BRExt.callUiName);
				finishedIntent.putExtra("nofince", 5022);
				AppBootstrap.app.sendBroadcast(finishedIntent);
			}
			break;
		}
		case TelephonyManager.CALL_STATE_RINGING: {            	
			if(AppBootstrap.app.phoneState!=null)AppBootstrap.app.phoneState.inCall = true;
			// An incoming ring is rejected with endCall while mode 0 has an active call (state 4
			// or talking).
			if (CallManager.callState != 0 && CallManager.callMode == 0 && (CallManager.callState == 4 || VoiceEngine.isTalking())) {
				//此处为模拟按挂机键处理
				if(AppBootstrap.app.phoneState != null){
					AppBootstrap.app.phoneState.endCall();
				}
			} else {
				// Both windows are 15000 ms. Each timestamp is reset to 0, so one timestamp
				// triggers hangUp at most once. The start timestamp is checked before the end
				// timestamp.
				if (CallSession.lastCallStartMillis > 0) {
					//振铃 第一声，第二声 结束 判断
					if (System.currentTimeMillis() - CallSession.lastCallStartMillis <= 15000 && DialHelper.isCallbackPhoneAuto()) {
						CallSession.lastCallStartMillis = 0;
						owner.hangUp(AppBootstrap.app);							
					}
				}else if(CallSession.lastCallEndMillis > 0){
					//正常结束
					if(System.currentTimeMillis() - CallSession.lastCallEndMillis <= 15000){
						owner.hangUp(AppBootstrap.app);
						CallSession.lastCallEndMillis = 0;	
					}
				}
			}
			break;
		}
		case TelephonyManager.CALL_STATE_OFFHOOK: {
			if(AppBootstrap.app.phoneState!=null)AppBootstrap.app.phoneState.inCall = true;
			break;
		}
		}
	}
	
}
