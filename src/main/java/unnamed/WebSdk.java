package unnamed;

import android.content.Context;
import android.webkit.WebView;

/**
 * SdkLoader.getWebSdk loads this once and caches it, only on API 7 and later.
 */
public interface WebSdk {
	
	void bindWebView(WebView webView, Context context);
	
}
