package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Reads and writes of one value in a named SharedPreferences file of the app. A write returns
 * whether it was committed.
 */
public class CacheBase {

	static SharedPreferences prefs(String name) {
		return AppBootstrap.app.getSharedPreferences(name, Context.MODE_PRIVATE);
	}

	public static boolean readBoolean(String name, String key, boolean def) {
		return prefs(name).getBoolean(key, def);
	}

	public static int readInt(String name, String key, int def) {
		return prefs(name).getInt(key, def);
	}

	public static long readLong(String name, String key, long def) {
		return prefs(name).getLong(key, def);
	}

	public static String readString(String name, String key, String def) {
		return prefs(name).getString(key, def);
	}

	public static String readCache(String name, String key, String def) {
		return readString(name, key, def);
	}

	public static boolean writeBoolean(String name, String key, boolean value) {
		return prefs(name).edit().putBoolean(key, value).commit();
	}

	public static boolean writeInt(String name, String key, int value) {
		return prefs(name).edit().putInt(key, value).commit();
	}

	public static boolean writeLong(String name, String key, long value) {
		return prefs(name).edit().putLong(key, value).commit();
	}

	public static boolean writeString(String name, String key, String value) {
		return prefs(name).edit().putString(key, value).commit();
	}

	public static boolean writeCache(String name, String key, String value) {
		return writeString(name, key, value);
	}
}
