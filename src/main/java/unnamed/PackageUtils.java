/*
 * Wraps PackageManager and ActivityManager queries for package details and running processes, and
 * builds an APK install intent. Lookups that fail return null or an empty string rather than
 * throwing; installApk and isProcessRunning catch nothing.
 */
package unnamed;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;

import java.io.File;
import java.util.List;

public class PackageUtils {

	/**
	 * Returns null when no package has that name.
	 */
	public static PackageInfo getPackageInfo2(String packageName) {
		PackageInfo packageInfo = null;
		try {
			PackageManager packageManager = AppBootstrap.app.getPackageManager();
			packageInfo = packageManager.getPackageInfo(packageName, 0);
		} catch (PackageManager.NameNotFoundException e) {
		}
		return packageInfo;
	}

	public static String getPackageName(Context context) {
		String value = "";
		try {
			value = context.getPackageName();
		} catch (Exception e) {
		}
		return value;
	}

	/**
	 * Returns null when no process has that pid or when the query throws.
	 */
	public static String getProcessName(Context context, int pid) {
		try {
			ActivityManager am = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE));
			for (ActivityManager.RunningAppProcessInfo appProcess : am.getRunningAppProcesses()) {
				if (appProcess.pid == pid) {
					return appProcess.processName;
				}
			}
		} catch (Exception e) {
		}
		return null;
	}

	public static void installApk(Context context, String filePath) {
		Intent intent = new Intent();
		// NEW_TASK lets a context that is not an Activity start the installer.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setAction(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(new File(filePath)), "application/vnd.android.package-archive");
		context.startActivity(intent);
	}

	/**
	 * True when any running process name, with any ':suffix' removed, equals processName; e.g.
	 * com.a:push matches com.a.
	 */
	public static boolean isProcessRunning(String processName) {
		ActivityManager am = ((ActivityManager) AppBootstrap.app.getSystemService(Context.ACTIVITY_SERVICE));
		List<ActivityManager.RunningAppProcessInfo> infs = am.getRunningAppProcesses();
		for (ActivityManager.RunningAppProcessInfo inf : infs) {
			String name = inf.processName;
			int pos = name.indexOf(":");
			if (pos > -1) {
				// Compare only the package part of "package:subprocess"
				name = name.substring(0, pos);
				if (name != null && name.equals(processName)) {
					return true;
				}
			} else {
				// A name with no colon must match exactly.
				if (name.equals(processName)) {
					return true;
				}
			}
		}
		return false;
	}

}
