/*
 * Feeds web view progress and titles back to the owning WebViewPage: past half progress the web
 * view replaces the progress bar, and at full progress the title is refreshed from the current URL
 * and a pending back step is completed.
 */
package unnamed;

import android.net.Uri;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class PageChromeClient extends WebChromeClient
{
    PageChromeClient( WebViewPage owner ){ this.owner = owner; }
    final WebViewPage owner;

    @Override
    public void onProgressChanged( WebView webView, int newProgress )
    {
        if( newProgress > 50 )
        {
            // loadState 1 also lets PageMessageHandler show the view and the reset button act.
            owner.loadState = 1;
            owner.showWebView();
        }

        if( newProgress >= 100 )
        {
            Uri uri = null;

            String url = webView.getUrl();
            if( !StringUtil.isEmpty( url ) )
            {
                uri = Uri.parse( webView.getUrl() );
                owner.updateTitle( uri );
            }
            // openUri with true loads nothing; it records the new URL state and title after
            // goBack.
            if( owner.goingBack && uri != null )
            {
                owner.pageUrl = url;
                owner.goingBack = false;
                owner.openUri( uri, true );
            }
        }
    }

    @Override
    public void onReceivedTitle( WebView view, String title )
    {
        // updateTitle uses this only for page type 0 when the URL has no mini_title.
        owner.pageTitle = title;
        super.onReceivedTitle( view, title );
    }
}
