/*
 * Writes messages to the Android log once startup is done, and keeps a level and module pair.
 * loadLevels accepts the stored pair only when it checks against a stored hash; otherwise
 * updateLevels derives the pair from the startup flags. trimLogFile hands the log file in the Logs
 * folder to ApiRequests before deleting it.
 */
package unnamed;

import android.util.Log;

import com.melvoto.library.natives.DataTransCode;

import java.io.File;

public class Logger2 {

	static LogLevel level = LogLevel.NONE;
	static LogModule module = LogModule.NONE;

	/**
	 * Before both startup and the service have begun, everything is off; once either has started,
	 * everything is enabled.
	 */
	static void updateLevels() {
		if (!AppBootstrap.initDone && !AppBootstrap.serviceStarted) {
			level = LogLevel.NONE;
			module = LogModule.NONE;
			return;
		}

		level = LogLevel.All;
		module = LogModule.AppInfo;
	}

	public static void log(int logLevel, String TAG, String msg) {
		log(logLevel, TAG, msg, null);
	}

	public static void log(int logLevel, String TAG, String msg, Throwable ex) {
		// Messages logged before initDone, and null messages, are dropped.
		if (!AppBootstrap.initDone) {
			return;
		}

		if (msg == null) {
			return;
		}
		switch (logLevel) {
			case Log.VERBOSE:
				Log.v(TAG, msg, ex);
				break;
			case Log.DEBUG:
				Log.d(TAG, msg, ex);
				break;
			case Log.INFO:
				Log.i(TAG, msg, ex);
				break;
			case Log.WARN:
				Log.w(TAG, msg, ex);
				break;
			case Log.ERROR:
				Log.e(TAG, msg, ex);
				break;
			// Unknown priorities are logged as warnings.
			default:
				Log.w(TAG, msg, ex);
				break;
		}
		return;
	}

	public static void logException(Exception ex) {
		if (!AppBootstrap.initDone) {
			return;
		}
		String TAG = "VoipApp";
		Log.e(TAG, Log.getStackTraceString(ex));
	}

	public static void logWarning(String TAG, String msg) {
		log(Log.WARN, TAG, msg);
	}

	public static void loadLevels() {
		// Each key reads as 0 when it is absent.
		int level_index = AppPreferences.getInt("log_l", 0);
		int module_type = AppPreferences.getInt("log_t", 0);
		int hash_level = AppPreferences.getInt("log_k", 0);
		// The stored levels are only trusted when their encrypted hash matches
		String str1 = DataTransCode.getInstance().LocalEncrypt(String.valueOf(level_index) + String.valueOf(module_type));
		if (str1.hashCode() == hash_level) {
			level = LogLevel.fromValue(level_index);
			module = LogModule.fromValue(module_type);
		} else {
			updateLevels();
		}
	}

	public static String getLogFilePath() {
		return StorageManager.getFilePath(StorageLocation.Logs, FileCategory.None, "log.data");
	}

	public static void deleteLogFile() {
		try {
			StorageManager.deleteFile(getLogFilePath());
		} catch (Exception ignore) {
		}
	}

	public static void trimLogFile() {
		try {
			File file = StorageManager.getFileIfExists(getLogFilePath());
			if (file != null) {
				// 5L keeps the product in long arithmetic, giving 5 × 1024 × 1024 = 5,242,880. The
				// local file is deleted only when the request succeeds and its command is ok; any
				// exception leaves the file in place.
				HttpResult result = ApiRequests.emptyRequest(CallConfig.serverAccount, file.getPath(), 5L * 1024 * 1024);
				if (result.success && result.isCmdOk()) {
					deleteLogFile();
				}
			}
		} catch (Exception ignore) {
		}
	}

}
