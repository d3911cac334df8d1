/*
 * Holds the default marker image and alias text of one shipping_list_row, each found by id once.
 * It also makes the whole row clickable through its own ShippingClickHandler, so binding never has
 * to set up clicks.
 */
package com.dravalor.masterpasslibrary.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dravalor.vodapay.masterpass.R;

public class ShippingViewHolder extends RecyclerView.ViewHolder {
    public View rootView;
    public ImageView selectedImage;
    public TextView aliasView;

    final ShippingAdapter adapter;

    public ShippingViewHolder(ShippingAdapter adapter, View view) {
        super(view);
        this.adapter = adapter;
        rootView = view;
        selectedImage= (ImageView) view.findViewById(R.id.defaultImage);
        aliasView = (TextView) view.findViewById(R.id.alias);

        view.setOnClickListener(new ShippingClickHandler(this, adapter));
    }
}
