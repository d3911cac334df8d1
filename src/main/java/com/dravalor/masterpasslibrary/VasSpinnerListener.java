/*
 * Copies the dial code of the country picked in the spinner into the country code field and, when
 * the number input is visible, moves focus to that input.
 */
package com.dravalor.masterpasslibrary;

import android.view.View;
import android.widget.AdapterView;

import com.dravalor.masterpasslibrary.data.CountryCellCode;

class VasSpinnerListener implements AdapterView.OnItemSelectedListener {

    final VasActivity activity;

    VasSpinnerListener(VasActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view,
                               int selectedItemPosition, long id) {
        // The cast relies on the spinner's adapter holding CountryCellCode items.
        CountryCellCode selectedCountry = (CountryCellCode) activity.countrySpinner
                .getItemAtPosition(selectedItemPosition);
        activity.countryCodeInput.setText(selectedCountry.getDialCode());

        if (activity.vasInput.getVisibility() == View.VISIBLE) {
            activity.vasInput.requestFocus();
        }
    }

    /**
     * Clearing the selection leaves the last dial code in place.
     */
    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

}
