/*
 * Handles a tap on a card row: the position indexes the activity's card list, and a card that
 * passes the accepted-card, accepted-payment and onUs filter becomes the stored default card
 * before the selection screen closes.
 */
package com.dravalor.masterpasslibrary;

import android.view.View;

import com.dravalor.masterpasslibrary.adapter.CardClickListener;
import com.dravalor.masterpasslibrary.data.Card;
import com.dravalor.masterpasslibrary.repository.LocalDatabase;
import com.dravalor.masterpasslibrary.utils.AppUtils;

class SelectCardItemClickListener implements CardClickListener {
    final SelectCardActivity activity;

    SelectCardItemClickListener(SelectCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(View view, int position) {
        Card card = activity.cards.get(position);
        // A card that fails the filter leaves the default card unchanged and the screen open.
        if (AppUtils.matchesCardFilter(card, activity, activity.acceptedCards, activity.acceptedPayments, activity.onUs)) {
            LocalDatabase.setDefaultCard(card);
            activity.finish();
        }
    }
}
