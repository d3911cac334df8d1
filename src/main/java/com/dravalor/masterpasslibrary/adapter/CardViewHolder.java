/*
 * Holds the views of one card_row_new row: masked number, name, default marker, logo, and the
 * supportedLayout notice, each found by id once when the holder is built. The constructor also
 * attaches a CardClickHandler to the whole row, so every holder reports its own taps and binding
 * never has to rewire clicks.
 */
package com.dravalor.masterpasslibrary.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dravalor.vodapay.masterpass.R;

public class CardViewHolder extends RecyclerView.ViewHolder {
    public View rootView;
    public TextView nameView;
    public TextView numberView;
    public ImageView selectedImage;
    public LinearLayout supportedLayout;
    public ImageView cardImage;

    final CardAdapter adapter;

    public CardViewHolder(CardAdapter adapter, View view) {
        super(view);
        this.adapter = adapter;
        rootView = view;
        numberView = (TextView) view.findViewById(R.id.cardNumber);
        nameView = (TextView) view.findViewById(R.id.cardName);
        selectedImage= (ImageView) view.findViewById(R.id.defaultImage);
        cardImage = (ImageView) view.findViewById(R.id.card_image);
        supportedLayout = (LinearLayout) view.findViewById(R.id.supportedCard);
        view.setOnClickListener(new CardClickHandler(this, adapter));
    }
}
