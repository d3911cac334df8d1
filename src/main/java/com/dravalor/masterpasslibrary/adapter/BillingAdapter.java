/*
 * Lists billing addresses by alias using billing_list_row, marking with the defaultImage the one
 * whose id equals a configured default id. Creation and binding go through createHolder and
 * bindHolder, and row taps reach the static clickListener through BillingClickHandler.
 */
package com.dravalor.masterpasslibrary.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dravalor.sdk.api.model.BillingAddress;
import com.dravalor.masterpasslibrary.repository.LocalDatabase;
import com.dravalor.vodapay.masterpass.R;

import java.util.List;

public class BillingAdapter extends RecyclerView.Adapter {
    private List<BillingAddress> items;
    private Context context;
    /**
     * Static and shared by every BillingAdapter; setting it on any instance replaces it for all.
     */
    static BillingClickListener clickListener;

    private long defaultId;

    public BillingAdapter(Context context, List<BillingAddress> items) {
        this.context = context;
        this.items = items;
        // Read once here, so a default changed later shows only in a newly built adapter.
        defaultId= LocalDatabase.getConfigValue(3);
    }

    public BillingViewHolder createHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.billing_list_row, parent, false);
        return new BillingViewHolder(this, view);
    }

    public void setClickListener(BillingClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void bindHolder(BillingViewHolder holder, int index) {
        BillingAddress item = items.get(index);
        // Both branches set visibility because holders are recycled and may still carry the marker
        // from another row.
        if(defaultId==item.id) holder.selectedImage.setVisibility(View.VISIBLE);
        else holder.selectedImage.setVisibility(View.INVISIBLE);

        holder.aliasView.setText(item.alias);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((BillingViewHolder)holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }
}
