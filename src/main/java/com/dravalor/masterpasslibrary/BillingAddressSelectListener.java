/*
 * Dialog list click listener that fills a BillingAddressActivity from the chosen entry, where list
 * positions cover the billing addresses first and the shipping addresses after them.
 */
package com.dravalor.masterpasslibrary;

import android.content.DialogInterface;

import com.dravalor.sdk.api.model.BillingAddress;
import com.dravalor.sdk.api.model.ShippingAddress;

import java.util.List;

class BillingAddressSelectListener implements DialogInterface.OnClickListener {
    final List addresses;
    final List extraOptions;
    final BillingAddressActivity activity;

    BillingAddressSelectListener(BillingAddressActivity activity, List addresses, List extraOptions) {
        this.activity = activity;
        this.addresses = addresses;
        this.extraOptions = extraOptions;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Indexes past the billing list map into extraOptions; for example, with 3 addresses,
        // which = 4 picks extraOptions[1] as a ShippingAddress.
        if (which >= addresses.size()) {
            activity.fillFromShipping(((ShippingAddress) extraOptions.get(which - addresses.size())));
        } else {
            activity.fillFromBilling(((BillingAddress) addresses.get(which)));
        }
    }
}
