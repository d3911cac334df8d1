/*
 * Handles the buttons of ValidationActivity's cancel-validation dialog and starts a ValidationTask
 * with that activity on the positive button.
 */
package com.dravalor.masterpasslibrary;

import android.content.DialogInterface;

/**
 * Only the positive button confirms the cancel, sending validation with validationStarted cleared.
 */
class ValidationCancelListener implements DialogInterface.OnClickListener {

    final ValidationActivity activity;

    ValidationCancelListener(ValidationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // A new ValidationTask is created on each click because an AsyncTask can run only once.
        switch (which) {
            // Negative and neutral buttons fall out of the switch and do nothing here; the dialog
            // still closes itself as usual.
            case DialogInterface.BUTTON_POSITIVE:
                //Yes button clicked
                new ValidationTask(activity).execute();
                break;
        }
    }

}
