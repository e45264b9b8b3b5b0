package unnamed;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * Shows the ad web view of a RecordPage once its page has loaded.
 */
class RecordWebChromeClient extends WebChromeClient
{
	final RecordPage page;

	RecordWebChromeClient( RecordPage page )
	{
		this.page = page;
	}

	@Override
	public void onProgressChanged( WebView view, int newProgress )
	{
		if ( newProgress >= 99 && page.webViewReady )
		{
			page.webView.setVisibility( View.VISIBLE );
		}
	}
}
