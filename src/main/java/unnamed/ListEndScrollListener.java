/*
 * Requests the next page of the ad list when scrolling stops with the last row visible, but only
 * while selectedIndex is -1 or 2. When requestAdList reports that a request started, the footer
 * bar is shown and the list jumps to its end.
 */
package unnamed;

import android.widget.AbsListView;

//--监听 广告位置listview  滑动到底部时，加载新内容
class ListEndScrollListener implements AbsListView.OnScrollListener
{
	final AdwallChildView adwallChildView;

	ListEndScrollListener( AdwallChildView adwallChildView )
	{
		this.adwallChildView = adwallChildView;
	}

	@Override
	public void onScrollStateChanged( AbsListView view, int scrollState )
	{
		if ( scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && view.getLastVisiblePosition( ) == view.getCount( ) - 1 )
		{
			// -- 只有 只显示广告列表 和 应用列表时，才加载
			if ( adwallChildView.selectedIndex == -1 || adwallChildView.selectedIndex == 2 )
			{
				// -- 从服务器获取数据
				if ( adwallChildView.requestAdList( false ) )
				{
					// -- 设置 加载中的显示状态
					if ( adwallChildView.footerBar != null )
					{
						adwallChildView.setBarVisible( adwallChildView.footerBar, true );
					}

					// -- 跳转到listview底部
					if ( adwallChildView.listView != null && adwallChildView.listData != null )
					{
						// Selecting the position equal to the data size moves the list to its end,
						// keeping the footer bar in view.
						adwallChildView.listView.setSelection( adwallChildView.listData.size( ) );
					}

				}
			}
		}
	}

	/**
	 * Only the idle state matters, so per-frame scroll events are ignored.
	 */
	@Override
	public void onScroll( AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount )
	{
	}
}
