/*
 * Applies an address typed into the splash dialog: on the positive button the text is saved under
 * the "dev_url" preference, AppUtils.initServices is called, and splash loading restarts with a
 * new SplashTask; other buttons do nothing.
 */
package com.dravalor.masterpasslibrary;

import android.content.DialogInterface;
import android.widget.EditText;

import com.dravalor.masterpasslibrary.tasks.SplashTask;
import com.dravalor.masterpasslibrary.utils.AppUtils;

class SplashUrlDialogListener implements DialogInterface.OnClickListener {
    final SplashActivity activity;
    final EditText urlText;

    SplashUrlDialogListener(SplashActivity activity, EditText urlText) {
        this.activity = activity;
        this.urlText = urlText;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        if (which == DialogInterface.BUTTON_POSITIVE) {
            String dev_url = urlText.getText().toString();
            AppUtils.saveStringPreference(activity, "dev_url", dev_url);
            AppUtils.initServices(activity);

            new SplashTask(activity).execute();
        }
    }
}
