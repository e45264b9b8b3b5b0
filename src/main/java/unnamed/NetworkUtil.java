package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Proxy;
import android.net.wifi.WifiManager;

public class NetworkUtil {   
	
	/**
	 * Returns a ConnectivityManager TYPE_* value for the active network, or -1 when there is none
	 * or the lookup throws.
	 */
	public static int getActiveNetworkType() {
		try {
			ConnectivityManager connMgr = (ConnectivityManager) AppBootstrap.app.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo activeInfo = connMgr.getActiveNetworkInfo();
			if(activeInfo != null){
				return activeInfo.getType();
			}
		}catch(Exception e) {
			Logger2.logException(e);
		} 
		return -1;
	}
	
	/**
	 * When checkPhoneCall is false and the cached networkState is not 0, this returns true without
	 * querying the system. Otherwise it asks ConnectivityManager. With checkPhoneCall true, the
	 * network must also be connected, not just available.
	 */
	public static boolean isNetworkConnected(boolean checkPhoneCall) {
		if(checkPhoneCall || networkState == 0) {
			try {
				ConnectivityManager connMgr = (ConnectivityManager) AppBootstrap.app.getSystemService(Context.CONNECTIVITY_SERVICE);
				NetworkInfo activeInfo = connMgr.getActiveNetworkInfo();

				if (activeInfo != null && activeInfo.isAvailable()) {	
					if(checkPhoneCall) {
						if (activeInfo !=  null && activeInfo.isConnected()) {
							if (NetworkInfo.State.CONNECTED.equals(activeInfo.getState())) {
								return true;
							} else if (NetworkInfo.State.CONNECTING.equals(activeInfo.getState())) {
								return true;
							}
						}
					}else{
						return true;
					}
				}
			} catch (Exception e) {
				Logger2.logException(e);
			} 
			return false;
		} else {
			return true;
		}		
	}
	
	/**
	 * Returns "" rather than null when the MAC is unavailable or the lookup throws.
	 */
	public static String getWifiMacAddress() {
		try {
			WifiManager wifiManager = (WifiManager) AppBootstrap.app.getSystemService(Context.WIFI_SERVICE);
			String result = wifiManager.getConnectionInfo().getMacAddress();
			if (result != null) {
				return result;
			}
		} catch (Exception e) {
			Logger2.logException(e);
		} 
		return "";
	}

	public static boolean isNetworkAvailable() {
		return isNetworkConnected(false);
	}	
	
	/**
	 * Written only by updateNetworkState: 0 none, 1 wifi, 2/3/4 mobile by APN type, 5 anything
	 * else or on error. Only 0 makes isNetworkConnected(false) ask the system again.
	 */
	public static int networkState = 0;
    public static String networkName = "";
    static int lastNetworkState = -10;

    public static void refreshNetworkState() {
        updateNetworkState();
    }
	
	/**
	 * networkName and networkState are always assigned together. Exceptions and unmatched mobile
	 * APN types fall through to "other"/5.
	 */
	static void updateNetworkState() {
		try{
			ConnectivityManager connMgr = (ConnectivityManager) AppBootstrap.app.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo activeInfo = connMgr.getActiveNetworkInfo();
			if (activeInfo != null && activeInfo.isAvailable()) {
				if ((activeInfo.getType() == ConnectivityManager.TYPE_MOBILE)     					        
		         	){
					String[] typeInfo = ApnHelper.parseApnType(activeInfo.getExtraInfo());
					// Falls back to ApnHelper.getApnInfo() when the extra info cannot be parsed. A
					// null from both ends in state 5.
					if(typeInfo == null){
						typeInfo = ApnHelper.getApnInfo();
					}
					if(typeInfo != null){
						if("3".equals(typeInfo[0])){						
							networkName = typeInfo[1];
	            			networkState = 2;
	                        return;
						}else if("1".equals(typeInfo[0])){
							networkName = typeInfo[1];
	                        networkState = 3;
	                        return;
						}else if("2".equals(typeInfo[0])){
							networkName = typeInfo[1];
	                        networkState = 4;
	                        return;						
						}
					}
				}else if (activeInfo.getType() == ConnectivityManager.TYPE_WIFI) {
					networkName = "wifi";
					networkState = 1;
	        		return;
				}
		    } else {
				networkName = "";
				networkState = 0;
				return;
			}
		}catch(Exception e){
			Logger2.logException(e);			
		}
		networkName = "other";
        networkState = 5;
	}	
	
	/**
	 * 代理URL
	 */
	public static String getProxyUrl() {
		try {
			// The system default proxy wins when a host is set and its port is non-negative.
			// Otherwise the gateway is chosen from networkName, so updateNetworkState must have
			// run for the ctwap branch to apply.
			String defaultProxyHost = Proxy.getDefaultHost();
			int defaultProxyPort = Proxy.getDefaultPort();
			if (!StringUtil.isEmpty(defaultProxyHost) &&  defaultProxyPort >= 0 ) {
				return "http://" + defaultProxyHost + ":" + defaultProxyPort;
			}			
		} catch (Exception e) {}
		//网关地址
		if ("ctwap".equals(networkName)) {			
			return "http://10.0.0.200:80";
		}else{
			return "http://10.0.0.172:80";
		}
	}	
	
}
