/*
 * Shows the number input and the country picker while its box is checked, and hides them when it
 * is cleared. Checking also clears the previous-number and my-number boxes so only one number
 * choice stays selected.
 */
package com.dravalor.masterpasslibrary;

import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Spinner;

class VasTextVisibilityListener implements CompoundButton.OnCheckedChangeListener {

    final VasActivity activity;

    VasTextVisibilityListener(VasActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

        if (isChecked) {
            activity.vasInput.setVisibility(EditText.VISIBLE);
            activity.countrySpinner.setVisibility(EditText.VISIBLE);
            activity.previousCheckBox.setChecked(false);
            activity.myNumberCheckBox.setChecked(false);
        } else {
            activity.vasInput.setVisibility(EditText.GONE);
            activity.countrySpinner.setVisibility(EditText.GONE);
        }

        // The country layout follows the same checked state as the input and the spinner.
        activity.countryLayout.setVisibility(isChecked ? Spinner.VISIBLE : Spinner.GONE);

    }
}
