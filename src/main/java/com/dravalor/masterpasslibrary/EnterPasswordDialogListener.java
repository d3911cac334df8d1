/*
 * Dialog click listener that starts a new ResetPasswordTask for the EnterPasswordActivity on the
 * positive button only, while other buttons are ignored.
 */
package com.dravalor.masterpasslibrary;

import android.content.DialogInterface;

class EnterPasswordDialogListener implements DialogInterface.OnClickListener {
    final EnterPasswordActivity activity;

    EnterPasswordDialogListener(EnterPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which){
            case DialogInterface.BUTTON_POSITIVE:
                //do the reset
                new ResetPasswordTask(activity).execute();
                break;
        }
    }
}
