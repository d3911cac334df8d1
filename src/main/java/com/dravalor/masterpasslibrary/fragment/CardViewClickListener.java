/*
 * Click listener tied to a CardListFragmentNew that does nothing on click; the fragment it holds
 * is never read.
 */
package com.dravalor.masterpasslibrary.fragment;

import android.view.View;

class CardViewClickListener implements View.OnClickListener
{
    final CardListFragmentNew fragment;

    CardViewClickListener(CardListFragmentNew fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view)
    {
        // no action
    }
}
