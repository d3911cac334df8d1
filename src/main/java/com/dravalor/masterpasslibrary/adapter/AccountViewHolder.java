/*
 * Holds the text views of one account_row, looked up by id once when the holder is created so that
 * binding does not search the view tree again. The constructor also makes the whole row clickable
 * through its own AccountClickHandler, so click wiring carries over when rows are recycled and
 * bindHolder never has to set it.
 */
package com.dravalor.masterpasslibrary.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dravalor.vodapay.masterpass.R;

public class AccountViewHolder extends RecyclerView.ViewHolder {
    public TextView nameView;
    public TextView companyView;
    public TextView amountView;
    public TextView detailView;
    public View rootView;

    final AccountAdapter adapter;

    public AccountViewHolder(AccountAdapter adapter, View view) {
        super(view);
        this.adapter = adapter;
        rootView = view;
        nameView= (TextView) view.findViewById(R.id.name);
        companyView = (TextView) view.findViewById(R.id.accountCompany);
        amountView = (TextView) view.findViewById(R.id.accountAmount);
        detailView = (TextView) view.findViewById(R.id.detail);

        view.setOnClickListener(new AccountClickHandler(this, adapter));
    }
}
