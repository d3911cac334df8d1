/*
 * Reflects page loading in the host activity: each progress update sets the loading title and the
 * window progress, and at 100 the title switches to the secure_code string and the activity's
 * loading dialog is dismissed.
 */
package com.dravalor.masterpasslibrary;

import android.app.Activity;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.dravalor.vodapay.masterpass.R;

class Validate3DsChromeClient extends WebChromeClient {
    final Validate3DsActivity activity;
    final Activity hostActivity;

    Validate3DsChromeClient(Validate3DsActivity activity, Activity hostActivity) {
        this.activity = activity;
        this.hostActivity = hostActivity;
    }

    @Override
    public void onProgressChanged(WebView view, int progress) {
        // Because every update resets the loading title, a new page load after completion brings
        // it back until that load reaches 100.
        hostActivity.setTitle(R.string.loading_secure_code_);
        // Progress 0 to 100 times 100 fills the window progress scale, which ends at 10000.
        hostActivity.setProgress(100 * progress);

        if (progress == 100) {
            hostActivity.setTitle(R.string.secure_code);
            if (activity.loadingDialog.isShowing()) {
                try {
                    activity.loadingDialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

}
