package unnamed;

import com.evsafen.voip.widget.PullToRefreshView;

/**
 * One-method callback handed the PullToRefreshView in onRefresh.
 */
public interface OnPullRefreshCallback {
	void onRefresh(PullToRefreshView pullToRefreshView);
}
