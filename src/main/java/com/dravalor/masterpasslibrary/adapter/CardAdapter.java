/*
 * Shows stored cards as rows from card_row_new, each with a logo, name, masked number, default
 * marker, and a supportedLayout notice for cards that fail a filter. Logos come either from the
 * card type text or from image bytes in LocalDatabase keyed by imageId. The filter uses the code,
 * issuer and enabled values given at construction and runs only when code and issuer are both set.
 * Row taps reach the static clickListener through CardClickHandler.
 */
package com.dravalor.masterpasslibrary.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dravalor.masterpasslibrary.data.Card;
import com.dravalor.masterpasslibrary.repository.LocalDatabase;
import com.dravalor.masterpasslibrary.utils.AppUtils;
import com.dravalor.vodapay.masterpass.R;

import java.util.List;

public class CardAdapter extends RecyclerView.Adapter {
    private List<Card> cards;
    private Context context;
    /**
     * code and issuer must both be non-null for the filter in bindHolder to run; if either is
     * null, supportedLayout is hidden on every row.
     */
    private String code;
    private String issuer;
    /**
     * Passed unchanged to AppUtils.matchesCardFilter.
     */
    private Boolean enabled;
    /**
     * Static and shared by every CardAdapter instance; the latest setClickListener call wins.
     */
    static CardClickListener clickListener;

    public CardAdapter(Context context, List<Card> items, String code, String issuer, Boolean enabled) {
        this.context = context;
        cards = items;

        this.code = code;
        this.issuer = issuer;
        this.enabled = enabled;
    }

    public CardViewHolder createHolder(ViewGroup parent, int viewType) {
        View view;

        view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.card_row_new, parent, false);

        return new CardViewHolder(this, view);
    }

    public void setClickListener(CardClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void bindHolder(CardViewHolder holder, int index) {
        Card card = cards.get(index);

        // A true isDefault shows the defaultImage marker; both branches set visibility since rows
        // are recycled.
        if(card.isDefault==true) holder.selectedImage.setVisibility(View.VISIBLE);
        else holder.selectedImage.setVisibility(View.INVISIBLE);

        // With imageId 0 the logo comes from the cardType text; any value other than VISA
        // or MAESTRO, in any case, gets the mc logo.
        if(card.imageId==0) {
            if (card.cardType.equalsIgnoreCase("VISA"))
                holder.cardImage.setImageResource(R.drawable.visa);
            else if (card.cardType.equalsIgnoreCase("MAESTRO"))
                holder.cardImage.setImageResource(R.drawable.maestro);
            else
                holder.cardImage.setImageResource(R.drawable.mc);
        } else {
            // Otherwise stored image bytes are looked up by imageId.
            byte[] cardImage=LocalDatabase.getCardImage(card.imageId);
            Bitmap bitmap =null;

            // When there are no stored bytes for imageId, the mc logo is used, the same fallback
            // as in the card type branch.
            if(cardImage!=null) {
                bitmap = BitmapFactory.decodeByteArray(cardImage, 0, cardImage.length);
                holder.cardImage.setImageBitmap(bitmap);
            } else {
                holder.cardImage.setImageResource(R.drawable.mc);
            }

        }
        holder.nameView.setText(card.cardName);

        // supportedLayout is shown only when filtering is on and the card does not match; a
        // matching card, or no filter, hides it with GONE, which also frees its space.
        if(this.code!=null&&this.issuer!=null) {
            if(AppUtils.matchesCardFilter(card, this.context, this.code, this.issuer, this.enabled)) {
                holder.supportedLayout.setVisibility(View.GONE);
            } else {
                holder.supportedLayout.setVisibility(View.VISIBLE);
            }
        } else {
            holder.supportedLayout.setVisibility(View.GONE);
        }

        // The number shown is the card_stars string followed by cardHint.
        String pan = this.context.getString(R.string.card_stars) + card.cardHint;
        holder.numberView.setText(pan);
    }

    @Override
    public int getItemCount() {
        return cards.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((CardViewHolder)holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }
}
