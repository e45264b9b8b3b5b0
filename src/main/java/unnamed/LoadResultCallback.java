/*
 * Worker half of an AdwallChildView list request. Each run fetches 16 items from scrollOffset,
 * drops keys already in listData, appends the rest, and posts handler codes to update the UI. On a
 * first load it also fills the ad config, and when selectedIndex is not 1 and the server gave
 * nothing, it replaces the list with records from ContactDao. The request index is removed from
 * pendingRequests at the end, or earlier if isRequested reports it is no longer wanted during icon
 * caching.
 */
package unnamed;

import java.util.Map;
import java.util.Set;

//--列表数据加载任务的回调函数
class LoadResultCallback implements TaskCallback
{
	final AdwallChildView adwallChildView;

	LoadResultCallback( AdwallChildView adwallChildView )
	{
		this.adwallChildView = adwallChildView;
	}

	@Override
	public void onResult( TaskMessage res )
	{
		// -- 异步任务回调
		if ( !res.fromMessage )
		{
			// --是否首次加载
			boolean isFirst = ( Boolean ) res.getArg1( );
			// --请求编号
			int index = ( Integer ) res.getArg2( );

			// --首次加载时创建广告配置对象
			if ( isFirst && adwallChildView.adData == null )
			{
				// adData is created only once. Later first loads reuse it, and non-first loads
				// pass null, so the ad config is fetched only on first loads.
				adwallChildView.adData = new ListConfig( );
			}

			// --请求从服务器获取下一页的数据
			TaskMessage ret = DownloadStore.fetchAdwall( adwallChildView.entityType, adwallChildView.scrollOffset, 16, isFirst ? adwallChildView.adData : null );
			OrderedMap items = null;

			// A null result or a false arg1 counts as a failed request.
			if ( ret != null && ( Boolean ) ret.getArg1( ) )
			{
				if ( isFirst && adwallChildView.adData != null )
				{
					adwallChildView.postAdMessage( adwallChildView.adData );
				}

				// The offset advances for every selectedIndex except 1. For example, 2 or -1 move
				// to the next page, while 1 keeps the same offset.
				adwallChildView.selectedIndex = adwallChildView.resolveStatus( ( int[] ) ret.getArg3( ) );

				if ( adwallChildView.selectedIndex == 2 )
				{
					adwallChildView.scrollOffset++;
				}
				else if ( adwallChildView.selectedIndex != 1 )
				{
					adwallChildView.scrollOffset++;
				}

				// --表示返回了数据
				items = ( OrderedMap ) ret.getArg2( );

				// --过滤掉已存在的数据
				if ( adwallChildView.listData != null && adwallChildView.listData.size( ) > 0 )
				{
					// Removing at i and stepping i back rechecks the element that shifted into
					// slot i. Example: keys [a, b] with a already listed leave [b], and b is
					// checked next.
					for ( int i = 0; i < items.size( ); i++ )
					{
						if ( adwallChildView.listData.containsKey( items.keyAt( i ) ) )
						{
							items.removeAt( i );
							i--;
						}
					}
				}

				// --隐藏加载中提示
				adwallChildView.handler.sendEmptyMessage( 1 );

				// --只要item数量大于0，就更新listview
				if ( items.size( ) > 0 && adwallChildView.listData != null )
				{
					// loadingState is cleared only when new rows arrive. An empty page leaves it
					// unchanged and only hides the footer.
					adwallChildView.listData.addAll( items );
					adwallChildView.handler.sendEmptyMessage( 3 );
					adwallChildView.handler.sendEmptyMessage( 2 );
					adwallChildView.loadingState = false;

					for ( Map.Entry entry : ( Set<Map.Entry> ) items.entries( ) )
					{
						// If the request is withdrawn while icons are being cached, its index is
						// dropped and the method returns before the delayed empty-view check is
						// posted.
						if ( !adwallChildView.isRequested( index ) )
						{
							adwallChildView.pendingRequests.remove( Integer.valueOf( index ) );
							return;
						}

						if ( !StringUtil.isBlank( ( ( AdwallAppItem ) entry.getValue( ) ).iconFileName ) && 1 == DownloadStore.cacheAppImage( ( ( AdwallAppItem ) entry.getValue( ) ).iconFileName ) )
						{
							// Each newly cached icon triggers another list refresh.
							adwallChildView.handler.sendEmptyMessage( 2 );
						}
					}
				}
				else
				{
					adwallChildView.handler.sendEmptyMessage( 3 );
				}
			}
			else
			{
				if ( isFirst )
				{
					// A failed first load sets hidden, which RetryClickListener requires and the
					// empty view shows as a network error.
					adwallChildView.hidden = true;
					adwallChildView.loadingState = false;
				}

				adwallChildView.handler.sendEmptyMessage( 3 );
				items = null;
			}

			// --首次加载时，显示从 数据库 获取的数据
			if ( isFirst )
			{
				adwallChildView.handler.sendEmptyMessage( 1 );

				if ( adwallChildView.selectedIndex != 1 )
				{
					// Cached records of this type replace listData entirely, and their icons are
					// cached as in the server path.
					if ( items == null || items != null && items.size( ) <= 0 )
					{
						items = ContactDao.findByType( adwallChildView.entityType );

						if ( items != null && adwallChildView.listData != null )
						{
							adwallChildView.listData.clear( );
							adwallChildView.listData.addAll( items );

							for ( Map.Entry entry : ( Set<Map.Entry> ) items.entries( ) )
							{
								if ( !StringUtil.isBlank( ( ( AdwallAppItem ) entry.getValue( ) ).iconFileName ) && 1 == DownloadStore.cacheAppImage( ( ( AdwallAppItem ) entry.getValue( ) ).iconFileName ) )
								{
									adwallChildView.handler.sendEmptyMessage( 2 );
								}
							}
						}

					}

				}

				adwallChildView.handler.sendEmptyMessage( 2 );

			}

			// -- 500ms 后执行
			adwallChildView.handler.sendEmptyMessageDelayed( 4, 500 );

			// -- 清空资源
			if ( items != null )
			{
				items.clear( );
			}

			// Reached on every path except the early return above, so each finished request leaves
			// pendingRequests.
			adwallChildView.pendingRequests.remove( Integer.valueOf( index ) );
		}
	}

}
