/*
 * Handles two message codes for WebViewPage: 3 marks the page loaded and shows the web view once
 * progress passed half, 1 loads the string form of msg.obj; other codes are ignored.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

class PageMessageHandler extends Handler
{
    PageMessageHandler( WebViewPage owner ){ this.owner = owner; }
    final WebViewPage owner;

    @Override
    public void handleMessage(Message msg)
    {
        switch(msg.what)
        {
            case 3:
            {
                owner.pageLoaded = true;
                if(owner.loadState == 1)
                {
                    owner.showWebView();
                }
                break;
            }
            case 1:
            {
                owner.webView.loadUrl(msg.obj.toString());
                break;
            }
        }
    }
}
