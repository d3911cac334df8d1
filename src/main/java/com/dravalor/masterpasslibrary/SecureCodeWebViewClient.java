/*
 * Keeps link navigation on the secure-code screen inside its WebView by loading each requested URL
 * into secureCodeWebView instead of handing it to another app.
 */
package com.dravalor.masterpasslibrary;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class SecureCodeWebViewClient extends WebViewClient {
    final SecureCodeActivity activity;

    SecureCodeWebViewClient(SecureCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        activity.secureCodeWebView.loadUrl(url);
        return false;
    }
}
