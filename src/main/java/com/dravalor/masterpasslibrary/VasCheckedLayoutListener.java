/*
 * Keeps one number choice exclusive: checking its box clears the my-number and new-number boxes
 * and shows the spinner layout, and unchecking it hides that layout again.
 */
package com.dravalor.masterpasslibrary;

import android.widget.CompoundButton;
import android.widget.LinearLayout;

class VasCheckedLayoutListener implements CompoundButton.OnCheckedChangeListener {

    final VasActivity activity;

    VasCheckedLayoutListener(VasActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            activity.myNumberCheckBox.setChecked(false);
            activity.newNumberCheckBox.setChecked(false);
            activity.spinnerLayout.setVisibility(LinearLayout.VISIBLE);
        } else {
            activity.spinnerLayout.setVisibility(LinearLayout.GONE);
        }
    }

}
