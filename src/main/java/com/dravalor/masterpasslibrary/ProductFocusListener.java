/*
 * Focus listener that calls ProductActivity.updateTip each time its view loses focus; gaining
 * focus does nothing.
 */
package com.dravalor.masterpasslibrary;

import android.view.View;

class ProductFocusListener implements View.OnFocusChangeListener {
    final ProductActivity activity;
    ProductFocusListener(ProductActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (!hasFocus) {
            activity.updateTip();
        }
    }
}
