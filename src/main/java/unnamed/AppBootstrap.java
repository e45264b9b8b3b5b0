/*
 * Holds process-wide application state in static fields and brings the app up in two steps. init
 * records the ApplicationExt and loads screen metrics, log levels and the saved call mode.
 * startServices then starts VoipService, a phone-state listener and two broadcast receivers before
 * it runs the login check. startServices and registerLoginCheck dereference app, so init must run
 * first. getAppContext falls back to the main tab's application context when app is unset.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import com.evsafen.voip.ApplicationExt;
import com.evsafen.voip.appUi.MainTabUI;
import com.evsafen.voip.platform.BRExt;
import com.evsafen.voip.platform.GloadReceiver;
import com.evsafen.voip.platform.VoipService;

public class AppBootstrap {

	public static MainTabUI mainTab;
	public static boolean initDone = false;
	public static ApplicationExt app;
	public static boolean serviceStarted = false;
	public static boolean tipsDisabled = false;
	public static boolean debugFlag = false;
	public static final String ACTION_PREFIX = "com.evsafen.voip." + DefaultValues.class.getName() + ".action";
	public static int startCount = 0;
	public static int sdkVersion = 3;
	public static String currentTag = "";
	/**
	 * Default timeout in milliseconds; getTimeout instead returns fixed values of 20000 or 25000
	 * depending on its flag.
	 */
	public static int timeoutMillis = 15000;
	public static String charsetName = "UTF-8";
	/** Set once the app starts to quit. */
	public static boolean exiting = false;
	/** How a dialled number is called (0 to 4, DialHelper.startCallWithMenu); 0 offers the call menu. */
	public static int callMode = 0;

	public static boolean isFalse() {
		return false;
	}

	public static String getLanguage() {
		return "zh-cn";
	}

	public static void init(ApplicationExt app) {
		AppBootstrap.tipsDisabled = false;
		AppBootstrap.app = app;
		initDone = false;
		if (initDone && !isDebuggable(AppBootstrap.app, AppBootstrap.app.getPackageName())) {
			initDone = false;
		}

		// Build.VERSION.SDK is the API level as a string, parsed to an int here.
		sdkVersion = Integer.valueOf(Build.VERSION.SDK);

		DisplayUtils.initScreenMetrics(app);
		Logger2.loadLevels();
		callMode = AppPreferences.getInt("call_mode", 0);
	}

	public static int getTimeout(boolean oem) {
		return oem ? 20000 : 25000;
	}

	/**
	 * Returns false both when the package is not debuggable and when the lookup fails, since any
	 * exception is swallowed.
	 */
	public static boolean isDebuggable(Context c, String pkgName) {
		boolean debuggable = false;

		try {
			PackageInfo pinfo = c.getPackageManager().getPackageInfo(pkgName, PackageManager.GET_ACTIVITIES);
			if (pinfo != null) {
				debuggable = (pinfo.applicationInfo.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
			}
		} catch (Exception error) {
			//nothing to do
		}
		return debuggable;
	}

	public static void startServices() {
		Intent intent = new Intent();
		intent.setClass(app, VoipService.class);
		app.startService(intent);

		app.phoneState = new PhoneStateHelper();
		app.phoneState.startListening();

		app.primaryReceiver = new GloadReceiver();
		// An IntentFilter with data schemes only matches intents whose data URI uses one of them.
		// This filter therefore takes media events on file URIs and package-added events on
		// package URIs.
		IntentFilter mediaStateFilter = new IntentFilter();
		// Integer.MAX_VALUE requests the highest delivery priority for ordered broadcasts.
		mediaStateFilter.setPriority(Integer.MAX_VALUE);
		mediaStateFilter.addAction(Intent.ACTION_MEDIA_MOUNTED);
		mediaStateFilter.addAction(Intent.ACTION_MEDIA_UNMOUNTED);
		mediaStateFilter.addAction(Intent.ACTION_MEDIA_REMOVED);
		mediaStateFilter.addAction(Intent.ACTION_MEDIA_BAD_REMOVAL);
		mediaStateFilter.addAction(Intent.ACTION_MEDIA_NOFS);
		mediaStateFilter.addDataScheme("file");

		mediaStateFilter.addAction(Intent.ACTION_PACKAGE_ADDED);
		mediaStateFilter.addDataScheme("package");
		app.registerReceiver(app.primaryReceiver, mediaStateFilter);

		app.secondaryReceiver = new GloadReceiver();
		// No data scheme is added here, so this filter matches the connectivity, screen and custom
		// actions only when they carry no data URI.
		IntentFilter connectFilter = new IntentFilter();
		connectFilter.setPriority(Integer.MAX_VALUE);
		connectFilter.addAction(android.net.ConnectivityManager.CONNECTIVITY_ACTION);
		connectFilter.addAction(Intent.ACTION_SCREEN_OFF);
		connectFilter.addAction(Intent.ACTION_SCREEN_ON);
		connectFilter.addAction(BRExt.gloadReceiverName);
		app.registerReceiver(app.secondaryReceiver, connectFilter);

		registerLoginCheck();
	}

	public static Context getAppContext() {
		return app != null ? app : (mainTab != null ? mainTab.getApplicationContext() : null);
	}

	/**
	 * Runs the LoginCheck setup only while initDone is false, and swallows any failure so startup
	 * continues.
	 */
	static void registerLoginCheck() {
		try {
			if (!initDone) {
				LoginCheck.getInstance().init(AppBootstrap.app.getApplicationContext());
			}
		} catch (Exception e) { }
	}
}
