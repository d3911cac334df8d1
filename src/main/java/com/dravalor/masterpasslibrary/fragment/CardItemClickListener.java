/*
 * Marks the tapped card row's card as the fragment's selectedCard and then opens that row's
 * context menu, so the menu's handlers act on the card just tapped.
 */
package com.dravalor.masterpasslibrary.fragment;

import android.view.View;

import com.dravalor.masterpasslibrary.adapter.CardClickListener;

class CardItemClickListener implements CardClickListener
{
    final CardListFragmentNew fragment;

    CardItemClickListener(CardListFragmentNew fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(View view, int position)
    {
        // select the clicked card and offer its actions
        fragment.selectedCard = fragment.cards.get(position);
        view.showContextMenu();
    }
}
