/*
 * Background result for an app launch: stores status 5 for the app id in arg1 and reports action 3
 * when the stored flag is 0. Results that come from messages or have no id are ignored.
 */
package unnamed;

class DownloadStartListener implements TaskCallback {
	final AdWallAppManagerView owner;

	@Override
	public void onResult(TaskMessage message) {
		if (!message.fromMessage && message.getArg1() != null) {
			ContactDao.updateStatus(message.getArg1()
					.toString(), 5);
			if (ContactDao.findFlag(message.getArg1()
					.toString()) == 0)
				DownloadStore.reportAppAction(message.getArg1().toString(),
						3);
		}
	}

	DownloadStartListener(AdWallAppManagerView view) {
		owner = view;
	}
}
