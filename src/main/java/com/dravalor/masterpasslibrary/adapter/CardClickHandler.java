/*
 * Forwards a tap on a card row to the shared CardAdapter listener with the row view and its
 * current layout position; does nothing while no listener is set.
 */
package com.dravalor.masterpasslibrary.adapter;

import android.view.View;

class CardClickHandler implements View.OnClickListener {
    final CardViewHolder holder;
    final CardAdapter adapter;

    CardClickHandler(CardViewHolder holder, CardAdapter adapter) {
        this.holder = holder;
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        if(CardAdapter.clickListener!=null) {
            CardAdapter.clickListener.onItemClick(holder.itemView, holder.getLayoutPosition());
        }
    }
}
