/*
 * Builds a NewSessionRequest from the arguments and the store; only the activation token is
 * optional.
 */
package com.dravalor.sdk.api.request;

import com.dravalor.sdk.api.model.AppInfo;
import com.dravalor.sdk.api.session.Session;
import com.dravalor.sdk.messages.NewSessionRequest;

/**
 * Builds the request that opens a session: the application (appName), the client token, the
 * activation token kept in the session store, the platform and the UTC offset (utcOffset).
 */
public class SessionRequestFactory {

    public static NewSessionRequest create(String appName, String token, Session.Store store, AppInfo appInfo, String utcOffset) {
        // appName fills the app version field, and the platform is name and version joined by a
        // space, e.g. "Android" and "35" give "Android 35".
        NewSessionRequest.Builder builder = NewSessionRequest.newBuilder()
                .setAppVersion(appName)
                .setToken(token)
                .setPlatform(appInfo.platformName + " " + appInfo.platformVersion)
                .setTimezone(utcOffset);
        // Only null is skipped, since protobuf setters reject null; the store's default empty
        // string is still set.
        if (store.activationToken != null) {
            builder.setActivationToken(store.activationToken);
        }
        return builder.build();
    }
}
