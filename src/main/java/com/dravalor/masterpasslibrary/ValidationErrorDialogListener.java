/*
 * Closes the validation result dialog on its positive button, saves the returned card list when
 * the response succeeded, and finishes the ValidationTask's activity.
 */
package com.dravalor.masterpasslibrary;

import android.content.DialogInterface;

import com.dravalor.masterpasslibrary.utils.DataSyncHelper;
import com.dravalor.messages.ValidationResponse;

class ValidationErrorDialogListener implements DialogInterface.OnClickListener {

    final ValidationTask task;
    final ValidationResponse result;

    ValidationErrorDialogListener(ValidationTask task, ValidationResponse result) {
        this.task = task;
        this.result = result;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
            case DialogInterface.BUTTON_POSITIVE:
                dialog.cancel();
                // Any exception from the save is swallowed so the activity is still finished;
                // other buttons do nothing.
                try {
                    if (result.getSuccess()) {
                        DataSyncHelper.saveCardList(result.getData(), task.activity);
                    }
                } catch (Exception e) {

                }
                task.activity.finish();
                break;
        }
    }

}
