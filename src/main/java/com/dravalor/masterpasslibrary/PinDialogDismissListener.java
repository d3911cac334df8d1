/*
 * Dialog button handler that finishes the owning PinDialogActivity; the which argument is ignored,
 * so every button does the same.
 */
package com.dravalor.masterpasslibrary;

import android.content.DialogInterface;

class PinDialogDismissListener implements DialogInterface.OnClickListener {
    final PinDialogActivity activity;
    PinDialogDismissListener(PinDialogActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.finish();
    }
}
