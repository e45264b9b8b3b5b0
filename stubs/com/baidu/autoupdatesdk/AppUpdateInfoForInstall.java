// Stand-in for Baidu autoupdate's already downloaded package.
package com.baidu.autoupdatesdk;

public class AppUpdateInfoForInstall {
	final String installPath;

	public AppUpdateInfoForInstall(String installPath) {
		this.installPath = installPath;
	}

	public String getInstallPath() {
		return installPath;
	}
}
