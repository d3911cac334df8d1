/*
 * Empty click handler, letting a snackbar show a Dismiss action.
 */
package com.dravalor.masterpasslibrary.utils;

import android.view.View;

final class NoOpClickListener implements View.OnClickListener {
    @Override
    public void onClick(View v) {
        //does nothing
    }
}
