/*
 * Runnable holding a code and a message; when run it shows a non-cancelable prompt on
 * HomeActivity. ProceedDialogClickListener reads code and homeActivity back from this task to
 * start the query if the user proceeds.
 */
package com.dravalor.masterpasslibrary;

import android.support.v7.app.AlertDialog;

import com.dravalor.vodapay.masterpass.R;

class ProceedDialogTask implements Runnable {


    final HomeActivity homeActivity;
    final String code;
    final String message;

    ProceedDialogTask(HomeActivity homeActivity, String code, String message) {
        this.homeActivity = homeActivity;
        this.code = code;
        this.message = message;
    }

    @Override
    public void run() {
        // Nothing is shown once HomeActivity is finishing, since a dialog can't be attached to a
        // closing activity.
        if (!homeActivity.isFinishing()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(homeActivity);
            ProceedDialogClickListener clickHandler = new ProceedDialogClickListener(this);

            builder.setTitle(homeActivity.getString(R.string.app_name)).setMessage(message).setPositiveButton("Proceed", clickHandler).setNegativeButton(homeActivity.getString(R.string.cancel), clickHandler).setCancelable(false).show();
        }
    }


}
