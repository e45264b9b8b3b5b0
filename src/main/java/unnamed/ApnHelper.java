/*
 * Classifies the device's mobile data connection by reading the preferred entry from the telephony
 * carriers provider and matching its lowercased APN name against fixed substrings. getApnInfo
 * drives this through getPreferredApn, and falls back to the system default proxy host when no
 * preferred entry exists. Results are two-element arrays of a type code and a name, or null.
 */
package unnamed;

import android.database.Cursor;
import android.net.Proxy;
import android.net.Uri;
import android.text.TextUtils;

public class ApnHelper {

    public static final Uri carriersUri = Uri.parse("content://telephony/carriers");
    public static final Uri preferApnUri = Uri.parse("content://telephony/carriers/preferapn");

    /**
     * 获取优选接入点
     */
    public static String[] getPreferredApn() {

        String[] apn = null;
        try {

            // Columns are requested in this order so that indexes 1 to 3 below map to apn, numeric
            // and mnc; _id at index 0 is not copied.
            Cursor cursor = AppBootstrap.app.getContentResolver().query(preferApnUri, new String[]{"_id", "apn", "numeric", "mnc"},
                null, null, null);

            // Only the first row is read, and an empty cursor leaves apn null. Any exception, such
            // as a denied query, is swallowed and also yields null.
            if (cursor != null && cursor.moveToFirst()) {
                apn = new String[]{cursor.getString(1), cursor.getString(2), cursor.getString(3)};
            }
            if (cursor != null) {
                cursor.close();
            }
        } catch (Exception e) {
        }
        return apn;
    }

    /**
     * 解析接入点名称
     */
    public static String[] parseApnType(String apn) {
        if (!StringUtil.isEmpty(apn)) {

            // Matching ignores case, and the returned name is the lowercased form, e.g. "CMNET"
            // gives {"1", "cmnet"}. Empty input, or a name matching neither list, gives null.
            String strApn = apn.toLowerCase();
            // net接入
            if (strApn.contains("cmnet") || strApn.contains("3gnet") || strApn.contains("uninet")
                || strApn.contains("#777") || strApn.contains("ctnet") || strApn.contains("internet")) {
                return new String[]{"1", strApn};

                // wap接入
            } else if (strApn.contains("cmwap") || strApn.contains("ctwap") || strApn.contains("3gwap") || strApn.contains("uniwap")
                || strApn.contains("g3wap")) {
                return new String[]{"2", strApn};
            }
        }
        return null;
    }

    /**
     * 网络类型1=NET;2=WAP;3=MOBILE;
     */
    public static String[] getApnInfo() {
        // 获取优选接入点
        String[] prefer = getPreferredApn();

        if (prefer == null) {
            try {
                // 在无优选接入点情况使用代理
                String host = Proxy.getDefaultHost();
                if (!TextUtils.isEmpty(host)) {
                    // Any non-empty default proxy host is reported as wap (code 2). Only one exact
                    // host string maps the name to ctwap; every other host maps to cnwap.
                    return new String[]{"2", "10.0.0.200".equals(host) ? "ctwap" : "cnwap"};
                }
            } catch (Exception e) {
            }

            // With no preferred APN and no proxy host the result is null, not the mobile default
            // used below.
            return null;
        }

        // 接入点名称
        if (prefer.length > 0 && prefer[0] != null) {
            String apn = prefer[0].toLowerCase();

            // net接入
            if (apn.contains("3gnet") || apn.contains("internet")) {
                return new String[]{"3", "3g"};
            } else if (apn.contains("cmnet") || apn.contains("uninet")
                || apn.contains("#777") || apn.contains("ctnet")) {
                return new String[]{"1", apn};
            } else if (apn.contains("cmwap") || apn.contains("ctwap") || apn.contains("3gwap") || apn.contains("uniwap")
                || apn.contains("g3wap")) {
                return new String[]{"2", apn};
            }
        }

        // 找不到，按移动网络处理
        return new String[]{"3", "3g"};
    }

}
