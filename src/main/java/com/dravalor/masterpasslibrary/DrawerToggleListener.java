/*
 * Opens HomeActivity's drawer from the start edge on click; GravityCompat.START means left in
 * left-to-right layouts and right in right-to-left ones.
 */
package com.dravalor.masterpasslibrary;

import android.support.v4.view.GravityCompat;
import android.view.View;

class DrawerToggleListener implements View.OnClickListener {
    final HomeActivity homeActivity;

    DrawerToggleListener(HomeActivity homeActivity) {
        this.homeActivity = homeActivity;
    }

    @Override
    public void onClick(View v) {
        //open drawer at start
        homeActivity.drawerLayout.openDrawer(GravityCompat.START);
    }
}
