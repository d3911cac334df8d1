/*
 * Restarts the splash work by running a new SplashTask whenever any button of this dialog is
 * pressed, since an AsyncTask instance cannot be executed twice.
 */
package com.dravalor.masterpasslibrary;

import android.content.DialogInterface;

import com.dravalor.masterpasslibrary.tasks.SplashTask;

class SplashRetryListener implements DialogInterface.OnClickListener {
    final SplashActivity activity;

    SplashRetryListener(SplashActivity splashActivity) {
        this.activity = splashActivity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        new SplashTask(activity).execute();
    }
}
