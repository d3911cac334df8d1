// Stand-in for Crashlytics (com.crashlytics.sdk.android:crashlytics), which is not served. Once
// started it reports each uncaught exception to the device log, where the crash service that
// can't be had would receive it, then hands it on to the handler that was in place.
package com.crashlytics.android;

import android.content.Context;
import android.util.Log;

import io.fabric.sdk.android.Kit;

public class Crashlytics extends Kit {

    @Override
    protected void onInitialize(Context context, boolean debuggable) {
        final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread thread, Throwable throwable) {
                // Only writes the crash to Logcat, whereas the real Crashlytics also stores a
                // crash report and uploads it.
                Log.e("CrashlyticsCore", "Crashlytics is handling uncaught exception in thread " + thread.getName(), throwable);
                if (previous != null) {
                    previous.uncaughtException(thread, throwable);
                }
            }
        });
    }
}
