// Stand-in for Firebase Remote Config's FirebaseRemoteConfigInfo, which is not served at a version
// with the API this app calls.
package com.google.firebase.remoteconfig;

/**
 * Only the settings are kept in this stub; Firebase's info also gives the last fetch's time and
 * status.
 */
public class FirebaseRemoteConfigInfo {

    private final FirebaseRemoteConfigSettings configSettings;

    FirebaseRemoteConfigInfo(FirebaseRemoteConfigSettings configSettings) {
        this.configSettings = configSettings;
    }

    public FirebaseRemoteConfigSettings getConfigSettings() {
        return configSettings;
    }
}
