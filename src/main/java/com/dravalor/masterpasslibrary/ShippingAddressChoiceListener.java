/*
 * Fills the shipping form from an entry picked in a list dialog whose entries are the billing
 * addresses followed by the product shipping addresses.
 */
package com.dravalor.masterpasslibrary;

import android.content.DialogInterface;

import com.dravalor.sdk.api.model.BillingAddress;
import com.dravalor.sdk.api.model.ShippingAddress;

import java.util.List;

class ShippingAddressChoiceListener implements DialogInterface.OnClickListener {
    final ShippingAddressActivity activity;
    final List items;
    final List productItems;

    ShippingAddressChoiceListener(ShippingAddressActivity activity, List items, List productItems) {
        this.activity = activity;
        this.items = items;
        this.productItems = productItems;
    }

    @Override
    public void onClick(DialogInterface dialog, int item) {
        // Indexes at or past the billing count map into the second list by subtracting that count;
        // with 3 billing items, item 4 selects productItems index 1. Lower indexes are cast to
        // BillingAddress and higher ones to ShippingAddress, so the dialog's order must match
        // these two lists.
        if (item >= items.size()) {
            ShippingAddress productAddress = (ShippingAddress) productItems.get(item - items.size());
            activity.fillFromShipping(productAddress);
        } else {
            BillingAddress billingAddress = (BillingAddress) items.get(item);
            activity.fillFromBilling(billingAddress);
        }
    }
}
