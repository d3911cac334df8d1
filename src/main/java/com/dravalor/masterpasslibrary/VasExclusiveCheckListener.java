/*
 * When its box is checked, clears the previous-number and new-number boxes so only one number
 * choice stays selected; unchecking changes nothing.
 */
package com.dravalor.masterpasslibrary;

import android.widget.CompoundButton;

class VasExclusiveCheckListener implements CompoundButton.OnCheckedChangeListener {

    final VasActivity activity;

    VasExclusiveCheckListener(VasActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            activity.previousCheckBox.setChecked(false);
            activity.newNumberCheckBox.setChecked(false);
        }
    }

}
