/*
 * Button handler for the dialog ErrorDialogTask shows; OK takes no action of its own, since an
 * AlertDialog button click already dismisses the dialog.
 */
package com.dravalor.masterpasslibrary;

import android.content.DialogInterface;

class ErrorDialogClickListener implements DialogInterface.OnClickListener {

    final ErrorDialogTask dialogTask;

    ErrorDialogClickListener(ErrorDialogTask errorDialogTask) {
        this.dialogTask = errorDialogTask;
    }


    @Override
    public void onClick(DialogInterface dialog, int which) {

        switch (which) {
            case DialogInterface.BUTTON_POSITIVE:
                break;
        }

    }

}
