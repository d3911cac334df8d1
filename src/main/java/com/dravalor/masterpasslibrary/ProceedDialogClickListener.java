/*
 * Handles the buttons of ProceedDialogTask's dialog: Proceed opens QueryActivity with the task's
 * code and method PUSH, while Cancel does nothing beyond the dialog closing itself.
 */
package com.dravalor.masterpasslibrary;

import android.content.DialogInterface;
import android.content.Intent;

class ProceedDialogClickListener implements DialogInterface.OnClickListener {

    final ProceedDialogTask dialogTask;

    ProceedDialogClickListener(ProceedDialogTask dialogTask) {
        this.dialogTask = dialogTask;
    }


    public void onClick(DialogInterface dialog, int which) {

        switch (which) {
            case DialogInterface.BUTTON_POSITIVE:
                Intent myIntent = new Intent(dialogTask.homeActivity, QueryActivity.class);
                myIntent.putExtra("code", dialogTask.code);
                // The method extra separates this path from the MENU value MenuItemClickHandler
                // sends for LOOKUP items.
                myIntent.putExtra("method", "PUSH");

                dialogTask.homeActivity.startActivity(myIntent);
                break;

            case DialogInterface.BUTTON_NEGATIVE:
                break;
        }

    }
}
