/*
 * Runnable that shows a non-cancelable alert on HomeActivity, with the app name as title, the
 * given message and a single OK button handled by ErrorDialogClickListener.
 */
package com.dravalor.masterpasslibrary;

import android.support.v7.app.AlertDialog;

import com.dravalor.vodapay.masterpass.R;

class ErrorDialogTask implements Runnable {

    final HomeActivity homeActivity;
    final String message;

    ErrorDialogTask(HomeActivity homeActivity, String message) {
        this.homeActivity = homeActivity;
        this.message = message;
    }


    @Override
    public void run() {

        // Skipping the dialog while the activity is finishing avoids attaching a window to a
        // closing screen.
        if (!homeActivity.isFinishing()) {
            new AlertDialog.Builder(homeActivity)
                    .setMessage(message)
                    .setTitle(homeActivity.getString(R.string.app_name))
                    .setPositiveButton(homeActivity.getString(R.string.ok), new ErrorDialogClickListener(this))
                    .setCancelable(false)
                    .show();
        }
    }
}
