package com.dravalor.sdk.api.request;

import com.dravalor.sdk.api.model.AppInfo;
import com.dravalor.sdk.api.session.Session;
import com.dravalor.sdk.messages.NewSessionRequest;

/**
 * Builds the request that opens a session: the application (appId), the client token, the
 * activation token kept in the session store, the platform and the UTC offset (clientVersion).
 */
public class SessionRequestFactory {

    public static NewSessionRequest create(String appId, String token, Session.Store store, AppInfo deviceInfo, String clientVersion) {
        NewSessionRequest.Builder builder = NewSessionRequest.newBuilder()
                .setAppVersion(appId)
                .setToken(token)
                .setPlatform(deviceInfo.platformName + " " + deviceInfo.platformVersion)
                .setTimezone(clientVersion);
        if (store.activationToken != null) {
            builder.setActivationToken(store.activationToken);
        }
        return builder.build();
    }
}
