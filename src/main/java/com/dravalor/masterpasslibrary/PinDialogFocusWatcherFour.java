/*
 * Text watcher that moves focus to the PIN field once the CVV field is full: four characters when
 * the card type is amex (case ignored), three otherwise. It reads cvvInput itself, not the text
 * passed in, and moves focus whenever the length equals that value exactly.
 */
package com.dravalor.masterpasslibrary;

import android.text.Editable;
import android.text.TextWatcher;

class PinDialogFocusWatcherFour implements TextWatcher {
    final PinDialogActivity activity;
    PinDialogFocusWatcherFour(PinDialogActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable s) {
        if(activity.cardInfo.cardType.equalsIgnoreCase("amex")) {
            if (activity.cvvInput.getText().length() == 4) {
                activity.pinInput.requestFocus();
            }
        }else {
            if (activity.cvvInput.getText().length() == 3) {
                activity.pinInput.requestFocus();
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {}
}
