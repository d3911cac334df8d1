/*
 * Confirms card removal: only the positive button starts a RemoveCardTask for the owning
 * CardListFragmentNew, and other buttons do nothing here.
 */
package com.dravalor.masterpasslibrary.fragment;

import android.content.DialogInterface;

class CardRemoveDialogListener implements DialogInterface.OnClickListener
{
    final CardListFragmentNew fragment;

    CardRemoveDialogListener(CardListFragmentNew fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which){
            case DialogInterface.BUTTON_POSITIVE:

                // A new task on each press, since an AsyncTask instance can run only once.
                RemoveCardTask task = new RemoveCardTask(fragment);
                task.execute();
                break;

        }
    }
}
