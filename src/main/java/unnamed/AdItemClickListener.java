/*
 * Handles taps on rows of the ad list owned by an AdwallChildView. A tapped entry with actionType
 * -100 opens its url through ActionHelper; any other entry opens the app-detail view keyed by the
 * entry's id.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;

//--广告listview的item点击事件
class AdItemClickListener implements AdapterView.OnItemClickListener
{
	final AdwallChildView adwallChildView;

	AdItemClickListener( AdwallChildView adwallChildView )
	{
		this.adwallChildView = adwallChildView;
	}

	@Override
	public void onItemClick( AdapterView<?> parent, View view, int position, long id )
	{
		// Ignores taps that arrive before the adapter exists or while it is empty. getEntry can
		// still return null for a position, so the entry is checked as well.
		if ( adwallChildView.adapter != null && adwallChildView.adapter.getCount( ) > 0 )
		{
			AdwallAppItem entity = adwallChildView.adapter.getEntry( position );

			if ( entity != null )
			{
				// -- 打开网址类型
				if ( entity.actionType == -100 )
				{
					ActionHelper.performAction( adwallChildView.getEntityActivity( ), UiAction.ui_openurl, entity.url );
				}
				else
				{
					// Every actionType other than -100 falls through to the detail page, which
					// receives the entry id inside the intent.
					ViewLauncher.startView( ViewType.VAdWallAppShow, ( Context ) adwallChildView.getEntityActivity( ), IntentFactory.buildIdIntent( entity.id ) );
				}

			}
		}
	}
}
