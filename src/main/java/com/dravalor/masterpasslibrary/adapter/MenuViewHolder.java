/*
 * Holds one menu_row's title, action, extra text and image views, each found by id once. It also
 * keeps the adapter that created it, which MenuClickHandler uses to reach that adapter's own
 * listener. The constructor attaches the click handler to the whole row.
 */
package com.dravalor.masterpasslibrary.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dravalor.vodapay.masterpass.R;

public class MenuViewHolder extends RecyclerView.ViewHolder {
    public TextView nameView;
    public TextView actionView;
    public TextView extraView;
    public ImageView menuImage;
    public View rootView;

    final MenuAdapter adapter;

    public MenuViewHolder(MenuAdapter adapter, View view) {
        super(view);
        this.adapter = adapter;
        rootView = view;
        nameView = (TextView) view.findViewById(R.id.name);
        actionView = (TextView) view.findViewById(R.id.action);
        extraView = (TextView) view.findViewById(R.id.extra);
        menuImage = (ImageView) view.findViewById(R.id.menuImage);
        view.setOnClickListener(new MenuClickHandler(this, adapter));
    }
}
