/*
 * Typed accessors over the shared "app_info" preference file, plus bookkeeping for the system tip
 * schedule, the one-time preview flag and a cached share link and message. The get and set
 * wrappers delegate to CacheBase with this file name. The share and preview methods open the file
 * directly through AppBootstrap.app, so init must have set it. saveShareInfo fills share_url,
 * share_content and share_update from a server request, and the share getters read them back with
 * string-resource fallbacks.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import com.dalnenor.packet_b.R;

import java.util.Date;
import java.util.Random;

public class AppPreferences extends CacheBase {

    public static boolean getBoolean(String key, boolean value) {
        return readBoolean(getPrefsName(), key, value);
    }

    public static String getPrefsName() {
        return "app_info";
    }

    public static int getInt(String key, int value) {
        return readInt(getPrefsName(), key, value);
    }

    public static boolean setBoolean(String key, boolean value) {
        return writeBoolean(getPrefsName(), key, value);
    }

    /**
     * Defaults to true when the flag was never written; wasAppRunning writes it to false.
     */
    public static boolean isAppRunning() {
        return getBoolean("appRunState", true);
    }

    /**
     * Records the tip as shown and schedules the next showing 1 to 4 days ahead, since nextInt(4)
     * yields 0 to 3 before the added 1. If anything throws, "0" is stored, which isSystemTipDue
     * reads as never due. Always returns true.
     */
    public static boolean showSystemTip(long id) {
        try {
            setLong("systip_show_id", id);
            Date today = new Date();
            if (today != null) {
                String tip = DateUtil.addDaysFormatted(today, new Random().nextInt(getTipIntervalDays()) + 1);
                setString("systip_nextday", tip);
            }
        } catch (Exception e) {
            setString("systip_nextday", "0");
        }
        return true;
    }

    public static long getPromotoId() {
        return getLong("promoto_id", 0L);
    }

    public static String getShareUrl() {
        SharedPreferences glob = AppBootstrap.app.getSharedPreferences(getPrefsName(), Context.MODE_PRIVATE);
        String url = null;
        if (glob != null) {
            url = glob.getString("share_url", null);
        }
        // A missing or empty stored URL falls back to the mini_web_url string resource.
        return StringUtil.isEmpty(url) ? ResourceUtils.getString2(R.string.mini_web_url) : url;
    }

    public static boolean isShareExpired() {
        SharedPreferences glob = AppBootstrap.app.getSharedPreferences(getPrefsName(), Context.MODE_PRIVATE);
        if (glob != null) {
            long update = glob.getLong("share_update", 0L);

            // 86400000 / 60 is 1,440,000 ms, or 24 minutes. A share saved at time T counts as
            // fresh until T plus 24 minutes and as expired after that. A missing or zero timestamp
            // is always expired.
            if (update > 0L
                    && (System.currentTimeMillis() - (update + 86400000L / 60) <= 0)) {

                return false;
            }
        }
        return true;
    }

    public static long getSystemTipId() {
        return getLong("systemtip_id", 0L);
    }

    public static boolean setString(String key, String value) {
        return writeString(getPrefsName(), key, value);
    }
    public static long getLong(String key, long value) {
        return readLong(getPrefsName(), key, value);
    }

    static int getTipIntervalDays() {
        return 4;
    }

    /**
     * Writes appRunState as false and returns whether the write succeeded, not the previous value.
     */
    public static boolean wasAppRunning() {
        return setBoolean("appRunState", false);
    }

    public static boolean shouldShowPreview() {
        SharedPreferences prefs = AppBootstrap.app.getSharedPreferences(getPrefsName(), Context.MODE_PRIVATE);
        // A count below 2 means the preview is still due; markPreviewShown writes 2, after which
        // this returns false.
        return prefs != null && prefs.getInt("showPpreview", 0) < 2;
    }

    public static boolean setInt(String key, int value) {
        return writeInt(getPrefsName(), key, value);
    }

    public static boolean markPreviewShown() {
        SharedPreferences prefs = AppBootstrap.app.getSharedPreferences(getPrefsName(), Context.MODE_PRIVATE);
        boolean result = false;
        if (prefs != null) {
            Editor editor = prefs.edit();
            editor.putInt("showPpreview", 2);
            result = editor.commit();
        }
        return result;
    }

    public static String getString(String key, String value) {
        return readString(getPrefsName(), key, value);
    }

    /**
     * Never due while nextDay is "0". Otherwise it is due when the shown tip id differs from the
     * current systemtip_id, so a newly saved tip id shows at once. For the same id it is due on
     * the scheduled day, or once daysBetween(today, nextDay) reaches 4. A nextDay that was never
     * set reads as "", which is not "0".
     */
    public static boolean isSystemTipDue() {
        boolean flag = false;
        String nextDay = getString("systip_nextday", "");
        if (!nextDay.equals("0")) {
            long shownId = getLong("systip_show_id", 0L);

            if (shownId != getSystemTipId()) {
                flag = true;
            } else {
                String today = DateUtil.formatDate(new Date());

                if (nextDay.equals(today)) {
                    flag = true;
                } else if (DateUtil.daysBetween(today, nextDay) >= getTipIntervalDays()) {
                    flag = true;
                }
            }
        }

        return flag;
    }

    public static boolean saveSystemTipId(long tipId) {
        return setLong("systemtip_id", tipId);
    }

    public static boolean savePromotoId(long promotoId) {

        return setLong("promoto_id",promotoId);
    }

    /**
     * Stores the three share values in one commit, and only when the request succeeded and its
     * command is ok. Any exception leaves the earlier values untouched.
     */
    public static void saveShareInfo() {

        try {
            HttpResult response = ApiRequests.shareMsgUrl();
            if (response.success && response.isCmdOk()) {
                Editor editor = AppBootstrap.app.getSharedPreferences(getPrefsName(), Context.MODE_PRIVATE).edit();
                editor.putString("share_url", JsonUtil.getString(response.getJson(), "url", ""));
                editor.putString("share_content", JsonUtil.getString(response.getJson(), "msg", ""));
                // This save time is what isShareExpired measures against.
                editor.putLong("share_update", System.currentTimeMillis());
                editor.commit();
            }
        } catch (Exception e) {

        }
    }

    public static boolean setLong(String key, long value) {
        return writeLong(getPrefsName(), key, value);
    }

    public static String getShareContent() {
        SharedPreferences glob =  AppBootstrap.app.getSharedPreferences(getPrefsName(), Context.MODE_PRIVATE);
        String content = null;
        if(glob != null)
            content = glob.getString("share_content", null);
        return StringUtil.isEmpty(content)? ResourceUtils.getString2(R.string.invite_send_info): content;
    }

}
