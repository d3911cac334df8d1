/*
 * Handles a two-button reset prompt. The positive button wipes stored cards and receipts, resets
 * several config entries and restarts from the splash screen; the negative button only closes the
 * query activity.
 */
package com.dravalor.masterpasslibrary;

import android.content.DialogInterface;
import android.content.Intent;

import com.dravalor.masterpasslibrary.repository.LocalDatabase;
import com.dravalor.masterpasslibrary.utils.AppUtils;

class QueryResetClickListener implements DialogInterface.OnClickListener {

    final QueryActivity activity;


    QueryResetClickListener(QueryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
            case DialogInterface.BUTTON_POSITIVE:
                LocalDatabase.clearTable("cards");
                LocalDatabase.clearTable("receipts");
                // Config entries 4 and 3 are reset to 0, while entry 2 depends on the wallet
                // system below.
                LocalDatabase.setConfigValue(4, 0l);
                LocalDatabase.setConfigValue(3,0l);
                // Wallet system id 1 sets entry 2 to 0, and any other id sets it to 1.
                if(AppUtils.walletSystem.getId() == 1l) {
                    LocalDatabase.setConfigValue(2, 0l);
                }else {
                    LocalDatabase.setConfigValue(2, 1l);
                }
                // Expects HomeActivity.instance to be set. The home screen is finished along with
                // this one before the splash screen starts.
                HomeActivity.instance.finish();
                activity.finish();
                activity.startActivity(new Intent(activity, SplashActivity.class));
                break;
            case DialogInterface.BUTTON_NEGATIVE:
                activity.finish();
                break;
        }
    }


}
