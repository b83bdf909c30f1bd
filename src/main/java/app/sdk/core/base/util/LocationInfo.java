/*
 * Lazily created singleton that, when coarse location permission is granted, keeps the most
 * accurate last known fix from the enabled providers. It asks no provider for fresh updates, so
 * the result is only as recent as the system's cached fixes.
 */
package app.sdk.core.base.util;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;

import app.analytics.report.SdkManager;
import app.common.util.AdLogger;

// The device's last known location, read once the user has allowed it
public class LocationInfo {
    private static final String TAG = "LocationInfo";
    private static LocationInfo instance;
    private Location location;

    public static synchronized LocationInfo getInstance() {
        if (instance == null) {
            instance = new LocationInfo();
        }
        return instance;
    }

    @SuppressLint("MissingPermission")
    public void requestLocation() {
        Context context = SdkManager.getSdkManager().getApplication();
        // A missing application or permission returns early and leaves any earlier fix in place.
        if (context == null || context.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (manager == null) {
            return;
        }
        Location best = null;
        // getProviders(true) lists only enabled providers, so disabled ones are never asked.
        for (String provider : manager.getProviders(true)) {
            Location last = manager.getLastKnownLocation(provider);
            // A smaller accuracy radius is a better fix: a 20 m fix replaces a 50 m one.
            if (last != null && (best == null || last.getAccuracy() < best.getAccuracy())) {
                best = last;
            }
        }
        // When no provider has a fix, the previous location is kept rather than cleared.
        if (best != null) {
            location = best;
        }
        AdLogger.debug(TAG, "location: " + location);
    }
}
