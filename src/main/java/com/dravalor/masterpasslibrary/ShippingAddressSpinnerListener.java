/*
 * Copies the code of the CountryCellCode chosen in countryCodeSpinner into countryCodeField and
 * moves focus to msisdnField; clearing the selection does nothing.
 */
package com.dravalor.masterpasslibrary;

import android.view.View;
import android.widget.AdapterView;

import com.dravalor.masterpasslibrary.data.CountryCellCode;

class ShippingAddressSpinnerListener implements AdapterView.OnItemSelectedListener {
    final ShippingAddressActivity activity;

    ShippingAddressSpinnerListener(ShippingAddressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
        // The cast assumes every spinner entry is a CountryCellCode; any other item type throws
        // ClassCastException here.
        CountryCellCode item = (CountryCellCode) activity.countryCodeSpinner.getItemAtPosition(position);
        activity.countryCodeField.setText(item.getCode());
        activity.msisdnField.requestFocus();
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }
}
