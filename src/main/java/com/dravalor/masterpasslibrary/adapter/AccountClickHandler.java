/*
 * Forwards a tap on an account row to the shared AccountAdapter listener, passing the row view and
 * its current layout position; taps are ignored while no listener is set.
 */
package com.dravalor.masterpasslibrary.adapter;

import android.view.View;

class AccountClickHandler implements View.OnClickListener {
    final AccountViewHolder holder;
    final AccountAdapter adapter;

    AccountClickHandler(AccountViewHolder holder, AccountAdapter adapter) {
        this.holder = holder;
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        if(AccountAdapter.clickListener!=null) {
            AccountAdapter.clickListener.onItemClick(holder.itemView, holder.getLayoutPosition());
        }
    }
}
