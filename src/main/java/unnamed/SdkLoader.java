package unnamed;

import android.os.Build;

import com.dalnenor.packet_b.R;

public class SdkLoader {
	
	static ContactSdk sdkImpl = null;	

	/**
	 * The implementation is picked by class name from Build.VERSION.SDK and then cached. A failed
	 * load leaves sdkImpl null, so the next call retries.
	 */
	public static ContactSdk getSdk() {
		if (sdkImpl != null) return sdkImpl;
		try{		
			Class<?> cls = null;
			if(Integer.valueOf(Build.VERSION.SDK).intValue() >= 5){
				cls = Class.forName(sdkPackagePrefix + "SDK_5");
			}else{
				cls = Class.forName(sdkPackagePrefix + "SDK_3");
			}
			if(cls != null)	sdkImpl=(ContactSdk)cls.newInstance();
			else sdkImpl = null;
		}catch(Exception e){
			sdkImpl = null;
		}
		return sdkImpl;
	}	
	
	/**
	 * Not cached: every call creates a new instance. Returns null below API 11 or on any failure.
	 */
	public static TabSdk getSdk11() {	
		try {			 
			Class<?> cls = null;
			if(Integer.valueOf(Build.VERSION.SDK).intValue() >= 11){
				cls = Class.forName(sdkPackagePrefix + "SDK_11");
			}
			if(cls != null)	return (TabSdk)cls.newInstance();
			else return null;
		} catch (Exception e) {
			return null;
		}
	}	
	
	static WebSdk webSdk = null;
	/**
	 * Cached like getSdk. Returns null below API 7 or when loading fails, and later calls retry.
	 */
	public static WebSdk getWebSdk() {
		if (webSdk != null) return webSdk;
		try {
			Class<?> cls = null;
			if (Integer.valueOf(Build.VERSION.SDK).intValue() >= 7) {
				cls = Class.forName(sdkPackagePrefix + "SDK_7");
			}
			if (cls != null) {
				webSdk = (WebSdk)cls.newInstance();				
			} else {
				webSdk = null;
			}
		} catch(Exception e) {
			webSdk = null;
		}
		return webSdk;
	}
	
	/**
	 * Implementations are found as this prefix plus "SDK_" and a level number. Those classes must
	 * keep exactly these names.
	 */
	static String sdkPackagePrefix = "com.melvoto.library.phonesdk.";
	
	/**
	 * Creates a new instance on every call. Returns null below API 4 or on failure.
	 */
	public static SdkV4 getSdk4() {
		SdkV4 sdkImpl = null;	
		try {
			Class<?> cls = null;
			if(Integer.valueOf(Build.VERSION.SDK).intValue() >= 4){
				cls = Class.forName(sdkPackagePrefix + "SDK_4");
			}
			if(cls != null)	sdkImpl = (SdkV4)cls.newInstance();
			else sdkImpl = null;
		} catch (Exception e) {
			sdkImpl = null;
		}
		return sdkImpl;
	}	
	
	
	/**
	 * 获取机型标记
	 */
	public static int getDeviceType() {
		//小米2
		if (Build.MODEL.equalsIgnoreCase("MI 2")) {
			// Matching ignores case. Unlisted devices return 0.
			return 1;
		//三星S3
		} else if (Build.PRODUCT.equalsIgnoreCase("m0zn") && Build.MODEL.equalsIgnoreCase("GTI9300")) {
			return 2;
		}
		return 0;
	}
	
	/**
	 * 联系人名称为空的时候，统一判断
	 */
	public static boolean isEmptyContactName(String value) {
		// Exact, case-sensitive match against the placeholder string.
		return getEmptyContactName().equals(value);
	}
	
	public static String getEmptyContactName() {
		return ResourceUtils.getString2(R.string.phone_contact_name_isempty);
	}
	
}
