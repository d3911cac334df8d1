/*
 * Dialog click listener that finishes the CardInfoActivity when the positive button is pressed;
 * any other button or list index falls through the switch and does nothing.
 */
package com.dravalor.masterpasslibrary;

import android.content.DialogInterface;

class CardInfoDialogListener implements DialogInterface.OnClickListener {
    final CardInfoActivity activity;

    CardInfoDialogListener(CardInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which){
            case DialogInterface.BUTTON_POSITIVE:
                activity.finish();
                break;
        }
    }
}
