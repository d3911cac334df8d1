/*
 * Click handler HomeTabListener puts on the floating button for tab 2; it reaches HomeActivity
 * through the tab listener and calls addCard.
 */
package com.dravalor.masterpasslibrary;

import android.view.View;

class FabAddCardClickListener implements View.OnClickListener {

    final HomeTabListener tabListener;

    FabAddCardClickListener(HomeTabListener tabListener) {
        this.tabListener = tabListener;
    }

    @Override
    public void onClick(View v) {
        tabListener.homeActivity.addCard(v);
    }
}
