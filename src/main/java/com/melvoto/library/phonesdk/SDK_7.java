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
            // getDir with mode 0 is private and creates the directory if needed, so the app cache
            // and database stay in the app's private storage.
            webSettings.setAppCachePath(ctx.getApplicationContext().getDir("cache", 0).getPath());
            webSettings.setDomStorageEnabled(true);
            webSettings.setDatabaseEnabled(true);
            webSettings.setDatabasePath(ctx.getApplicationContext().getDir("database", 0).getPath());
        } catch (Exception e) {
            Logger2.logException(e);
        }
    }
}
