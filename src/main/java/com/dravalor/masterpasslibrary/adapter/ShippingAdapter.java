/*
 * Lists shipping addresses by alias using shipping_list_row, marking with the defaultImage the one
 * whose id equals a configured default id. Creation and binding go through createHolder and
 * bindHolder, and row taps reach the static clickListener through ShippingClickHandler.
 */
package com.dravalor.masterpasslibrary.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dravalor.sdk.api.model.ShippingAddress;
import com.dravalor.masterpasslibrary.repository.LocalDatabase;
import com.dravalor.vodapay.masterpass.R;

import java.util.List;

public class ShippingAdapter extends RecyclerView.Adapter {
    private List<ShippingAddress> items;
    private Context context;
    /**
     * Static and shared by every ShippingAdapter; setting it on any instance replaces it for all.
     */
    static ShippingClickListener clickListener;

    private long defaultId;

    public ShippingAdapter(Context context, List<ShippingAddress> items) {
        this.context = context;
        this.items = items;

        // Read once here, so a default changed later shows only in a newly built adapter.
        defaultId= LocalDatabase.getConfigValue(4);
    }

    public ShippingViewHolder createHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.shipping_list_row, parent, false);
        return new ShippingViewHolder(this, view);
    }

    public void setClickListener(ShippingClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void bindHolder(ShippingViewHolder holder, int index) {
        ShippingAddress item = items.get(index);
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
        bindHolder((ShippingViewHolder)holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }
}
