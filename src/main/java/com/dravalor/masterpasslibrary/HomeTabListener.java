/*
 * Keeps HomeActivity's view pager, floating action button and keyboard in step with the selected
 * tab. On each selection it moves the pager to the tab's page if needed, then reconfigures the
 * single shared fab: tab 0 gets a camera icon and the scan handler, tab 2 an add-card icon and
 * handler, and every other tab leaves it hidden.
 */
package com.dravalor.masterpasslibrary;

import android.support.design.widget.TabLayout;

import com.dravalor.masterpasslibrary.utils.AppUtils;
import com.dravalor.vodapay.masterpass.R;

class HomeTabListener implements TabLayout.OnTabSelectedListener {

    final HomeActivity homeActivity;

    HomeTabListener(HomeActivity homeActivity) {
        this.homeActivity = homeActivity;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {


        if(homeActivity.viewPager.getCurrentItem() != tab.getPosition()) {
            homeActivity.viewPager.setCurrentItem(tab.getPosition());
        }
        // Hiding first means a tab without a button ends with it hidden, while a tab with one
        // shows it again with its new icon and handler.
        homeActivity.fab.hide();
        if(tab.getPosition() == 0) {
            homeActivity.fab.setImageResource(R.drawable.ic_photo_camera_black_24dp);
            homeActivity.fab.show();
            homeActivity.fab.setOnClickListener(new FabScanClickListener(this));

        } else if(tab.getPosition() == 1) {
            homeActivity.fab.hide();
        } else if(tab.getPosition() == 2) {
            homeActivity.fab.setImageResource(R.drawable.ic_library_add_black_24dp);
            homeActivity.fab.show();
            homeActivity.fab.setOnClickListener(new FabAddCardClickListener(this));
        } else {
            homeActivity.fab.hide();
        }


        // Every tab except 0 hides the soft keyboard.
        if(tab.getPosition() > 0) {
            AppUtils.hideKeyboard(homeActivity);
        }
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }
}
