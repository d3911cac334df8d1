/*
 * Dialog click listener holding a BillingAddressActivity; its onClick ignores both the dialog and
 * the clicked index, so a click here triggers no action.
 */
package com.dravalor.masterpasslibrary;

import android.content.DialogInterface;

class BillingAddressCancelListener implements DialogInterface.OnClickListener {
    final BillingAddressActivity activity;

    BillingAddressCancelListener(BillingAddressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        //do nothing here
    }
}
