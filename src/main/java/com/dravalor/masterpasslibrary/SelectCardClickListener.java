/*
 * View click listener bound to the card selection activity; clicks on the attached view perform no
 * action.
 */
package com.dravalor.masterpasslibrary;

import android.view.View;

class SelectCardClickListener implements View.OnClickListener {
    final SelectCardActivity activity;

    SelectCardClickListener(SelectCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {

    }
}
