/*
 * Saves the receipt when clicked, but first asks for permission to write to external storage if
 * that permission has not been granted.
 */
package com.dravalor.masterpasslibrary;

import android.Manifest;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;

class ReceiptSaveClickListener implements View.OnClickListener {

    final ReceiptActivity activity;

    ReceiptSaveClickListener (ReceiptActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        try {
            if (ContextCompat.checkSelfPermission(activity,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {
                // Request code 1 comes back in the activity's permission callback, and no save
                // happens on this click.
                ActivityCompat.requestPermissions(activity,
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
            } else {
                activity.saveReceipt();
            }
        }catch (Exception e){
            // Any exception from the permission check or the save is only printed, so a failed
            // save shows the user nothing.
            e.printStackTrace();
        }
    }
}
