/*
 * Reports WebView page-load progress for the 3-D Secure screen through the activity's title and
 * window progress bar. It dismisses the Auth3DsActivity loading dialog once loading completes.
 */
package com.dravalor.masterpasslibrary;

import android.app.Activity;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.dravalor.vodapay.masterpass.R;

class Auth3DsChromeClient extends WebChromeClient {

    final Auth3DsActivity auth3DsActivity;
    final Activity activity;

    Auth3DsChromeClient(Auth3DsActivity auth3DsActivity, Activity activity) {
        this.auth3DsActivity = auth3DsActivity;
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(WebView view, int progress) {
        activity.setTitle(R.string.loading_secure_code_);
        // The WebView reports 0 to 100 while Activity.setProgress expects 0 to 10000, so 45
        // becomes 4500 and 100 becomes 10000.
        activity.setProgress(progress * 100);
        if (progress == 100) {
            activity.setTitle(R.string.secure_code);
            if (auth3DsActivity.loadingDialog.isShowing()) {
                try {
                    auth3DsActivity.loadingDialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

}
