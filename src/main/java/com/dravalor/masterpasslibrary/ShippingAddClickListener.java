/*
 * Forwards each click on the view it is attached to straight to the profile tabs activity's
 * addShipping, passing the clicked view along unchanged.
 */
package com.dravalor.masterpasslibrary;

import android.view.View;

class ShippingAddClickListener implements View.OnClickListener{
    final ProfileTabsActivity activity;

    ShippingAddClickListener(ProfileTabsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.addShipping(view);
    }
}
