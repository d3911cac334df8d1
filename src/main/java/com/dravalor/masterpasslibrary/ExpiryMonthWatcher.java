/*
 * Watches CardInfoActivity's expiry month field and, reading the activity's fields directly, moves
 * focus to the year field. The other TextWatcher callbacks do nothing.
 */
package com.dravalor.masterpasslibrary;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Moves focus from the expiry month field to the expiry year field once the month is complete.
 */
class ExpiryMonthWatcher implements TextWatcher {

    final CardInfoActivity activity;

    ExpiryMonthWatcher(CardInfoActivity activity) {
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
        // Only a length of exactly two moves focus, so typing "0" stays put and "07" moves on;
        // deleting back to one character does not move focus back.
        if (activity.expMonthInput.getText().length() == 2) {
            activity.expYearInput.requestFocus();
        }
    }
}
