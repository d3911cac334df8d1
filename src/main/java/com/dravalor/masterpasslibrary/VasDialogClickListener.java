/*
 * Handles the positive and negative buttons of a VAS activity dialog without taking any action, so
 * pressing either button has only the dialog's own effect.
 */
package com.dravalor.masterpasslibrary;

import android.content.DialogInterface;

class VasDialogClickListener implements DialogInterface.OnClickListener {

    final VasActivity activity;

    VasDialogClickListener(VasActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which){
            case DialogInterface.BUTTON_POSITIVE:
                //Yes button clicked
                break;

            case DialogInterface.BUTTON_NEGATIVE:
                //No button clicked
                break;
        }
    }

}
