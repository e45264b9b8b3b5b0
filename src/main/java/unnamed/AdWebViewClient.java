/*
 * Routes navigation inside the ad WebView. URLs that ActionHelper accepts are handled by the app;
 * other non-blank URLs load in place when the network is up, or a network dialog appears when it
 * is down. Any load error hides the WebView.
 */
package unnamed;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

//--监听 webview的各种状态
class AdWebViewClient extends WebViewClient
{
	final AdwallChildView adwallChildView;

	AdWebViewClient( AdwallChildView adwallChildView )
	{
		this.adwallChildView = adwallChildView;
	}

	@Override
	public boolean shouldOverrideUrlLoading( WebView view, String url )
	{
		// --是否可以处理该url
		boolean isExceptUrl = ActionHelper.handleUrlWithOptions( adwallChildView.getEntityActivity( ), url, true, true, null );

		// --如果不能处理该url，才在webview中加载该url
		if ( !isExceptUrl )
		{

			if ( !NetworkUtil.isNetworkConnected( false ) )
			{
				AppDialogUtil.showNetworkDialog( adwallChildView.getEntityActivity( ) );
			}
			else if ( !StringUtil.isBlank( url ) )
			{
				try
				{
					view.loadUrl( url );
				}
				catch ( Exception e )
				{
				}
			}
		}

		// Returning true marks every navigation as consumed, so a URL reaches the WebView only
		// through the explicit loadUrl above.
		return true;
	}

	/**
	 * Hiding keeps a failed ad page off screen. AdWebChromeClient makes it visible again once a
	 * later page passes 99 percent while webInitialized is set.
	 */
	@Override
	public void onReceivedError( WebView view, int errorCode, String description, String failingUrl )
	{
		// -- 隐藏广告webview
		adwallChildView.adWebView.setVisibility( View.GONE );
	}
}
