package com.melvoto.library.phonesdk;

import android.content.Context;
import android.webkit.WebSettings;
import android.webkit.WebView;

import unnamed.Logger2;
import unnamed.WebSdk;

public class SDK_7 implements WebSdk {
    @Override
    public void bindWebView(WebView webView, Context ctx) {
        try {
            WebSettings webSettings = webView.getSettings();
            webSettings.setAppCacheEnabled(true);
            // getDir creates the private directory if needed, so the app cache
            // and database stay in the app's private storage.
            webSettings.setAppCachePath(ctx.getApplicationContext().getDir("cache", Context.MODE_PRIVATE).getPath());
            webSettings.setDomStorageEnabled(true);
            webSettings.setDatabaseEnabled(true);
            webSettings.setDatabasePath(ctx.getApplicationContext().getDir("database", Context.MODE_PRIVATE).getPath());
        } catch (Exception e) {
            Logger2.logException(e);
        }
    }
}
