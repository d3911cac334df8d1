/*
 * Callback for card row taps, receiving the row view and position.
 */
package com.dravalor.masterpasslibrary.adapter;

import android.view.View;

public interface CardClickListener {
    public void onItemClick(View view, int position);
}
