package unnamed;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.media.AudioManager;
import android.net.Uri;
import android.os.RemoteException;
import android.provider.Settings;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;

import java.lang.reflect.Method;

public class PhoneStateHelper {
	
	public boolean inCall = false;
    
	TelephonyManager telephonyManager = null;
	TelephonyService telephonyService = null;

    /**
     * Null when the number is unavailable or the call throws.
     */
    public static String getLine1Number2() {
    	String line1Number = null;
    	try {   		
    		line1Number = ((TelephonyManager) AppBootstrap.app.getSystemService(Context.TELEPHONY_SERVICE)).getLine1Number();	    		
    	} catch (Exception e) {}    	
    	return line1Number;
    }
	
   /**
	 * 获取本地手机号码[可穿透下SIM卡与非SIM卡手机]
	 */
	public static String getPhoneNumber(Context atc) {
		
		//非SIM卡与SIM卡处理方式一致
		String phoneNumber = PhoneStateHelper.getLine1Number2();
		
		// Falls back to a raw subquery on the sms provider, which needs that provider to expose an
		// addr table. On an empty cursor, getString throws; the error is logged and the earlier
		// value is kept.
		if (StringUtil.isEmpty(phoneNumber)) {
			// 从短信库中读取本机号码
			Cursor cursor = null;
			try {
				final Uri SMSURI = Uri.parse("content://sms");
				cursor = atc.getContentResolver().query(SMSURI, new String[] { "(select address from addr where type = 151) as address" }, null, null, "date desc");
				if (cursor != null) {
					cursor.moveToFirst();	
					phoneNumber = cursor.getString(cursor.getColumnIndex("address"));
				}
			} catch (Exception e) {
				Logger2.logException(e);
			} 
			TrackerHolder.closeQuietly(cursor);
		}
		
		return phoneNumber;
	}

	static String cachedDeviceId;
	static String cachedSubscriberInfo;

	/**
	 * "" is cached on failure, so a failed lookup is not retried for the life of the process.
	 */
	public static String getDeviceIdCached() {
		if(cachedDeviceId != null){
			return cachedDeviceId;
		}else{
			try {
				cachedDeviceId = ((TelephonyManager) AppBootstrap.app.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();	    		
			} catch (Exception exception) {
			}
			if (cachedDeviceId == null) cachedDeviceId = "";
			return cachedDeviceId;
		}
	}

	/**
	 * The result has the form "subscriberId:simSerialNumber". A null part becomes the text "null",
	 * e.g. "null:null" without a SIM. It is "" only if the manager call throws.
	 */
	public static String getSubscriberInfo() {
		if(cachedSubscriberInfo != null){
			return cachedSubscriberInfo;
		}else{
			String subscriberId = null,simSerialNumber = null;
			try {
				TelephonyManager telManager = (TelephonyManager) AppBootstrap.app.getSystemService(Context.TELEPHONY_SERVICE);
				subscriberId = telManager.getSubscriberId();
				//SIM cache identify
				simSerialNumber = telManager.getSimSerialNumber();	 
				cachedSubscriberInfo = subscriberId + ":" + simSerialNumber;	    		
			} catch (Exception ex) {}
			if (cachedSubscriberInfo == null) {
				cachedSubscriberInfo = "";
			}
			return cachedSubscriberInfo;
		}
	}

	static String cachedUniqueId;
	/**
	 * MD5 of device id + ANDROID_ID + Wi-Fi MAC + serial, skipping empty parts. It is cached per
	 * process. After a restart, the value differs if any part's availability has changed.
	 */
	public static String getUniqueId() {
		if(cachedUniqueId != null){
			return cachedUniqueId;
		}else{
			String androidId = Settings.Secure.getString(AppBootstrap.app.getContentResolver(), "android_id");		
			String tmp = getDeviceIdCached();
			if(androidId != null){
				tmp += androidId;
			}	
			String wifiMac = NetworkUtil.getWifiMacAddress();
			if(!StringUtil.isEmpty(wifiMac)){
				tmp += wifiMac;
			}
			String serialNumber = PhoneStateHelper.getSerialNumber();
			if(!StringUtil.isEmpty(serialNumber)){
				tmp += serialNumber;
			}
			cachedUniqueId = CryptoUtil.md5String(tmp);	
			return cachedUniqueId;
		}
	}	
	
	/**
	 * Reads the system property by reflection. Returns "" on failure.
	 */
	public static String getSerialNumber() {
		String serial = "";
	    try {
	       Class<?> c =Class.forName("android.os.SystemProperties");
	        Method get =c.getMethod("get", String.class);
	        serial = (String)(get.invoke(c, "ro.serialno"));
	    } catch (Exception e) {}
	    return serial;	
	}
	
	public static int getSimState2() {
		return ((TelephonyManager) AppBootstrap.app.getSystemService(Context.TELEPHONY_SERVICE)).getSimState();
	}

	/**
	 * Only an absent SIM counts as not ready. Locked or unknown states return true.
	 */
	public static boolean isSimReady() {
		switch (PhoneStateHelper.getSimState2()) {
		case TelephonyManager.SIM_STATE_ABSENT:
			return false;
		default:
			break;
		}
		return true;
	}	
 	
	/**
	 * The call-state listener is registered first. If the reflective getITelephony lookup then
	 * fails, the listener stays registered, telephonyService is null, and endCall returns false.
	 */
	public void startListening() {
		try { 					
			telephonyManager = (TelephonyManager) AppBootstrap.app.getSystemService(Context.TELEPHONY_SERVICE);
			telephonyManager.listen(new CallStateListener(this), PhoneStateListener.LISTEN_CALL_STATE);

			Class<?> clazz = TelephonyManager.class;
			Method m = clazz.getDeclaredMethod("getITelephony", (Class[]) null);
			m.setAccessible(true);
			telephonyService = (TelephonyService) m.invoke(telephonyManager, (Object[]) null);

		} catch (Exception ex) {
			telephonyService = null;
			Logger2.logException(ex);
		}
	}

	/**
	 * Errors while unregistering are ignored. Both references are cleared regardless.
	 */
	public void stopListening() {
		if (telephonyManager != null) {
			try {
				telephonyManager.listen(null, PhoneStateListener.LISTEN_CALL_STATE);
			} catch (Exception ex) {}
			telephonyManager = null;
		}
		telephonyService = null;
	}		

	/**
	 * True means only that the remote call did not throw.
	 */
	public boolean endCall() {
		if (telephonyService != null) {
			try {
				telephonyService.endCall();
				return true;
			} catch (RemoteException e3) {
			}
		}	
		return false;
	}

    /**
     * On API 8 and below with a service, hangUpCall is used directly. Otherwise, or after a
     * RemoteException, three broadcasts are sent: headset plugged, a media-button key-up, then a
     * headset state of plugged if the speaker was on and unplugged if not. Synchronized so calls
     * on one instance do not interleave these broadcasts.
     */
    public synchronized void hangUp(Context context) {
        if (context == null)
            return;        
        if (AppBootstrap.sdkVersion <= 8 && telephonyService != null) {
        	try {
                telephonyService.hangUpCall();
                return;
            }catch (RemoteException e) {
                Logger2.logException(e);
            }
		}
        boolean speakerOn = false;
        try{
        	AudioManager audioManager = (AudioManager)context.getSystemService(Context.AUDIO_SERVICE);
        	if(audioManager != null)speakerOn = SdkLoader.getSdk().isSpeakerOn(audioManager);
        }catch(Exception e){}
        // on hand free, must insert headset plugged              
        try {        	
        	//STATE | MICROPHONE/MIC(一般都有)
        	Intent s1 = new Intent(Intent.ACTION_HEADSET_PLUG);                        
            // Only dynamically registered receivers get this broadcast.
            s1.addFlags(Intent.FLAG_RECEIVER_REGISTERED_ONLY);
            s1.putExtra("state", 1);
            s1.putExtra("microphone", 1);
            s1.putExtra("name", "Headset");
            context.sendOrderedBroadcast(s1, "android.permission.CALL_PRIVILEGED");
            
            Intent v1 = new Intent(Intent.ACTION_MEDIA_BUTTON);
            v1.putExtra(Intent.EXTRA_KEY_EVENT, new KeyEvent(KeyEvent.ACTION_UP, 79));
            context.sendOrderedBroadcast(v1, "android.permission.CALL_PRIVILEGED");                
            
            Intent s2 = new Intent(Intent.ACTION_HEADSET_PLUG);                        
            s2.addFlags(Intent.FLAG_RECEIVER_REGISTERED_ONLY);
            if(speakerOn){
            	s2.putExtra("state", 1);
            }else{
            	s2.putExtra("state", 0);
            }
            s2.putExtra("microphone", 1);
            s2.putExtra("name", "Headset");
            context.sendOrderedBroadcast(s2, "android.permission.CALL_PRIVILEGED");
		} catch (Exception exception) {
			Logger2.logException(exception);			
			// If building or sending the sequence throws, only the media-button event is sent,
			// with no receiver permission.
			Intent intent2 = new Intent(Intent.ACTION_MEDIA_BUTTON);
			intent2.putExtra(Intent.EXTRA_KEY_EVENT, new KeyEvent(KeyEvent.ACTION_UP, 79));
			context.sendOrderedBroadcast(intent2, null);
		}
	}}
