/*
 * Retry tap on AdwallChildView. Only after a failed first load (hidden) does it start a first-load
 * request again, showing the loading bar if the request starts.
 */
package unnamed;

import android.view.View;

//--重新从服务器获取数据 view的点击事件
class RetryClickListener implements View.OnClickListener
{
	final AdwallChildView adwallChildView;

	RetryClickListener( AdwallChildView adwallChildView )
	{
		this.adwallChildView = adwallChildView;
	}

	@Override
	public void onClick( View v )
	{
		if ( adwallChildView.hidden )
		{
			if ( adwallChildView.requestAdList( true ) )
			{
				adwallChildView.loadingBar.setVisibility( View.VISIBLE );
			}
		}
	}
}
