/*
 * On any button of the dialog, opens the home screen with add_card_on_register set to true and
 * closes the registration screen.
 */
package com.dravalor.masterpasslibrary;

import android.content.DialogInterface;
import android.content.Intent;

class RegisterAddCardListener implements DialogInterface.OnClickListener{

    final RegisterActivity activity;


    RegisterAddCardListener(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent home = new Intent(activity, HomeActivity.class);
        home.putExtra("add_card_on_register", true);
        activity.startActivity(home);
        activity.finish();
    }
}
