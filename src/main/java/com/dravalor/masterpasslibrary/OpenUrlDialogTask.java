/*
 * Runnable holding a url and a message; when run it asks the user in a non-cancelable dialog
 * whether to open the url. The choice goes to OpenUrlDialogClickListener, which reads url and
 * homeActivity back from this task.
 */
package com.dravalor.masterpasslibrary;

import android.support.v7.app.AlertDialog;

import com.dravalor.vodapay.masterpass.R;

class OpenUrlDialogTask implements Runnable {

    final HomeActivity homeActivity;
    final String url;
    final String message;

    OpenUrlDialogTask(HomeActivity homeActivity, String url, String message) {
        this.homeActivity = homeActivity;
        this.url = url;
        this.message = message;
    }

    @Override
    public void run() {
        if (!homeActivity.isFinishing()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(homeActivity);
            OpenUrlDialogClickListener clickHandler = new OpenUrlDialogClickListener(this);
            // setCancelable(false) means Back and outside taps can't close the dialog; only
            // Proceed or Cancel can.
            builder.setTitle(homeActivity.getString(R.string.app_name)).setMessage(message).setPositiveButton("Proceed", clickHandler).setNegativeButton(homeActivity.getString(R.string.cancel), clickHandler).setCancelable(false).show();

        }
    }


}
