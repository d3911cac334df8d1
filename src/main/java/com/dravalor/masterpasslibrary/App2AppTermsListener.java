/*
 * Answers the terms dialog on behalf of the App2App activity's host: yes runs AcceptTermsTask
 * against the host activity, and no finishes that host activity rather than the App2App activity.
 */
package com.dravalor.masterpasslibrary;

import android.content.DialogInterface;

import com.dravalor.masterpasslibrary.tasks.AcceptTermsTask;

class App2AppTermsListener implements DialogInterface.OnClickListener {

    final App2AppActivity activity;

    App2AppTermsListener(App2AppActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
            case DialogInterface.BUTTON_POSITIVE:
                // Yes button clicked
                new AcceptTermsTask(activity.hostActivity).execute();
                break;

            case DialogInterface.BUTTON_NEGATIVE:
                activity.hostActivity.finish();
                break;
        }
    }

}
