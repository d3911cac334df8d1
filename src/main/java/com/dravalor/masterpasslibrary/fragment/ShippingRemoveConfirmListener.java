/*
 * Starts a fresh shipping removal task for the fragment's selected address when the positive
 * button is chosen; the negative button and any other choice start nothing.
 */
package com.dravalor.masterpasslibrary.fragment;

import android.content.DialogInterface;

class ShippingRemoveConfirmListener implements DialogInterface.OnClickListener {
    final ShippingListFragment fragment;

    ShippingRemoveConfirmListener (ShippingListFragment shippingListFragment) {
        this.fragment = shippingListFragment;
    }


    public void onClick(DialogInterface dialogInterface, int which) {
        switch (which) {
            case DialogInterface.BUTTON_POSITIVE:
                new RemoveShippingTask(this.fragment).execute();
            case DialogInterface.BUTTON_NEGATIVE:
        }
    }
}
