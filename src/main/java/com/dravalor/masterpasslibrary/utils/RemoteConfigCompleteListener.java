package com.dravalor.masterpasslibrary.utils;

import android.support.annotation.NonNull;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

/**
 * Activates fetched remote config values on success. A failed fetch leaves the previously active
 * values in place.
 */
final class RemoteConfigCompleteListener implements OnCompleteListener<Void> {
    @Override
    public void onComplete(@NonNull Task<Void> task) {
        if (task.isSuccessful()) {
            // After config data is successfully fetched, it must be activated before newly fetched
            // values are returned.
            AppUtils.remoteConfig.activateFetched();
        }
    }
}
