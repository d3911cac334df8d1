/*
 * Keeps navigation on the validation screen inside its WebView by loading each requested URL into
 * the activity's webView instead of opening another app.
 */
package com.dravalor.masterpasslibrary;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class Validate3DsWebViewClient extends WebViewClient {
    final Validate3DsActivity activity;

    Validate3DsWebViewClient(Validate3DsActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        activity.webView.loadUrl(url);
        return false;
    }
}
