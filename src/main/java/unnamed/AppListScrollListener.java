/*
 * Starts the next page load when scrolling comes to rest (state 0) with the last position visible,
 * unless scrollState says there are no more pages.
 */
package unnamed;

import android.widget.AbsListView;

class AppListScrollListener implements android.widget.AbsListView.OnScrollListener {
	final AdWallAppManagerView owner;

	@Override
	public void onScroll(AbsListView abslistview, int i, int j, int k) { }
	
	@Override
	public void onScrollStateChanged(AbsListView abslistview, int i) {
		if (i == 0
				&& abslistview.getLastVisiblePosition() == abslistview
						.getCount() - 1
				&& (owner.scrollState == -1 || owner.scrollState == 2)
				&& owner.startLoad()) {
			if (owner.footerLoading != null)
				owner.setProcessVisible(owner.footerLoading, true);
			if (owner.appListView != null && owner.appList != null)
				owner.appListView.setSelection(owner.appList.size());
		}
	}

	AppListScrollListener(AdWallAppManagerView view) {
		owner= view;
	}
}
