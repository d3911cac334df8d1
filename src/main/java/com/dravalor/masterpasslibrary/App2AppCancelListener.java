/*
 * Handles the two buttons of a dialog shown over the App2App activity: the negative button
 * finishes that activity, while the positive button leaves it running.
 */
package com.dravalor.masterpasslibrary;

import android.content.DialogInterface;

class App2AppCancelListener implements DialogInterface.OnClickListener {

    final App2AppActivity activity;

    App2AppCancelListener(App2AppActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which){
            case DialogInterface.BUTTON_POSITIVE:
                break;

            case DialogInterface.BUTTON_NEGATIVE:
                activity.finish();
                break;
        }
    }
}
