/*
 * Forwards a click on whatever view it is set on straight to HomeActivity.addCard, passing that
 * clicked view through.
 */
package com.dravalor.masterpasslibrary;

import android.view.View;

class AddCardClickListener implements View.OnClickListener {
    final HomeActivity homeActivity;

    AddCardClickListener(HomeActivity homeActivity) {
        this.homeActivity = homeActivity;
    }

    @Override
    public void onClick(View v) {
        homeActivity.addCard(v);

    }
}
