/*
 * Dialog click listener bound to the account selection activity; its click handler ignores the
 * pressed button and changes no state.
 */
package com.dravalor.masterpasslibrary;

import android.content.DialogInterface;

class SelectAccountDialogClickListener implements DialogInterface.OnClickListener {
    final SelectAccountActivity activity;

    SelectAccountDialogClickListener(SelectAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
    }
}
