/*
 * Forwards clicks on its view to HomeActivity.scanCode with that view, the same as
 * ScanCodeClickListener does.
 */
package com.dravalor.masterpasslibrary;

import android.view.View;

class ScanFabClickListener implements View.OnClickListener {
    final HomeActivity homeActivity;

    ScanFabClickListener(HomeActivity homeActivity) {
        this.homeActivity = homeActivity;
    }

    @Override
    public void onClick(View v) {
        homeActivity.scanCode(v);

    }
}
