/*
 * Handles the open-failure dialog of AppInfoView. Ok opens the ad-wall manager view and posts -1
 * to uiHandler 200 ms later, which finishes this page; other choices do nothing.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

//--对话框button的点击事件
class ExitDialogListener implements MessageDialogListener
{
	final AppInfoView appInfoView;

	ExitDialogListener( AppInfoView appInfoView )
	{
		this.appInfoView = appInfoView;
	}

	@Override
	public void onButtonClick( ActionChoice choice, MessageDialog source, Object arg1, Object arg2 )
	{
		if ( choice.equals( ActionChoice.ok ) )
		{
			ViewLauncher.startView( ViewType.VAdWallManager, ( Context ) appInfoView.getEntityActivity( ), ( Intent ) null );
			appInfoView.uiHandler.sendEmptyMessageDelayed( -1, 200 );
		}
	}
}
