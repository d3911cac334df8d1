/*
 * Closes the manual code dialog without submitting anything when its cancel button is tapped.
 */
package com.dravalor.masterpasslibrary.fragment;

import android.view.View;

class CancelClickListener implements View.OnClickListener {
    final ManualCodeDialog dialog;

    CancelClickListener(ManualCodeDialog manualCodeDialog) {
        this.dialog = manualCodeDialog;
    }

    public void onClick(View view) {
        this.dialog.dismissDialog();
    }
}
