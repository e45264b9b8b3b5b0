/*
 * Background page loader run by startLoad: it reads 16 rows from the store at pageOffset, drops
 * rows already shown, appends the rest and posts codes to AdWallHandler. An arg1 of true restarts
 * at offset 0; otherwise the offset moves on by 16.
 */
package unnamed;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;

class InstallStateListener implements TaskCallback {
	final AdWallAppManagerView owner;

	@Override
	public void onResult(TaskMessage message) {
		// Results that arrive as messages are skipped. A page of fewer than 16 rows marks that
		// there are no more pages (scrollState 1).
		if (!message.fromMessage) {
			boolean flag = ((Boolean) message.getArg1()).booleanValue();
			int i = ((Integer) message.getArg2()).intValue();
			if (flag)
				owner.pageOffset = 0;
			else
				owner.pageOffset = owner.pageOffset + 16;
			OrderedMap appToMap = ContactDao.findPage(
					owner.pageOffset, 16);
			if (appToMap == null || appToMap.size() < 16)
				owner.scrollState = 1;
			if (appToMap != null && appToMap.size() > 0) {
				if (owner.appList != null && owner.appList.size() > 0) {
					for (int j=0; j < appToMap.size(); j++)
						if (owner.appList.containsKey(appToMap.keyAt(j))) {
							appToMap.removeAt(j);
							j--;
						}
				}
				owner.uiHandler.sendEmptyMessage(1);
				if (appToMap.size() > 0 && owner.appList != null) {
					owner.appList.addAll(appToMap);
					owner.uiHandler.sendEmptyMessage(3);
					owner.uiHandler.sendEmptyMessage(2);
					// The load lock is released as soon as new rows are added. Image caching
					// continues after that and stops early once its token is no longer pending.
					owner.loadLock = false;
					Iterator iterator = ((Set) appToMap.entries()).iterator();
					while (iterator.hasNext()) {
						Map.Entry entry = (Map.Entry) iterator
								.next();
						if (!owner.isPending(i)) {
							owner.pendingTasks.remove(Integer.valueOf(i));
							return;
						}
						// Each image cache call that returns 1 posts code 2 so the rows redraw.
						if (!StringUtil
								.isEmpty(((AppRef) entry.getValue()).installKey))
							if (1 == DownloadStore
									.cacheAppImage(((AppRef) entry
											.getValue()).installKey))
								owner.uiHandler.sendEmptyMessage(2);
					}
				} else {
					owner.uiHandler.sendEmptyMessage(3);
				}
			} else {
				owner.uiHandler.sendEmptyMessage(1);
				owner.uiHandler.sendEmptyMessage(3);
			}
			// Code 4 is posted 500 ms later after any load, so the empty text appears if the list
			// ended up empty; the token is then dropped.
			owner.uiHandler.sendEmptyMessageDelayed(4, 500L);
			if (appToMap != null)
				appToMap.clear();
			owner.pendingTasks.remove(Integer.valueOf(i));
		}
	}

	InstallStateListener(AdWallAppManagerView view) {
		owner = view;
	}
}
