/*
 * Handles a tap on an account row: the position indexes the activity's account list, that
 * account's currency is stored on the activity, and a new SelectAccountTask queries the product
 * with it.
 */
package com.dravalor.masterpasslibrary;

import android.view.View;

import com.dravalor.masterpasslibrary.adapter.AccountClickListener;
import com.dravalor.masterpasslibrary.data.Account;

class SelectAccountItemClickListener implements AccountClickListener {
    final SelectAccountActivity activity;

    SelectAccountItemClickListener(SelectAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(View view, int position) {
        Account account = activity.accounts.get(position);
        // SelectAccountTask reads activity.currency in the background, so it has to be set before
        // execute.
        activity.currency = account.getCurrency();
        new SelectAccountTask(activity).execute();
    }
}
