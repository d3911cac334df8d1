/*
 * Opens a new manual code dialog over the scan fragment's activity each time the manual entry
 * control is tapped.
 */
package com.dravalor.masterpasslibrary.fragment;

import android.view.View;

class ManualEntryClickListener implements View.OnClickListener {
    final ScanFragmentNew fragment;

    ManualEntryClickListener (ScanFragmentNew scanFragmentNew) {
        this.fragment = scanFragmentNew;
    }

    public void onClick(View view) {
        new ManualCodeDialog(this.fragment.getActivity()).show();
    }
}
