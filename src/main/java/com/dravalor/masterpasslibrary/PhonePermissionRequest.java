/*
 * A Runnable that, when run, asks the system to grant READ_PHONE_STATE on behalf of the
 * App2AppActivity it was built with.
 */
package com.dravalor.masterpasslibrary;

import android.Manifest;
import android.support.v4.app.ActivityCompat;

class PhonePermissionRequest implements Runnable {

    final App2AppActivity activity;

    PhonePermissionRequest(App2AppActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Request code 2 is what the activity's permission result callback receives for this
        // request, so that callback can tell it apart from other requests.
        ActivityCompat.requestPermissions(activity,
                new String[]{Manifest.permission.READ_PHONE_STATE},
                2);
    }
}
