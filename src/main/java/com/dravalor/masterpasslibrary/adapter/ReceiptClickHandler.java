/*
 * Forwards a tap on a receipt row to the shared ReceiptAdapter listener with the row view and its
 * current layout position; does nothing while no listener is set.
 */
package com.dravalor.masterpasslibrary.adapter;

import android.view.View;

class ReceiptClickHandler implements View.OnClickListener {
    final ReceiptViewHolder holder;
    final ReceiptAdapter adapter;

    ReceiptClickHandler(ReceiptViewHolder holder, ReceiptAdapter adapter) {
        this.holder = holder;
        this.adapter = adapter;
    }


    @Override
    public void onClick(View v) {
        if(ReceiptAdapter.clickListener!=null) {
            ReceiptAdapter.clickListener.onItemClick(holder.itemView, holder.getLayoutPosition());
        }
    }
}
