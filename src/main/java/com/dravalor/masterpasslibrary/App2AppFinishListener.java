/*
 * Finishes the App2App activity when any button of the dialog it listens to is pressed, whichever
 * button it is.
 */
package com.dravalor.masterpasslibrary;

import android.content.DialogInterface;

class App2AppFinishListener implements DialogInterface.OnClickListener {

    final App2AppActivity activity;

    App2AppFinishListener(App2AppActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.finish();
    }

}
