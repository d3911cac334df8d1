/*
 * Marks the tapped billing row's address as the fragment's selectedAddress and then opens that
 * row's context menu, so the menu's handlers act on the address just tapped.
 */
package com.dravalor.masterpasslibrary.fragment;

import android.view.View;

import com.dravalor.masterpasslibrary.adapter.BillingClickListener;

class BillingItemClickListener implements BillingClickListener
{
    final BillingListFragment fragment;

    BillingItemClickListener(BillingListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(View view, int position)
    {
        // select the clicked address and offer its actions
        fragment.selectedAddress = fragment.billingAddresses.get(position);
        view.showContextMenu();
    }
}
