// Stand-in for Baidu autoupdate's update description: a version name and where its package is downloaded.
package com.baidu.autoupdatesdk;

public class AppUpdateInfo {
	final String versionName;
	final String downloadUrl;

	public AppUpdateInfo(String versionName, String downloadUrl) {
		this.versionName = versionName;
		this.downloadUrl = downloadUrl;
	}

	public String getAppVersionName() {
		return versionName;
	}
}
