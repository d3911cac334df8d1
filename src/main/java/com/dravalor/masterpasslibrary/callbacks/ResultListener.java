/*
 * Callback pair that delivers a string result and a separate completion signal.
 */
package com.dravalor.masterpasslibrary.callbacks;

public interface ResultListener {
    public void onResult(String result);
    public void onDone();
}
