// Stand-in for Fabric's Kit (io.fabric.sdk.android:fabric), which is not served. A kit is started
// once by Fabric.with.
package io.fabric.sdk.android;

import android.content.Context;

public abstract class Kit {

    /**
     * Fabric's Kit declares doInBackground, getIdentifier and getVersion rather than this method.
     */
    protected abstract void onInitialize(Context context, boolean debuggable);
}
