/*
 * Preference accessors like those in AppPreferences, but stored in a file named "app_info" plus
 * the current CallConfig.serverAccount. Each account therefore keeps its own values, and the file
 * switches whenever the account changes. With an empty account the name is plain "app_info", the
 * same file AppPreferences uses. The overloads taking a prefsName read or write whatever file the
 * caller names.
 */
package unnamed;

public class UserStatusPrefs extends CacheBase {

    public static boolean getBoolean(String key, boolean value) {
        return readBoolean(getDefaultPrefsName(), key, value);
    }

    public static String getDefaultPrefsName() {
        return "app_info" + CallConfig.serverAccount;
    }

    public static int getInt(String key, int value) {
        return readInt(getDefaultPrefsName(), key, value);
    }

    public static long getLong(String key, long value) {
        return readLong(getDefaultPrefsName(), key, value);
    }

    /**
     * Null or empty input falls back to the current account's file rather than to plain
     * "app_info".
     */
    public static String getPrefsName(String serverAccount) {
        return serverAccount != null && !"".equals(serverAccount)? ("app_info" + serverAccount) : getDefaultPrefsName();
    }

    public static boolean setBoolean(String key, boolean value) {
        return writeBoolean(getDefaultPrefsName(), key, value);
    }

    /**
     * Compares the count saved by setStatusCount with the last acknowledged value. A zero count
     * resets the stored status and gives false. Status 1 with any nonzero count always gives true
     * without storing anything. For other ids, a difference is stored and reported once: after
     * setStatusCount(3, 5), the first call returns true and stores 5, and the next returns false.
     */
    public static boolean checkStatusChanged(int statusId) {
        boolean result = false;
        String countKey  = "us_status_n_" + statusId;
        String statusKey = "us_status_" + statusId;
        int count = UserStatusPrefs.getInt(countKey, 0);

        if (count == 0) {
            setInt(statusKey, count);
        } else if (statusId == 1) {
            result = true;
        } else if (UserStatusPrefs.getInt(statusKey, 0) != count) {
            setInt(statusKey, count);
            result = true;
        }

        return result;
    }

    public static boolean setInt(String key, int value) {
        return writeInt(getDefaultPrefsName(), key, value);
    }

    public static boolean setStatusCount(int statusId, int statusCount) {
        String key = "us_status_n_" + statusId;
        return setInt(key, statusCount);
    }

    public static boolean setLong(String key, long value) {
        return writeLong(getDefaultPrefsName(), key, value);
    }

    public static long getLong(String prefsName, String key, long value) {
        return readLong(prefsName, key, value);
    }

    public static boolean setLong(String prefsName, String key, long value) {
        return writeLong(prefsName, key, value);
    }

    public static boolean setBoolean(String prefsName, String key, boolean value) {
        return writeBoolean(prefsName, key, value);
    }
}
