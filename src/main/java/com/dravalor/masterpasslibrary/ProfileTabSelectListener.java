/*
 * Keeps a ViewPager in step with the selected tab and tells the profile activity which tab is now
 * active, so it can update its floating action button. Unselect and reselect events are ignored.
 */
package com.dravalor.masterpasslibrary;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

class ProfileTabSelectListener implements TabLayout.OnTabSelectedListener {

    final ProfileTabsActivity activity;
    final ViewPager pager;

    ProfileTabSelectListener(ProfileTabsActivity activity, ViewPager pager) {
        this.activity = activity;
        this.pager = pager;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // setCurrentItem is skipped when the pager already shows the tab's page, but the button
        // update still runs in either case.
        if (pager.getCurrentItem() != tab.getPosition()) {
            pager.setCurrentItem(tab.getPosition());
        }
        activity.updateFabForTab(tab.getPosition());
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }
}
