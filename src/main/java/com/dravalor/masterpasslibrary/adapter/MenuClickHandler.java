/*
 * Forwards a menu row tap, with the row view and its current layout position, to the listener of
 * the adapter that created the holder; does nothing when no listener is set.
 */
package com.dravalor.masterpasslibrary.adapter;

import android.view.View;

class MenuClickHandler implements View.OnClickListener {
    final MenuViewHolder holder;
    final MenuAdapter adapter;

    MenuClickHandler(MenuViewHolder holder, MenuAdapter adapter) {
        this.holder = holder;
        this.adapter = adapter;
    }


    @Override
    public void onClick(View v) {
        if(holder.adapter.clickListener!=null) {
            holder.adapter.clickListener.onItemClick(holder.itemView, holder.getLayoutPosition());
        }
    }
}
