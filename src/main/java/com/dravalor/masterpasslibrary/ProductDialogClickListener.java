/*
 * Click handler that passes every click on its view to ProductDialogActivity.confirmCancel.
 */
package com.dravalor.masterpasslibrary;

import android.view.View;

class ProductDialogClickListener implements View.OnClickListener {
    final ProductDialogActivity activity;
    ProductDialogClickListener(ProductDialogActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.confirmCancel();
    }
}
