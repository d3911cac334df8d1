/*
 * Handles the deactivate confirmation: the positive button wipes the app's local data and restarts
 * at SplashActivity, and other buttons only let the dialog close.
 */
package com.dravalor.masterpasslibrary.utils;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import com.dravalor.masterpasslibrary.SplashActivity;

final class DeactivateClickListener implements DialogInterface.OnClickListener {
    final Activity activity;

    DeactivateClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which){
            case DialogInterface.BUTTON_POSITIVE:
                AppUtils.clearAppData(activity);
                Intent mStartActivity = new Intent(activity, SplashActivity.class);
                // CLEAR_TASK with NEW_TASK removes every existing activity, so no screen from
                // before the wipe stays on the back stack.
                mStartActivity.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                activity.startActivity(mStartActivity);
                return;
        }
    }
}
