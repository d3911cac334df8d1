/*
 * Holds the two preview texts, amount text and status image of one receipt_row_new, each found by
 * id once when the holder is built. The constructor also attaches a ReceiptClickHandler to the
 * whole row, so every holder reports its own taps without any setup during binding.
 */
package com.dravalor.masterpasslibrary.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dravalor.vodapay.masterpass.R;

public class ReceiptViewHolder extends RecyclerView.ViewHolder {
    public View rootView;
    public TextView previewView1;
    public TextView previewView2;
    public TextView amountView;
    public ImageView statusImage;

    final ReceiptAdapter adapter;

    public ReceiptViewHolder(ReceiptAdapter adapter, View view) {
        super(view);
        this.adapter = adapter;
        rootView = view;
        previewView1= (TextView) view.findViewById(R.id.preview1);
        previewView2 = (TextView) view.findViewById(R.id.preview2);
        amountView = (TextView) view.findViewById(R.id.amount);
        statusImage= (ImageView) view.findViewById(R.id.statusImage);
        view.setOnClickListener(new ReceiptClickHandler(this, adapter));
    }
}
