/*
 * Shows a non-cancellable dialog with proceed and cancel buttons and no layout of its own. Both
 * buttons report to onClick, which opens Auth3DsActivity only for proceed and then always closes
 * this activity.
 */
package com.dravalor.masterpasslibrary;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;

import com.dravalor.vodapay.masterpass.R;

/**
 * Explains card authentication before a card that is not yet verified pays. Proceeding opens
 * Auth3DsActivity for the default card; cancelling closes the screen.
 */
public class AuthInfoActivity extends AppCompatActivity implements DialogInterface.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setCancelable(false) keeps back presses and outside taps from dismissing the dialog, so
        // the activity ends only through one of its two buttons.
        new AlertDialog.Builder(this)
                .setTitle(getString(R.string.secure_code))
                .setMessage("Your card has to be authenticated with your bank before it can be used for this payment. "
                        + "Your bank's 3-D Secure page will open next.")
                .setPositiveButton(getString(R.string.proceed), this)
                .setNegativeButton(getString(R.string.cancel), this)
                .setCancelable(false)
                .show();
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == DialogInterface.BUTTON_POSITIVE) {
            startActivity(new Intent(this, Auth3DsActivity.class));
        }
        // finish runs for both buttons; after proceed it removes this screen, so going back from
        // the authentication page does not return to the dialog.
        finish();
    }
}
