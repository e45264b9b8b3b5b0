package unnamed;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Ad web view of a RecordPage: links the app can act on run as actions, others load in the view;
 * a failed page hides it.
 */
class RecordWebViewClient extends WebViewClient
{
	final RecordPage page;

	RecordWebViewClient( RecordPage page )
	{
		this.page = page;
	}

	@Override
	public boolean shouldOverrideUrlLoading( WebView view, String url )
	{
		if ( !ActionHelper.handleUrlWithOptions( page.getEntityActivity( ), url, true, true, null ) )
		{
			if ( !NetworkUtil.isNetworkConnected( false ) )
			{
				AppDialogUtil.showNetworkDialog( page.getEntityActivity( ) );
			}
			else if ( !StringUtil.isBlank( url ) )
			{
				view.loadUrl( url );
			}
		}
		return true;
	}

	@Override
	public void onReceivedError( WebView view, int errorCode, String description, String failingUrl )
	{
		page.webView.setVisibility( View.GONE );
	}
}
