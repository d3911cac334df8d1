/*
 * Moves focus from PinActivity's CVV field to its PIN field once the CVV is complete; only
 * afterTextChanged does any work.
 */
package com.dravalor.masterpasslibrary;

import android.text.Editable;
import android.text.TextWatcher;

class PinDigitWatcher implements TextWatcher {

    final PinActivity activity;

    PinDigitWatcher(PinActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start,
                                  int before, int count) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before,
                              int count) {
    }

    @Override
    public void afterTextChanged(Editable editable) {

        // The required length is 3, or 4 when cardType is amex in any letter case; an amex card
        // moves focus after the fourth digit.
        int cvvLength = 3;

        if (activity.cardInfo.cardType.equalsIgnoreCase("amex"))
            cvvLength = 4;

        // The check is for equality, so focus moves when the CVV reaches that length and not again
        // for longer text.
        if (activity.cvvInput.getText().length() == cvvLength) {
            activity.pinInput.requestFocus();
        }
    }
}
