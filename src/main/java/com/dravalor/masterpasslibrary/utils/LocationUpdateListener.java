/*
 * Receives location fixes and writes the accepted ones straight into LocationHelper.lastLocation;
 * provider status changes are ignored.
 */
package com.dravalor.masterpasslibrary.utils;

import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;

/**
 * Shared by the GPS and network providers: a new fix replaces the helper's last location only
 * when it is the better one.
 */
final class LocationUpdateListener implements LocationListener {
    final LocationHelper helper;

    LocationUpdateListener(LocationHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onLocationChanged(Location location) {
        // isBetterLocation decides the comparison; the first fix is judged against whatever
        // lastLocation holds, which may still be null.
        if (helper.isBetterLocation(location, helper.lastLocation)) {
            helper.lastLocation = location;
        }
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }
}
