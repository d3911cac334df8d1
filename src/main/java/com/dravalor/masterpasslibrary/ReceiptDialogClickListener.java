/*
 * Closes the receipt screen when the receipt alert's positive button is pressed, reaching the
 * activity through the receipt task that built the dialog; any other button does nothing.
 */
package com.dravalor.masterpasslibrary;

import android.content.DialogInterface;

class ReceiptDialogClickListener implements DialogInterface.OnClickListener {
    final Validate3DsCompleteReceiptTask task;

    ReceiptDialogClickListener(Validate3DsCompleteReceiptTask task) {
        this.task = task;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        switch (which) {
            case DialogInterface.BUTTON_POSITIVE:
                task.activity.finish();
                break;
        }
    }
}
