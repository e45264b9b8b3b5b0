package unnamed;

import android.content.Intent;

import com.evsafen.voip.platform.BRExt;

/**
 * Reports to the server that an app of the ad wall was installed (GloadReceiver on
 * PACKAGE_ADDED).
 */
public class PackageAddedThread extends Thread {
	final String pkgName;

	public PackageAddedThread(String pkgName) {
		this.pkgName = pkgName;
	}

	/**
	 * An installed app of the ad wall is marked installed (4) and the pages are told (5009);
	 * then the install is reported. Other packages are left alone.
	 */
	@Override
	public void run() {
		String appId = ContactDao.findByPackage(pkgName);
		if (appId == null)
			return;
		ContactDao.updateStatus(appId, 4);
		String[] actions = { BRExt.appInfoName, BRExt.adWallAppManagerName };
		for (String action : actions) {
			Intent intent = new Intent(action);
			intent.putExtra("nofince", 5009);
			intent.putExtra("id", appId);
			intent.putExtra("run", false);
			BRExt.sendAttested(AppBootstrap.app, intent);
		}
		DownloadStore.reportAppAction(appId, 2);
	}
}
