/*
 * Mirrors a WebView's loading progress in the host activity's title and window progress: the title
 * reads "Loading <title>..." during loading and switches to the plain page title when progress
 * reaches 100.
 */
package com.dravalor.masterpasslibrary;

import android.app.Activity;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class ProgressChromeClient extends WebChromeClient {
    final GenericWebviewActivity webviewActivity;
    final Activity hostActivity;
    final String pageTitle;

    ProgressChromeClient(GenericWebviewActivity webviewActivity, Activity activity, String pageTitle) {
        this.webviewActivity = webviewActivity;
        this.hostActivity = activity;
        this.pageTitle = pageTitle;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {

        hostActivity.setTitle("Loading " + pageTitle + "...");
        // WebView reports 0 to 100 while Activity.setProgress takes 0 to 10000, so 45 becomes
        // 4500.
        hostActivity.setProgress(newProgress * 100);

        if (newProgress == 100) {
            hostActivity.setTitle(pageTitle);
        }

    }
}
