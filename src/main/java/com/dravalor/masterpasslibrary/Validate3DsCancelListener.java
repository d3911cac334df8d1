/*
 * Handles the cancel confirmation on the validation screen: the positive button starts a
 * ValidateCancelTask for the activity's card id, and the negative button leaves everything as is
 * while the dialog closes itself.
 */
package com.dravalor.masterpasslibrary;

import android.content.DialogInterface;

import com.dravalor.masterpasslibrary.tasks.ValidateCancelTask;

class Validate3DsCancelListener implements DialogInterface.OnClickListener {
    final Validate3DsActivity activity;

    Validate3DsCancelListener(Validate3DsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
            case DialogInterface.BUTTON_POSITIVE:
                new ValidateCancelTask(activity, activity.card.cardId).execute();
                break;

            case DialogInterface.BUTTON_NEGATIVE:
                break;
        }
    }
}
