/*
 * Reports pending app actions for the ad wall: while the page is alive and the network is up, it
 * takes the entries from ContactDao.listPending, waits one second, then reports each key through
 * DownloadStore.reportAppAction.
 */
package unnamed;

import android.os.SystemClock;

import java.util.Map;
import java.util.Set;

class AdwallReportListener
		implements TaskCallback {
	final AdwallMainView view;

	AdwallReportListener(AdwallMainView paramAdwallMainView) {
		this.view = paramAdwallMainView;
	}

	@Override
	public void onResult(TaskMessage paramTaskMessage) {
		if ((!this.view.destroyed) && (NetworkUtil.isNetworkAvailable())) {
			OrderedMap localOrderedMap = ContactDao.listPending();
			if ((localOrderedMap == null) || (localOrderedMap.size() <= 0)) {
				return;
			}
			SystemClock.sleep(1000L);
			// destroyed is checked again before each report so teardown stops the loop early; a
			// value of 4 is reported as action 2, any other value as 3.
			for (Map.Entry localEntry : (Set<Map.Entry>) localOrderedMap.entries()) {
				if (!this.view.destroyed) {
					DownloadStore.reportAppAction((String) localEntry.getKey(),
							((Integer) localEntry.getValue()).intValue() == 4 ? 2 : 3);
				}
			}
		}
	}
}
