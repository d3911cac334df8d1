/*
 * Answers a yes/no dialog for the App2App flow: yes starts registration in the background, and no
 * ends the activity through its finishWithResult call.
 */
package com.dravalor.masterpasslibrary;

import android.content.DialogInterface;

class App2AppDialogListener implements DialogInterface.OnClickListener {

    final App2AppActivity activity;

    App2AppDialogListener(App2AppActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which){
            // A new register task is built on each click because an AsyncTask instance can execute
            // only once.
            case DialogInterface.BUTTON_POSITIVE:
                // Yes button clicked
                new App2AppRegisterTask(activity).execute();
                break;
            case DialogInterface.BUTTON_NEGATIVE:
                // No button clicked
                activity.finishWithResult(true, false, null);
                break;
        }
    }

}
