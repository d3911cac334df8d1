/*
 * Tracks device position through one shared instance and reports it with cell-tower details.
 * startLocationTracking seeds lastLocation from the better of the last known GPS and network fixes
 * and registers a listener for further updates. getLocationInfo stops those updates, then fills a
 * LocationInfo from lastLocation and from the GSM cell the phone is using. Tracking must start
 * first: otherwise locationManager is null, the stop call throws, and the caught exception leaves
 * the returned LocationInfo with none of these fields set.
 */
package com.dravalor.masterpasslibrary.utils;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.telephony.TelephonyManager;
import android.telephony.gsm.GsmCellLocation;

import com.dravalor.sdk.api.model.LocationInfo;

public class LocationHelper {

    protected static final String TAG = "l";

    private static LocationHelper instance = new LocationHelper();
    /**
     * Latest chosen fix; stays null when neither provider had a last known location.
     */
    Location lastLocation;
    private LocationManager locationManager;

    /**
     * One listener serves both providers, and it is the one removed by stopLocationUpdates.
     */
    LocationListener locationListener = new LocationUpdateListener(this);

    /**
     * Stop requesting location updates
     */
    private void stopLocationUpdates() {
        locationManager.removeUpdates(locationListener);
    }

    public static void startLocationTracking(Context activity) {
        instance.requestLocationUpdates(activity);
    }

    /**
     * Two nulls count as equal; a null on only one side does not.
     */
    private boolean equalsNullSafe(String val, String compareWith) {
        if (val == null)
            return compareWith == null;
        return val.equals(compareWith);
    }

    public static LocationInfo getLocationInfo(Context context) {
        LocationInfo locationInfo = new LocationInfo();
        try {

            // Updates stop on every read, so tracking must be started again to get fresher fixes.
            instance.stopLocationUpdates();
            if (instance.lastLocation != null) {
                locationInfo.latitude = instance.lastLocation.getLatitude();
                locationInfo.longitude = instance.lastLocation.getLongitude();
            }

            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // The cast assumes a GSM network. Any other cell location type throws
            // ClassCastException, which is caught after the coordinates were already set, so only
            // the cell fields stay unset.
            GsmCellLocation gsmLocation = (GsmCellLocation) telephonyManager.getCellLocation();
            String networkOperator = telephonyManager.getNetworkOperator();
            // The operator string splits into a three-character country code and the remaining
            // network code; "65501" gives "655" and "01". A string shorter than three characters
            // throws and is caught the same way.
            String mcc = networkOperator.substring(0, 3);
            String mnc = networkOperator.substring(3);
            int cellId = gsmLocation.getCid();
            int locationAreaCode = gsmLocation.getLac();
            locationInfo.cellId = cellId;
            locationInfo.mcc = mcc;
            locationInfo.mnc = mnc;
            locationInfo.locAreaCode = locationAreaCode;

        } catch (Exception e1) {
            e1.printStackTrace();
        }
        return locationInfo;
    }

    /**
     * A fix more than two minutes (120000 ms) newer wins, and one more than two minutes older
     * loses. Otherwise a more accurate fix wins, a newer one that is no less accurate wins, and a
     * newer one from the same provider wins unless it is more than 200 m less accurate. For
     * example, a fix 30 s newer with accuracy 50 against 20 (delta 30) wins only if both came from
     * the same provider.
     */
    protected boolean isBetterLocation(Location location, Location currentBestLocation) {
        if (currentBestLocation == null) {
            // A new location is always better than no location
            return true;
        }

        if (location == null) {
            return false;
        }

        // Check whether the new location fix is newer or older
        long timeDelta = location.getTime() - currentBestLocation.getTime();
        boolean isSignificantlyNewer = timeDelta > 1000 * 60 * 2;
        boolean isSignificantlyOlder = timeDelta < -1000 * 60 * 2;
        boolean isNewer = timeDelta > 0;

        if (isSignificantlyNewer) {
            return true;
        } else if (isSignificantlyOlder) {
            return false;
        }

        // Check whether the new location fix is more or less accurate
        int accuracyDelta = (int) (location.getAccuracy() - currentBestLocation.getAccuracy());
        boolean isLessAccurate = accuracyDelta > 0;
        boolean isMoreAccurate = accuracyDelta < 0;
        boolean isSignificantlyLessAccurate = accuracyDelta > 200;

        // Check if the old and new location are from the same provider
        boolean isFromSameProvider = equalsNullSafe(location.getProvider(),
                currentBestLocation.getProvider());

        // Determine the new location should be used
        if (isMoreAccurate) {
            return true;
        } else if (isNewer && !isLessAccurate) {
            return true;
        } else if (isNewer && !isSignificantlyLessAccurate && isFromSameProvider) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Request updates from GPS and Network providers
     *
     * @see LocationManager
     */
    public void requestLocationUpdates(Context activity) {
        try {
            if (locationManager == null)
                locationManager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
            Location locationGps = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            Location locationNet = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);

            // GPS is the candidate and network the current best. With no network fix GPS is taken,
            // even if it is null; with no GPS fix network is taken; otherwise isBetterLocation
            // decides.
            if (!isBetterLocation(locationGps, locationNet)) {
                lastLocation = locationNet;
            } else {
                lastLocation = locationGps;
            }
            if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                // Zero time and zero distance ask for every update the provider produces; disabled
                // providers are skipped.
                locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0.0f, locationListener);
            }
            if (locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
                locationManager.requestLocationUpdates(
                        LocationManager.NETWORK_PROVIDER, 0, 0.0f, locationListener);
            }

        } catch (Exception e) {
            // Any exception, such as a SecurityException when location permission is missing, is
            // printed, and a fix already chosen stays in lastLocation.
            e.printStackTrace();
        }
    }
}
