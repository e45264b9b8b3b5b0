/*
 * Background result for the app info screen's submit, switched on the int in arg1. For 0 or 6 with
 * item status 1, it calls activate: non-empty content is stored as the title, status stays 1 and
 * the download starts, while any failure sets status 0 and posts message 101 with an error text.
 * Other item statuses fall through to the case 4 path. loadingLock is cleared after every result
 * that did not come from a message.
 */
package unnamed;

import com.dalnenor.packet_b.R;

class OrderSubmitListener implements TaskCallback {
	final AppInfoView owner;

	OrderSubmitListener(AppInfoView info) {
		owner = info;
	}

	@Override
	public void onResult(TaskMessage message) {
		if (!message.fromMessage) {
			switch (((Integer) message.getArg1()).intValue()) {
			case 0:
			case 6:
				if (owner.appItem.status == 1) {
					HttpResult response = ApiRequests.activate(
							owner.appId, "");
					if (response.success) {
						if (response.isCmdOk()) {
							String s = response.getContent();
							if (StringUtil.isEmpty(s)) {
								owner.appItem.status = 0;
								owner.uiHandler
										.sendMessage(owner.uiHandler
												.obtainMessage(101, ResourceUtils
														.getString2(
																R.string.adwall_submit_order_error)));
								break;
							}
							owner.appItem.status = 1;
							ContactDao.updateTitle(
									owner.appId, s,
									owner.appItem.status);
							DownloadManager.getInstance()
									.startTask(owner.appId);
							break;
						}
						owner.appItem.status = 0;
						owner.uiHandler
								.sendMessage(owner.uiHandler
										.obtainMessage(101,
												response.getContent()));
					} else {
						owner.appItem.status = 0;
						owner.uiHandler
								.sendMessage(owner.uiHandler
										.obtainMessage(101,
												response.text));
					}
					break;
				}
				// any other state is handled like case 4
			case 4:
				// Stores status 5. For category 0 the item becomes 5 only when the report's arg1
				// is true; other categories become 5 at once.
				ContactDao.updateStatus(owner.appId, 5);
				if (owner.appItem.category == 0) {
					Boolean flag = (Boolean) DownloadStore.reportAppAction(
							owner.appId, 3).getArg1();
					if (flag.booleanValue())
						owner.appItem.status = 5;
				} else {
					owner.appItem.status = 5;
				}
				break;
			}
			owner.loadingLock = false;
		}
	}
}
