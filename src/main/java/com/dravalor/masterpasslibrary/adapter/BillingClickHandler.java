/*
 * Forwards a tap on a billing row to the shared BillingAdapter listener with the row view and its
 * current layout position; does nothing while no listener is set.
 */
package com.dravalor.masterpasslibrary.adapter;

import android.view.View;

class BillingClickHandler implements View.OnClickListener {
    final BillingViewHolder holder;
    final BillingAdapter adapter;

    BillingClickHandler(BillingViewHolder holder, BillingAdapter adapter) {
        this.holder = holder;
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        if(BillingAdapter.clickListener!=null) {
            BillingAdapter.clickListener.onItemClick(holder.itemView, holder.getLayoutPosition());
        }
    }
}
