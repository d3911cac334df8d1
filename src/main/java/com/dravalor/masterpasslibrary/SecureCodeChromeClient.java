/*
 * Mirrors WebView load progress into the host activity's window progress and, once a page reports
 * full load, dismisses the loading dialog held statically on SecureCodeActivity.
 */
package com.dravalor.masterpasslibrary;

import android.app.Activity;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class SecureCodeChromeClient extends WebChromeClient {
    final SecureCodeActivity activity;
    final Activity hostActivity;

    SecureCodeChromeClient(SecureCodeActivity activity, Activity hostActivity) {
        this.activity = activity;
        this.hostActivity = hostActivity;
    }

    @Override
    public void onProgressChanged(WebView view, int progress) {
        // WebView progress runs 0 to 100 while the window progress scale tops out at 10000, so a
        // factor of 100 maps 100 to 10000.
        hostActivity.setProgress(100 * progress);
        if (progress == 100) {
            if (SecureCodeActivity.loadingDialog.isShowing()) {
                try {
                    // Any exception from dismissing is caught and logged, so a finished load never
                    // throws out of this callback.
                    SecureCodeActivity.loadingDialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
