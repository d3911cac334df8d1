/*
 * Hides the on-screen zoom buttons of the validation screen's WebView when run;
 * setDisplayZoomControls exists from API 11, matching the TargetApi annotation.
 */
package com.dravalor.masterpasslibrary;

import android.annotation.TargetApi;

class Validate3DsZoomRunnable implements Runnable {
    final Validate3DsActivity activity;

    Validate3DsZoomRunnable(Validate3DsActivity activity) {
        this.activity = activity;
    }

    @TargetApi(11)
    @Override
    public void run() {
        activity.webView.getSettings().setDisplayZoomControls(false);
    }
}
