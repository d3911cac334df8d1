package com.dravalor.masterpasslibrary;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class GenericWebviewClient extends WebViewClient {

    final GenericWebviewActivity webviewActivity;

    GenericWebviewClient(GenericWebviewActivity webviewActivity) {
        this.webviewActivity = webviewActivity;
    }

    /**
     * Links on the host the screen was opened with load in this webview; any other link is handed
     * to another app, so no other site's page reaches the bridge. Returning true keeps the WebView
     * from loading the link a second time.
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (TextUtils.equals(webviewActivity.host, Uri.parse(url).getHost())) {
            webviewActivity.webView.loadUrl(url);
        } else {
            webviewActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        }
        return true;
    }
}
