package com.dravalor.masterpasslibrary;

import android.view.View;

class PinDialogRetryClickListener implements View.OnClickListener {
    final PinDialogActivity activity;
    PinDialogRetryClickListener(PinDialogActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.submitPayment();
    }
}
