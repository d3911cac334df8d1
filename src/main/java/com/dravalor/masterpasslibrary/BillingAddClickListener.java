/*
 * Forwards each click on the view it is attached to straight to the profile tabs activity's
 * addBilling, passing the clicked view along unchanged.
 */
package com.dravalor.masterpasslibrary;

import android.view.View;

class BillingAddClickListener implements View.OnClickListener{
    final ProfileTabsActivity activity;

    BillingAddClickListener(ProfileTabsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.addBilling(view);
    }
}
