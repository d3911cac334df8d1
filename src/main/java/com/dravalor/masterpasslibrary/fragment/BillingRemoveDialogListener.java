/*
 * Confirms removal of a billing address: a positive-button press starts a RemoveBillingAddressTask
 * for the owning fragment, and other buttons do nothing here.
 */
package com.dravalor.masterpasslibrary.fragment;

import android.content.DialogInterface;

class BillingRemoveDialogListener implements DialogInterface.OnClickListener
{
    final BillingListFragment fragment;

    BillingRemoveDialogListener(BillingListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which){
            case DialogInterface.BUTTON_POSITIVE:

                // A new task on each press, because an AsyncTask instance can run only once.
                RemoveBillingAddressTask task = new RemoveBillingAddressTask(fragment);
                task.execute();
                break;

        }
    }
}
