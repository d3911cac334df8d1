/*
 * Endpoint whose URL is read from the string preference dev_url on each getUrl call.
 */
package com.dravalor.masterpasslibrary.endpoint;

import android.content.Context;

import com.dravalor.masterpasslibrary.utils.AppUtils;

public class DevEndpoint implements ServerEndpoint {

    private Context context;

    public DevEndpoint(Context context){
        this.context=context;
    }

    @Override
    public String getUrl() {

        return AppUtils.getStringPreference(context,"dev_url");
    }

    @Override
    public long getId() {
        // Same id as TestEndpoint, so the default getSystemMode reports test mode for this
        // endpoint too.
        return 1;
    }
}
