/*
 * Applies list updates for AdwallChildView on the handler's thread, using codes posted mainly by
 * LoadResultCallback from its worker. 1 hides the loading bar, 2 refreshes and shows the list, 3
 * hides the footer, 4 shows the empty view when there is no data, and 6 applies an ad config and
 * loads its page.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.dalnenor.packet_b.R;

//--列表消息处理类
class ListMessageHandler extends Handler
{
	final AdwallChildView adwallChildView;

	ListMessageHandler( AdwallChildView adwallChildView )
	{
		this.adwallChildView = adwallChildView;
	}

	@Override
	public void handleMessage( Message msg )
	{
		switch ( msg.what )
		{
		case 1:
		{ // --隐藏加载中动画
			adwallChildView.loadingBar.setVisibility( View.GONE );
			break;
		}
		case 2:
		{ // --刷新listview，并显示listview
			if ( adwallChildView.adapter != null )
			{
				adwallChildView.adapter.refresh( );
			}

			if ( adwallChildView.listView.getVisibility( ) != View.VISIBLE )
			{
				adwallChildView.listView.setVisibility( View.VISIBLE );
			}
			break;
		}
		case 3:
		{ // --设置 状态栏不显示
			adwallChildView.setBarVisible( adwallChildView.footerBar, false );
			break;
		}
		case 4:
		{ // --显示提示文字
			// Posted 500 ms after each load; if rows exist by then, nothing changes. The hidden
			// flag, set by a failed first load, selects the network-error text; otherwise the
			// no-data text names the tab.
			if ( ( adwallChildView.listData == null ) || ( adwallChildView.listData != null && adwallChildView.listData.size( ) <= 0 ) )
			{
				adwallChildView.listView.setVisibility( View.GONE );
				adwallChildView.emptyView.setVisibility( View.VISIBLE );

				// -- 首次加载失败
				if ( adwallChildView.hidden )
				{
					adwallChildView.emptyView.setText( R.string.adwall_list_load_net_error );
				}
				else
				{
					adwallChildView.emptyView.setText( ResourceUtils.formatString( R.string.adwall_list_no_data, AdwallMainView.getTabTitle( adwallChildView.entityType ) ) );
				}

			}
			break;
		}
		case 6:
		{

			if ( msg.obj != null )
			{
				ListConfig adData = ( ListConfig ) msg.obj;

				// An enabled config has its content applied, then its page loads from name with
				// the session id appended. AdWebChromeClient shows the page once it nears
				// completion, while a disabled config just hides the WebView.
				if ( adData.enabled )
				{
					AdwallChildView.invokeApplyAdContent( adwallChildView, adData );

					adwallChildView.adWebView.loadUrl( ApiRequests.appendSid( adData.name ) );
				}
				else
				{
					adwallChildView.adWebView.setVisibility( View.GONE );
				}
			}

			break;
		}
		}
	}
}
