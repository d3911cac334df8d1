/*
 * Finishes the activity the confirm dialog was built with; that context must be an Activity for
 * the cast.
 */
package com.dravalor.masterpasslibrary.fragment;

import android.app.Activity;

class FinishActivityRunnable implements Runnable {
    final ConfirmDialog dialog;

    FinishActivityRunnable (ConfirmDialog confirmDialog) {
        this.dialog = confirmDialog;
    }

    public void run() {
        ((Activity) this.dialog.context).finish();
    }
}
