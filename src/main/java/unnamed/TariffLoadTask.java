/*
 * Loads the tariff rate list for TariffQueryView, first from a cached tarifftable.data file so
 * rows show at once, then from WalletApi.queryRateList, whose rows replace the cached ones on
 * success. Progress reaches the view's handler as codes 1 to 4. querying is reset at the end so
 * startQuery can run again.
 */
package unnamed;

import java.util.ArrayList;

class TariffLoadTask implements TaskCallback {

	final TariffQueryView view;

	TariffLoadTask(TariffQueryView tariffQueryView) {
		this.view = tariffQueryView;
	}

	@Override
	public void onResult(TaskMessage result) {
		if (result.fromMessage) {
			return;
		}
		try {
			String path = StorageManager.getFilePath(StorageLocation.USER,
					FileCategory.Text, "tarifftable.data");
			boolean loaded = false;
			if (StorageManager.isFile2(path)) {
				String content = JsonUtil.readText(path);
				ArrayList cached = WalletApi.parseRateList(JsonUtil.parse(content));
				if (cached != null && cached.size() > 0) {
					loaded = true;
					// Cached rows are appended to whatever items already holds.
					view.items.addAll(cached);
					view.handler.sendEmptyMessage(1);
					view.handler.sendEmptyMessage(2);
				}
			}
			TaskMessage taskmessage = WalletApi.queryRateList(path, loaded);
			view.handler.sendEmptyMessage(1);
			if (((Boolean) taskmessage.getArg1()).booleanValue()) {
				ArrayList rates = (ArrayList) taskmessage.getArg2();
				if (rates != null) {
					view.items.clear();
					view.items.addAll(rates);
					view.handler.sendEmptyMessage(2);
					view.querying = Boolean.valueOf(false);
					loaded = true;
				}
			}
			// Code 3 is sent only when neither source produced rows, for example when there is no
			// cache file and the query fails.
			if (!loaded) {
				view.handler.sendEmptyMessage(3);
			}
		} catch (Exception exception) {
			Logger2.logException(exception);
		}
		view.handler.sendEmptyMessage(4);
		view.querying = Boolean.valueOf(false);
	}
}
