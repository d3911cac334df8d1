/*
 * Click handler that leaves the PIN dialog for the product screen. It dismisses the dialog, starts
 * ProductDialogActivity with the activity's response as the product extra, then finishes
 * PinDialogActivity.
 */
package com.dravalor.masterpasslibrary;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;
import android.view.View;

import com.dravalor.masterpasslibrary.utils.LocationHelper;

class PinDialogProductClickListener implements View.OnClickListener {
    final PinDialogActivity activity;
    PinDialogProductClickListener(PinDialogActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Location info is gathered only if fine location permission is already granted; otherwise
        // this step is skipped and no permission is asked for.
        int hasLocationPermission = ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION);
        if (hasLocationPermission == PackageManager.PERMISSION_GRANTED) {
            LocationHelper.getLocationInfo(activity);
        }
        activity.dialog.dismiss();
        Intent intent = new Intent(activity, ProductDialogActivity.class);
        intent.putExtra("product", activity.response);
        activity.startActivity(intent);
        activity.finish();
    }
}
