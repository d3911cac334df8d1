/*
 * Click handler HomeTabListener puts on the floating button for tab 0; it reaches HomeActivity
 * through the tab listener and calls scanCode.
 */
package com.dravalor.masterpasslibrary;

import android.view.View;

class FabScanClickListener implements View.OnClickListener {

    final HomeTabListener tabListener;

    FabScanClickListener(HomeTabListener tabListener) {
        this.tabListener = tabListener;
    }

    @Override
    public void onClick(View v) {
        tabListener.homeActivity.scanCode(v);
    }
}
