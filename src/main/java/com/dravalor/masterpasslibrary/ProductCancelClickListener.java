/*
 * Handles the buttons of the product cancel confirmation; only the positive button acts, and the
 * others are ignored.
 */
package com.dravalor.masterpasslibrary;

import android.content.DialogInterface;

class ProductCancelClickListener implements DialogInterface.OnClickListener {
    final ProductActivity activity;
    ProductCancelClickListener(ProductActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which){
            case DialogInterface.BUTTON_POSITIVE:
                // An App2App request in progress is closed through finishWithResult before the
                // product activity finishes.
                if((App2AppActivity.instance != null)&&(App2AppActivity.instance.inProgress)) {
                    App2AppActivity.instance.finishWithResult(true, false, (long)1);
                }
                activity.finish();
                break;
        }
    }
}
