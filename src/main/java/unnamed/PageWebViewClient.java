package unnamed;

import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Keeps link navigation inside WebViewPage: a load error shows the blank page and a network
 * notice, and each clicked URL goes first to ActionHelper, else to openUri when online.
 */
class PageWebViewClient extends WebViewClient
{
    PageWebViewClient( WebViewPage owner ){ this.owner = owner; }
    final WebViewPage owner;

    @Override
    public void onReceivedError( WebView view, int errorCode, String description, String failingUrl )
    {
        owner.showWebView();
        owner.showBlankPage();
        owner.showNetworkStatus();
    }

    @Override
    public boolean shouldOverrideUrlLoading( WebView view, String url )
    {
        // A true result means the URL was taken as an app action.
        if( ActionHelper.handleUrlWithOptions( owner.getEntityActivity(), url, true, true, owner.pluginCallback ) )
            return true;

        if( !NetworkUtil.isNetworkConnected( false ) )
        {
            AppDialogUtil.createNetworkDialog( owner.getEntityActivity() );
        }
        else
        {
            // Cleared so a forward link is not treated as a back step when progress completes.
            owner.goingBack = false;
            if( !StringUtil.isEmpty( url ) )
            {
                try
                {
                    Uri uri = Uri.parse( url );
                    owner.openUri( uri, false );
                }
                catch( Exception ex )
                {}
            }
        }
        // Returning true in every branch stops the web view loading the URL itself; openUri does
        // the load.
        return true;
    }
}
