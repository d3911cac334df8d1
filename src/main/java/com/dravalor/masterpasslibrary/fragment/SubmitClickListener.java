/*
 * Forwards a tap on the submit button to the manual code dialog, which validates and sends the
 * code.
 */
package com.dravalor.masterpasslibrary.fragment;

import android.view.View;

class SubmitClickListener implements View.OnClickListener {
    final ManualCodeDialog dialog;

    SubmitClickListener(ManualCodeDialog manualCodeDialog) {
        this.dialog = manualCodeDialog;
    }

    public void onClick(View view) {
        this.dialog.submitCode();
    }
}
