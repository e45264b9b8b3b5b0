/*
 * Back button handler for AdwallChildView. It clears the view's visible flag, then finishes the
 * hosting activity.
 */
package unnamed;

import android.view.View;

//--返回按钮 点击事件
class BackCloseClickListener implements View.OnClickListener
{
	final AdwallChildView adwallChildView;

	BackCloseClickListener( AdwallChildView adwallChildView )
	{
		this.adwallChildView = adwallChildView;
	}

	@Override
	public void onClick( View v )
	{
		adwallChildView.visible = false;
		adwallChildView.getEntityActivity( ).finish( );
	}
}
