/*
 * Reads and writes per-tip "new" flags in a private preferences file named app_new_tip. Each flag
 * is keyed by a TipKey constant's name, and an optional string is stored under that name plus a
 * _value suffix. Every method opens the preferences on first use and caches the handle in a static
 * field, so any of them may be called first. Errors are logged and turned into a default result
 * instead of being thrown. markVersionTipsRead resets a fixed group of flags once for each app
 * version.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

public class NewTipPrefs {
    /**
     * Null until the first call of any method here; every method checks it and fills it before
     * use.
     */
    private static SharedPreferences prefs = null;

    public static boolean getTipFlag(TipKey tipKey) {
        try {
            if (prefs == null) {
                prefs = AppBootstrap.app.getSharedPreferences("app_new_tip", Context.MODE_PRIVATE);
            }
            // A key that was never written reads as false.
            return prefs.getBoolean(tipKey.name(), false);
        } catch (Exception e) {
            Logger2.logException(e);
            return false;
        }
    }

    public static String getTipValue(TipKey tipKey, String str) {
        try {
            if (prefs == null) {
                prefs = AppBootstrap.app.getSharedPreferences("app_new_tip", Context.MODE_PRIVATE);
            }
            // For TarDial the string key is TarDial_value; the caller's default comes back when
            // that key is missing or when an error occurs.
            return prefs.getString(tipKey.name() + "_value", str);
        } catch (Exception e) {
            Logger2.logException(e);
            return str;
        }
    }

    public static boolean markVersionTipsRead() {
        boolean z = false;
        try {
            if (prefs == null) {
                prefs = AppBootstrap.app.getSharedPreferences("app_new_tip", Context.MODE_PRIVATE);
            }
            String appVersionName = AppDialogUtil.getAppVersionName();
            // An empty or null version name falls back to a fixed version string, so the
            // once-per-version marker always has a key.
            if ("".equals(appVersionName) || appVersionName == null) {
                appVersionName = "2.0.2";
            }
            // The version name is itself stored as a boolean marker, so the reset below runs once
            // per app version; later calls write nothing and return false.
            if (!prefs.getBoolean(appVersionName, false)) {
                SharedPreferences.Editor edit = prefs.edit();
                // These flags are cleared in the same commit as the marker; NONE and TarMoney are
                // not touched by the reset.
                edit.putBoolean(TipKey.TarContact.name(), false);
                edit.putBoolean(TipKey.TarDial.name(), false);
                edit.putBoolean(TipKey.TarSetting.name(), false);
                edit.putBoolean(TipKey.Set_More_About.name(), false);
                edit.putBoolean(TipKey.Set_More_AreaCode.name(), false);
                edit.putBoolean(TipKey.Set_More_Dial.name(), false);
                edit.putBoolean(TipKey.Set_More_Help.name(), false);
                edit.putBoolean(TipKey.Set_More_GetMoney.name(), false);
                edit.putBoolean(TipKey.Set_More_QueryAccout.name(), false);
                edit.putBoolean(TipKey.Set_More_Update.name(), false);
                edit.putBoolean(TipKey.Set_More_UserManager.name(), false);
                edit.putBoolean(appVersionName, true);
                // Returns the commit result, true only when the flags and the marker were all
                // written together.
                z = edit.commit();
            }
        } catch (Exception e) {
            Logger2.logException(e);
        }
        return z;
    }

    public static boolean setTipFlag(TipKey tipKey, boolean z) {
        // Only the flag is written; any stored _value string for this key keeps its old content.
        return setTipFlagWithValue(tipKey, z, null);
    }

    public static boolean setTipFlagWithValue(TipKey tipKey, boolean z, String str) {
        try {
            if (prefs == null) {
                prefs = AppBootstrap.app.getSharedPreferences("app_new_tip", Context.MODE_PRIVATE);
            }
            SharedPreferences.Editor edit = prefs.edit();
            edit.putBoolean(tipKey.name(), z);
            // A null string skips the value write, so the previous value stays in place.
            if (str != null) {
                edit.putString(tipKey.name() + "_value", str);
            }
            // The flag and the optional value go out in a single synchronous commit.
            return edit.commit();
        } catch (Exception e) {
            Logger2.logException(e);
            return false;
        }
    }
}
