package unnamed;

import com.evsafen.voip.widget.PullToRefreshView;

/**
 * One-method listener handed the PullToRefreshView in onPullRefresh.
 */
public interface OnPullRefreshListener {
	void onPullRefresh(PullToRefreshView pullToRefreshView);
}
