// Stand-in for Firebase Remote Config's FirebaseRemoteConfigSettings, which is not served at a
// version with the API this app calls.
package com.google.firebase.remoteconfig;

/**
 * Apps can't build these settings in this stub; Firebase offers
 * FirebaseRemoteConfigSettings.Builder for that.
 */
public class FirebaseRemoteConfigSettings {

    private final boolean developerModeEnabled;

    FirebaseRemoteConfigSettings(boolean developerModeEnabled) {
        this.developerModeEnabled = developerModeEnabled;
    }

    public boolean isDeveloperModeEnabled() {
        return developerModeEnabled;
    }
}
