/*
 * Handles row button presses, where i is the action and obj the row index. Action 1 starts the
 * download (progress -1 becomes 0), 2 cancels it, 3 installs the cached package file, and 4 or 5
 * opens an installed app or handles a missing one. Actions 1, 2 and 4 or 5 store the app's status
 * through ContactDao.
 */
package unnamed;

import android.content.Intent;

import com.dalnenor.packet_b.R;

class ItemActionListener implements IndexedValueListener {
	final AdWallAppManagerView owner;

	@Override
	public void onIndexedValue(int i, Object obj) {
		if (owner.appList == null)
			return;
		int j = ((Integer) obj).intValue();
		AppRef app = (AppRef) owner.appList.getAt(j);
		if (app == null)
			return;
		switch (i) {
		case 1:
			if (app.progress == -1)
				app.progress = 0;
			ContactDao.updateStatus(app.id, app.status);
			DownloadManager.getInstance().startTask(app.id);
			return;

		case 2:
			DownloadManager.getInstance().cancelTask(1, app.id);
			ContactDao.updateStatus(app.id, app.status);
			return;

		case 3:
			String s2 = StorageManager.resolveFile(
					StorageLocation.USER, FileCategory.App,
					DownloadStore.cacheKey(app), true);
			if (!StringUtil.isEmpty(s2))
				PackageUtils.installApk(
						owner.getEntityActivity(), s2);
			else
				AppDialogUtil
						.showTextDialog(
								owner.getEntityActivity(),
								ResourceUtils
										.getString2(R.string.adwall_read_inst_file_error));
			return;

		case 4:
		case 5:
			boolean flag1 = false;
			if (StringUtil.isEmpty(app.packageName))
				return;
			// Status 4 moves to 5, and the launch report runs on a secondary thread through
			// submitListener before the package check.
			if (app.status == 4) {
				app.status = 5;
				TaskRunner runner = new TaskRunner();
				runner.setSecondListenerAndResult(owner.submitListener,
						new TaskMessage(app.id));
				runner.startSecondary();
			}
			// When the package is not installed, status 4 or 5 shows the read error and falls back
			// to 3; status 3 then checks for the cached file and becomes 6 if none resolves. flag1
			// keeps the dialog from showing twice: status 4 with no package and no file ends at 6
			// with one dialog.
			if (PackageUtils.getPackageInfo2(app.packageName) == null) {
				if (app.status == 4 || app.status == 5) {
					AppDialogUtil
							.showTextDialog(
									owner.getEntityActivity(),
									ResourceUtils
											.getString2(R.string.adwall_read_inst_file_error));
					flag1 = true;
					app.status = 3;
					ContactDao.updateFlags(app.id, app.status, -1);
				}
				if (app.status == 3) {
					String s3 = StorageManager.resolveFile(
							StorageLocation.USER,
							FileCategory.App,
							DownloadStore.cacheKey(app), true);
					if (StringUtil.isEmpty(s3)) {
						if (!flag1)
							AppDialogUtil
									.showTextDialog(
											owner.getEntityActivity(),
											ResourceUtils
													.getString2(R.string.adwall_read_inst_file_error));
						app.status = 6;
						ContactDao.updateFlags(app.id, app.status, -1);
					}
				}
			} else {
				try {
					// Any failure here is logged and the press is dropped, including a null launch
					// intent for a package with no launcher activity.
					Intent intent = AppBootstrap.app
							.getPackageManager()
							.getLaunchIntentForPackage(
									app.packageName);
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					AppBootstrap.app.startActivity(intent);
				} catch (Exception exception) {
					Logger2.logException(exception);
				}
			}
			return;
		}
	}

	ItemActionListener(AdWallAppManagerView view) {
		owner= view;
	}
}
