/*
 * Handles the product dialog's buttons. Only the positive button does anything: it dismisses the
 * dialog, ends any running app-to-app flow and closes the activity.
 */
package com.dravalor.masterpasslibrary;

import android.content.DialogInterface;

class ProductDialogCancelListener implements DialogInterface.OnClickListener {

    final ProductDialogActivity activity;

    ProductDialogCancelListener(ProductDialogActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
            case DialogInterface.BUTTON_POSITIVE:
                activity.dialog.dismiss();
                // An app-to-app flow that is still in progress is ended through
                // finishWithResult(true, false, 1L) before this screen closes; with no instance,
                // or none in progress, this step is skipped.
                if (App2AppActivity.instance != null && App2AppActivity.instance.inProgress) {
                    App2AppActivity.instance.finishWithResult(true, false, 1L);
                }
                activity.finish();
                break;
        }
    }
}
