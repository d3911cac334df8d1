/*
 * Displays a list of Account objects as RecyclerView rows inflated from account_row, showing name,
 * company, a currency-prefixed amount and detail. The RecyclerView calls onCreateViewHolder and
 * onBindViewHolder, which forward to createHolder and bindHolder. Each holder attaches an
 * AccountClickHandler that reads the static clickListener at the moment of the tap.
 */
package com.dravalor.masterpasslibrary.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dravalor.masterpasslibrary.data.Account;
import com.dravalor.vodapay.masterpass.R;

import java.math.BigDecimal;
import java.util.List;

public class AccountAdapter extends RecyclerView.Adapter {
    private List<Account> accounts;
    private Context context;
    /**
     * Currency text placed before every amount, separated by one space; it is fixed for the
     * adapter's lifetime.
     */
    private String currency;
    /**
     * Static, so one listener is shared by every AccountAdapter instance and the last
     * setClickListener call on any of them wins.
     */
    static AccountClickListener clickListener;

    public AccountAdapter(Context context, List<Account> items, String currency) {
        this.context = context;
        accounts = items;
        this.currency = currency;
    }

    public AccountViewHolder createHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.account_row, parent, false);
        return new AccountViewHolder(this, view);
    }

    public void setClickListener(AccountClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void bindHolder(AccountViewHolder holder, int index) {
        // index comes from the RecyclerView and stays below getItemCount, which is the size of
        // this same list.
        Account account = accounts.get(index);
        holder.nameView.setText(account.getName());
        holder.companyView.setText(account.getCompany());
        // Amount is fixed to two decimals, e.g. 12.5 prints as currency + " 12.50" and 12.345 as
        // currency + " 12.35".
        holder.amountView.setText(this.currency + " " + account.getAmount().setScale(2, BigDecimal.ROUND_HALF_UP).toString());
        holder.detailView.setText(account.getDetail());
    }

    @Override
    public int getItemCount() {
        return accounts.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((AccountViewHolder)holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }
}
