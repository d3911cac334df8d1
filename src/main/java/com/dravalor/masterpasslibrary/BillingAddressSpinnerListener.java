/*
 * Spinner selection listener that shows the BillingAddressActivity's countySubLayout for a single
 * spinner position and hides it for every other one.
 */
package com.dravalor.masterpasslibrary;

import android.view.View;
import android.widget.AdapterView;

class BillingAddressSpinnerListener implements android.widget.AdapterView.OnItemSelectedListener{
    final BillingAddressActivity activity;

    BillingAddressSpinnerListener(BillingAddressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Only position 183 makes the layout visible; selecting any other entry, including a move
        // away from 183, hides it again.
        if (position == 183) {
            activity.countySubLayout.setVisibility(View.VISIBLE);
        } else {
            activity.countySubLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
