/*
 * Handles a view click in a validation result dialog: it dismisses the dialog, saves the returned
 * card list when the response succeeded, and finishes the validation activity.
 */
package com.dravalor.masterpasslibrary;

import android.app.Dialog;
import android.view.View;

import com.dravalor.masterpasslibrary.utils.DataSyncHelper;
import com.dravalor.messages.ValidationResponse;

class ValidationErrorListener implements View.OnClickListener {

    final ValidationActivity activity;
    final Dialog dialog;
    final ValidationResponse result;

    ValidationErrorListener(ValidationActivity activity, Dialog dialog, ValidationResponse result) {
        this.activity = activity;
        this.dialog = dialog;
        this.result = result;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        // Save failures are ignored, so finish is reached either way.
        try {
            if (result.getSuccess()) {
                DataSyncHelper.saveCardList(result.getData(), activity);
            }
        } catch (Exception e) {

        }

        activity.finish();
    }

}
