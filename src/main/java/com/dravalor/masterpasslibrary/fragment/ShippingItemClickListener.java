/*
 * Records the tapped row's address as the fragment's selected one, then opens the row's context
 * menu; a later removal deletes that selected address by id.
 */
package com.dravalor.masterpasslibrary.fragment;

import android.view.View;

import com.dravalor.masterpasslibrary.adapter.ShippingClickListener;

class ShippingItemClickListener implements ShippingClickListener {
    final ShippingListFragment fragment;

    ShippingItemClickListener (ShippingListFragment shippingListFragment) {
        this.fragment = shippingListFragment;
    }

    @Override
    public void onItemClick(View view, int position) {
        this.fragment.selectedAddress = this.fragment.addresses.get(position);
        view.showContextMenu();
    }
}
