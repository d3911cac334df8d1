/*
 * Items are BillingAddress objects, read through their preview, amount and status getters and
 * bound into rows from receipt_row_new. The RecyclerView creates and binds rows through
 * createHolder and bindHolder. ReceiptClickHandler forwards row taps to the static clickListener
 * along with the tapped position.
 */
package com.dravalor.masterpasslibrary.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dravalor.masterpasslibrary.data.BillingAddress;
import com.dravalor.vodapay.masterpass.R;

import java.util.List;

/**
 * Lists receipts: two previews, optional amount text and a status icon.
 */
public class ReceiptAdapter extends RecyclerView.Adapter {
    private List<BillingAddress> receipts;
    private Context context;
    /**
     * Static and shared by every ReceiptAdapter; setClickListener on any instance replaces it for
     * all.
     */
    static ReceiptClickListener clickListener;

    public ReceiptAdapter(Context context, List<BillingAddress> items) {
        this.context = context;
        receipts = items;
    }

    public ReceiptViewHolder createHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.receipt_row_new, parent, false);
        return new ReceiptViewHolder(this, view);
    }

    public void setClickListener(ReceiptClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void bindHolder(ReceiptViewHolder holder, int index) {
        // index is below getItemCount, the size of this same receipts list.
        BillingAddress receipt = receipts.get(index);
        holder.previewView1.setText(receipt.getPreview1());
        holder.previewView2.setText(receipt.getPreview2());

        // A null or empty amount hides the amount view; INVISIBLE keeps its space so rows line up.
        if(receipt.getAmount()!= null && !receipt.getAmount().equals("")) {
            holder.amountView.setText(receipt.getAmount());
            holder.amountView.setVisibility(View.VISIBLE);
        } else {
            holder.amountView.setVisibility(View.INVISIBLE);
        }

        // A null status or "0" hides the status icon.
        if(receipt.getStatus()!= null && !receipt.getStatus().equals("0")) {

            // Only "SUCCESS", in any letter case, gets the success icon; any other non-"0" status,
            // such as "FAILED" or "pending", gets the fail icon.
            if(receipt.getStatus().equalsIgnoreCase("SUCCESS")) {
                holder.statusImage.setImageResource(R.drawable.receipt_successful_light);
            } else {
                holder.statusImage.setImageResource(R.drawable.receipt_fail_light);

            }
            // Set after the image, so a recycled row that was hidden for a "0" status becomes
            // visible again.
            holder.statusImage.setVisibility(View.VISIBLE);
        } else {
            holder.statusImage.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return receipts.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((ReceiptViewHolder)holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }
}
