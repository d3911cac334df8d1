package com.dravalor.masterpasslibrary;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class GenericWebviewClient extends WebViewClient {

    final GenericWebviewActivity webviewActivity;

    GenericWebviewClient(GenericWebviewActivity webviewActivity) {
        this.webviewActivity = webviewActivity;
    }

    /**
     * Returning false keeps every link inside this webview instead of handing it to another app.
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        webviewActivity.webView.loadUrl(url);
        // Load any URLs in the webview
        return false;
    }
}
