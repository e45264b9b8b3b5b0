/*
 * Keeps the ad WebView of an AdwallChildView hidden until a page reports progress of at least 99
 * and the child view has set webInitialized.
 */
package unnamed;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

//--监听 广告位置webview的加载状态，加载结束后，才显示
class AdWebChromeClient extends WebChromeClient
{
	final AdwallChildView adwallChildView;

	AdWebChromeClient( AdwallChildView adwallChildView )
	{
		this.adwallChildView = adwallChildView;
	}

	@Override
	public void onProgressChanged( WebView view, int newProgress )
	{
		if ( newProgress >= 99 && adwallChildView.webInitialized )
		{
			adwallChildView.adWebView.setVisibility( View.VISIBLE );
		}
	}
}
