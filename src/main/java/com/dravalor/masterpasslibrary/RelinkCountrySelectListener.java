/*
 * When a country is picked in the relink spinner, copies its dialling code into the country code
 * field and moves focus to the mobile number field.
 */
package com.dravalor.masterpasslibrary;

import android.view.View;
import android.widget.AdapterView;

import com.dravalor.masterpasslibrary.data.CountryCellCode;

class RelinkCountrySelectListener implements AdapterView.OnItemSelectedListener {

    final RelinkCardActivity activity;

    RelinkCountrySelectListener(RelinkCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // The cast expects the spinner's adapter to hold CountryCellCode items.
        CountryCellCode country = (CountryCellCode) activity.countrySpinner.getItemAtPosition(position);
        activity.countryCodeField.setText(country.getCode());
        activity.mobileNumberField.requestFocus();
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
