/*
 * Closes the query activity when any button of its dialog is pressed, whichever button it is.
 */
package com.dravalor.masterpasslibrary;

import android.content.DialogInterface;

class QueryCancelListener implements DialogInterface.OnClickListener {

    final QueryActivity activity;

    QueryCancelListener(QueryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.finish();
    }
}
