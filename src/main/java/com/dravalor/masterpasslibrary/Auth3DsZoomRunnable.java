/*
 * Hides the WebView's on-screen zoom buttons for the 3-D Secure view when run;
 * setDisplayZoomControls needs API 11, hence the Honeycomb TargetApi annotation.
 */
package com.dravalor.masterpasslibrary;

import android.annotation.TargetApi;
import android.os.Build;

class Auth3DsZoomRunnable implements Runnable {

    final Auth3DsActivity activity;

    Auth3DsZoomRunnable(Auth3DsActivity activity) {
        this.activity = activity;
    }

    @SuppressWarnings("deprecation")
    @Override
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public void run() {
        // hide the zoom controls
        activity.secureCodeWebView.getSettings().setDisplayZoomControls(false);
    }

}
