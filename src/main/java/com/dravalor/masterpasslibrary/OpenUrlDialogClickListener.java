/*
 * Handles the two buttons of OpenUrlDialogTask's dialog: Proceed opens the task's url with
 * ACTION_VIEW from HomeActivity, and Cancel does nothing beyond the dialog's own dismissal.
 */
package com.dravalor.masterpasslibrary;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

class OpenUrlDialogClickListener implements DialogInterface.OnClickListener {


    final OpenUrlDialogTask dialogTask;

    OpenUrlDialogClickListener(OpenUrlDialogTask dialogTask) {
        this.dialogTask = dialogTask;
    }


    public void onClick(DialogInterface dialog, int which) {

        // Both buttons share this one listener, so which tells them apart.
        switch (which) {
            case DialogInterface.BUTTON_POSITIVE:
                Intent myIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(dialogTask.url));
                dialogTask.homeActivity.startActivity(myIntent);
                break;

            case DialogInterface.BUTTON_NEGATIVE:
                break;
        }
    }

}
