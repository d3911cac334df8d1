/*
 * Shows catalog items in rows from menu_row with title, action type and action value, and loads an
 * optional image from its URL with Picasso. Unlike the other list adapters here, the click
 * listener is an instance field that MenuClickHandler reads through the holder's adapter, so each
 * MenuAdapter keeps its own listener.
 */
package com.dravalor.masterpasslibrary.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.squareup.picasso.Picasso;
import com.dravalor.messages.CatalogItem;
import com.dravalor.vodapay.masterpass.R;

import java.util.List;

public class MenuAdapter extends RecyclerView.Adapter {
    private List<CatalogItem> items;
    private Context context;
    /**
     * Package-private so MenuClickHandler can read it; while it is null, taps are ignored.
     */
    MenuClickListener clickListener;

    public MenuAdapter(Context context, List<CatalogItem> items) {
        this.context = context;
        this.items = items;
    }

    public MenuViewHolder createHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.menu_row, parent, false);
        return new MenuViewHolder(this, view);
    }

    public void setClickListener(MenuClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void bindHolder(MenuViewHolder holder, int index) {
        CatalogItem item = items.get(index);
        holder.nameView.setText(item.getTitle());
        holder.actionView.setText(item.getActionType());
        holder.extraView.setText(item.getActionValue());
        // A null or empty URL hides the image with GONE; otherwise Picasso loads it asynchronously
        // into the view and the view is made visible.
        if(item.getImageUrl() != null && !item.getImageUrl().isEmpty()) {
            Picasso.with(context).load(item.getImageUrl()).into(holder.menuImage);
            holder.menuImage.setVisibility(View.VISIBLE);
        } else {
            holder.menuImage.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((MenuViewHolder)holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }
}
