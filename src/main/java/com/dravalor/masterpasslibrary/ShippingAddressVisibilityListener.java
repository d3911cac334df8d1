/*
 * Shows or hides countySubLayout as the spinner selection changes, using GONE so the hidden fields
 * take no space; an empty selection leaves the layout as it was.
 */
package com.dravalor.masterpasslibrary;

import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

class ShippingAddressVisibilityListener implements AdapterView.OnItemSelectedListener {
    final ShippingAddressActivity activity;

    ShippingAddressVisibilityListener(ShippingAddressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
        // only the item at position 183 shows the county fields
        if (position == 183) {
            activity.countySubLayout.setVisibility(View.VISIBLE);
        } else {
            activity.countySubLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }
}
