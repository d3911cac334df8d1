/*
 * Forwards a click on the PIN dialog's submit view to PinDialogActivity.submitPayment and keeps no
 * state of its own.
 */
package com.dravalor.masterpasslibrary;

import android.view.View;

class PinDialogSubmitClickListener implements View.OnClickListener {
    final PinDialogActivity activity;
    PinDialogSubmitClickListener(PinDialogActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.submitPayment();
    }
}
