package com.dravalor.masterpasslibrary.utils;

import android.content.DialogInterface;
import android.os.AsyncTask;

/**
 * This class handles retry actions
 *
 * @see android.content.DialogInterface.OnClickListener
 */
final class RetryClickListener implements DialogInterface.OnClickListener {
    @SuppressWarnings("rawtypes")
    AsyncTask task;

    /**
     * Implements trigger once retry is pressed
     * NOTE: This retry is a retry same action feature rather than load
     * again feature
     *
     * @see AsyncTask
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Only the positive button re-runs the task. An AsyncTask instance can execute only once,
        // so the task must not have run before.
        switch (which) {
            case DialogInterface.BUTTON_POSITIVE:
                task.execute(new Void[0]);
                break;

            default:
                break;
        }
    }
}
