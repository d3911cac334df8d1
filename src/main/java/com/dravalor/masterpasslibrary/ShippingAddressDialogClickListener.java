/*
 * Dialog click listener bound to the shipping address activity; its handler ignores which button
 * was pressed and changes nothing.
 */
package com.dravalor.masterpasslibrary;

import android.content.DialogInterface;

class ShippingAddressDialogClickListener implements DialogInterface.OnClickListener {
    final ShippingAddressActivity activity;

    ShippingAddressDialogClickListener(ShippingAddressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
    }
}
