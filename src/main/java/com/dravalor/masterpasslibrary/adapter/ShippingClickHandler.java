/*
 * Forwards a tap on a shipping row to the shared ShippingAdapter listener with the row view and
 * its current layout position; does nothing while no listener is set.
 */
package com.dravalor.masterpasslibrary.adapter;

import android.view.View;

class ShippingClickHandler implements View.OnClickListener {
    final ShippingViewHolder holder;
    final ShippingAdapter adapter;

    ShippingClickHandler(ShippingViewHolder holder, ShippingAdapter adapter) {
        this.holder = holder;
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        if(ShippingAdapter.clickListener!=null) {
            ShippingAdapter.clickListener.onItemClick(holder.itemView, holder.getLayoutPosition());
        }
    }
}
