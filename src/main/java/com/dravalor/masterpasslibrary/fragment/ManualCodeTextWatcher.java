/*
 * Watches ManualCodeDialog's code field and reads the dialog's manualCodeInput directly; only
 * afterTextChanged acts.
 */
package com.dravalor.masterpasslibrary.fragment;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Clears the "required" error that submitCode sets, once the typed code is long enough (10
 * characters) to be submitted.
 */
class ManualCodeTextWatcher implements TextWatcher {

    final ManualCodeDialog dialog;

    ManualCodeTextWatcher(ManualCodeDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Example: with an error showing, typing the tenth character clears it, while nine
        // characters leave it. getError is checked first so a field without an error is not
        // touched on every keystroke.
        if (editable.length() >= 10 && dialog.manualCodeInput.getError() != null) {
            dialog.manualCodeInput.setError(null);
        }
    }
}
