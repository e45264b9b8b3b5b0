/*
 * Guards the money screen's ad web view: any load error hides it, and every link is intercepted.
 */
package unnamed;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.evsafen.voip.appUi.activity.MainMomey;

import android.view.View;
public class MomeyWebViewClient extends WebViewClient {

    final MainMomey momey;

    public MomeyWebViewClient(MainMomey momey) {
        this.momey = momey;
    }

    @Override
    public void onReceivedError(WebView view, int arg1, String arg2, String arg3) {
        MainMomey.getAdWebView(this.momey).setVisibility(View.GONE);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // A URL ActionHelper does not handle loads in this view only when connected and non-blank.
        // Without a connection the network dialog shows, and load exceptions are ignored.
        if (!ActionHelper.handleUrlWithOptions(this.momey, url, true, true, null)) {
            if (!NetworkUtil.isNetworkConnected(false)) {
                AppDialogUtil.showNetworkDialog(this.momey);
            } else if (!StringUtil.isBlank(url)) {
                try {
                    view.loadUrl(url);
                } catch (Exception e) {
                }
            }
        }
        // Returning true in every case means the WebView never follows a link on its own.
        return true;
    }
}
