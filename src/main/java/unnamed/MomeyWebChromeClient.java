/*
 * Shows the ad web view once loading reaches 99 percent or more, but only while webViewReady is
 * set.
 */
package unnamed;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.evsafen.voip.appUi.activity.MainMomey;

import android.view.View;
public class MomeyWebChromeClient extends WebChromeClient {

    final MainMomey momey;

    public MomeyWebChromeClient(MainMomey momey) {
        this.momey = momey;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        if (newProgress >= 99 && this.momey.webViewReady) {
            MainMomey.getAdWebView(this.momey).setVisibility(View.VISIBLE);
        }
    }
}
