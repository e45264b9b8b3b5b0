/*
 * Decides whether the device should be treated as special by combining a list of build-string
 * model matches with a persisted count of initialization errors. recordInitError logs and counts
 * failures up to three. Once the count stored in AppPreferences reaches three, isSpecialDevice
 * reports true on any device.
 */
package unnamed;

import android.os.Build;

public class DeviceCompat {
	
	/**
	 * Only the first three failures are logged and counted, so the stored count never exceeds 3
	 * and later errors are dropped silently.
	 */
	public static void recordInitError(Exception exception) {
        int n = AppPreferences.getInt("autioIniitError", 0);
        if (n < 3) {
            Logger.logException(9, exception);
            AppPreferences.setInt("autioIniitError", ++n);
        }
    }
	
	static boolean isInitBlocked() {
		int n = AppPreferences.getInt("autioIniitError", 0);
		return n >= 3;
	}
	
	/**
	 * Manufacturer, model and product are joined, lower-cased and matched by substring. A vendor
	 * word picks a branch, and only that branch's model list is checked, e.g. "samsung" plus
	 * "gt-n7100" matches. The branches form an else-if chain, so a string with two vendor words is
	 * tested only against the first one's list. If the manufacturer lookup throws, it is simply
	 * left out.
	 */
	public static boolean isSpecialDevice() {
		StringBuilder sb = new StringBuilder();
        try {
            sb.append(AppDialogUtil.getBuildField("MANUFACTURER"));
        }
        catch (Exception ignored) {}
        if (Build.MODEL != null) {
            sb.append(Build.MODEL);
        }
        if (Build.PRODUCT != null) {
            sb.append(Build.PRODUCT);
        }
        if (sb.length() > 0) {
            String s = sb.toString().toLowerCase();
            if (s.contains("huawei")) {
                if (s.contains("u8818") || s.contains("h30-t00") 
                		|| s.contains("h60-l01") 
                		|| s.contains("s8-701u") 
                		|| s.contains("g610-u00") || s.contains("g750-t01") || s.contains("b199") 
                		|| s.contains("g6-u00") || s.contains("g6-t00") || s.contains("c8816")) {
                    return true;
                }
            }
            else if (s.contains("samsung")) {
                if (s.contains("g3518") || s.contains("gt-n7100") || s.contains("gt-i9308") 
                		|| s.contains("gt-i9118") || s.contains("sch-p709e") || s.contains("sm-n9009"))
                	{
                    return true;
                }
            }
            else if (s.contains("oppo")) {
                if (s.contains("r817") || s.contains("x909t") || s.contains("x907") 
                		|| s.contains("r2017")) {
                    return true;
                }
            } else if (s.contains("coolpad")) {
                if (s.contains("5950") || s.contains("8729") || s.contains("8675") 
                		|| s.contains("5218s")
                		|| s.contains("9190l") || s.contains("8020")) {
                    return true;
                }
            }else if (s.contains("zte")) {
                if (s.contains("n918st") || s.contains("v965")) {
                    return true;
                }
            }else if (s.contains("lenovo")) {
                if (s.contains("a788t")) {
                    return true;
                }
            }else if (s.contains("cmdc")) {
                if (s.contains("m811")) {
                    return true;
                }
            }else if (s.contains("tcl")) {
                if (s.contains("p728m")) {
                    return true;
                }
            }else if (s.contains("hisense")) {
                if (s.contains("e956")) {
                    return true;
                }
            }else if (s.contains("meizu")) {
                if (s.contains("mx4")) {
                    return true;
                }
            }else if (s.contains("alps")) {
                if (s.contains("aux-i6t")) {
                    return true;
                }
            }
            else if (s.contains("mbk89_wet_jb2")) {
            	return true;
            }
            
        }
        // Without a model match the device still counts as special after three recorded init
        // errors.
        return isInitBlocked();
	}
	
}
