package com.dravalor.masterpasslibrary;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class Auth3DsWebViewClient extends WebViewClient {

    final Auth3DsActivity activity;

    Auth3DsWebViewClient(Auth3DsActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Loads the URL in the secure code view, then returns true so the WebView does not load it
        // a second time.
        activity.secureCodeWebView.loadUrl(url);
        return true;
    }

}
