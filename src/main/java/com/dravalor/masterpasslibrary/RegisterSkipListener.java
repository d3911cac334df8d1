/*
 * On any button of the dialog, skips the rest of registration by opening the home screen without
 * extras and finishing the registration activity.
 */
package com.dravalor.masterpasslibrary;

import android.content.DialogInterface;
import android.content.Intent;

class RegisterSkipListener implements DialogInterface.OnClickListener{

    final RegisterActivity activity;

    RegisterSkipListener(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent(activity, HomeActivity.class);
        activity.startActivity(intent);
        activity.finish();
    }
}
