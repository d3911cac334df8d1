/*
 * Checks SelectCardActivity against the local database. Tapping a card's row must make it the
 * default, seen both in getDefaultCard and in config value 1. This also holds for a card linked
 * after the picker opened, once its adapter is rebuilt. The picker's extras come from the product
 * that query() returns.
 */
package com.dravalor.masterpasslibrary;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.dravalor.masterpasslibrary.data.Card;
import com.dravalor.masterpasslibrary.data.ResponseBean;
import com.dravalor.masterpasslibrary.repository.LocalDatabase;
import com.dravalor.vodapay.masterpass.R;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/** Job 11: choosing a card on the card picker makes it the default card. */
public class PaySelectCardTest extends PayTestBase {

    @Test
    public void chosenCardBecomesDefault() throws Exception {
        long maestro = linkCard(MAESTRO).cardId;
        long mastercard = linkCard(MASTERCARD).cardId;
        // linkCard makes each new card the default, so the later one is default before the tap.
        assertEquals(mastercard, LocalDatabase.getDefaultCard().cardId);
        ResponseBean product = (ResponseBean) query("1000000001").getSerializableExtra("product");

        SelectCardActivity picker = start(SelectCardActivity.class, new Intent(context, SelectCardActivity.class)
                .putExtra("acceptedCards", product.getAcceptedCards())
                .putExtra("acceptedPayments", product.getAcceptedPayments())
                .putExtra("onUs", product.isOnUs()));
        // Rows follow the picker's own card list, so the Maestro row is looked up there rather
        // than assumed.
        int position = picker.cards.get(0).cardId == maestro ? 0 : 1;
        RecyclerView list = picker.findViewById(R.id.rvSelectCards);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        idle();
        assertEquals(maestro, LocalDatabase.getDefaultCard().cardId);
        assertEquals(maestro, LocalDatabase.getConfigValue(1));
    }

    @Test
    public void cardLinkedWhileOpenCanBeChosen() throws Exception {
        Card maestro = linkCard(MAESTRO);
        ResponseBean product = (ResponseBean) query("1000000001").getSerializableExtra("product");
        SelectCardActivity picker = start(SelectCardActivity.class, new Intent(context, SelectCardActivity.class)
                .putExtra("acceptedCards", product.getAcceptedCards())
                .putExtra("acceptedPayments", product.getAcceptedPayments())
                .putExtra("onUs", product.isOnUs()));
        long mastercard = linkCard(MASTERCARD).cardId;
        // Makes Maestro default again, since linking Mastercard made it default and the tap would
        // then prove nothing.
        LocalDatabase.setDefaultCard(maestro);
        picker.rebuildAdapter(picker);
        idle();
        // The row index comes from the database's card order, which the rebuilt list is expected
        // to follow.
        int position = LocalDatabase.getAllCards().get(0).cardId == mastercard ? 0 : 1;
        RecyclerView list = picker.findViewById(R.id.rvSelectCards);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        idle();
        assertEquals(mastercard, LocalDatabase.getDefaultCard().cardId);
    }
}
