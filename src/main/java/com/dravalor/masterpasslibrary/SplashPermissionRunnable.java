/*
 * Asks the user for READ_PHONE_STATE on behalf of the splash activity when run; the answer comes
 * back to that activity's permission result callback under request code 2.
 */
package com.dravalor.masterpasslibrary;

import android.support.v4.app.ActivityCompat;

class SplashPermissionRunnable implements Runnable {
    final SplashActivity activity;

    SplashPermissionRunnable(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        ActivityCompat.requestPermissions(activity, new String[]{"android.permission.READ_PHONE_STATE"}, 2);
    }
}
