// Stand-in for smartlocation's SmartLocation, written for this project.
package io.nlopez.smartlocation;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.util.Log;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * Location fixes from the platform LocationManager. Each context has one LocationControl, so a
 * later with(context).location().stop() stops what an earlier call started.
 */
public class SmartLocation {

    private static final Map<Context, LocationControl> CONTROLS = new WeakHashMap<>();

    private final Context context;

    private SmartLocation(Context context) {
        this.context = context;
    }

    public static SmartLocation with(Context context) {
        return new SmartLocation(context);
    }

    public LocationControl location() {
        synchronized (CONTROLS) {
            LocationControl control = CONTROLS.get(context);
            if (control == null) {
                control = new LocationControl(context);
                CONTROLS.put(context, control);
            }
            return control;
        }
    }

    public static class LocationControl {

        private static final String TAG = LocationControl.class.getSimpleName();
        /**
         * Only the platform GPS and network providers are asked. The library by default gets fused
         * locations from Google Play Services.
         */
        private static final String[] PROVIDERS = {LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER};
        private static final long MIN_TIME_MS = 1000;
        private static final float MIN_DISTANCE_M = 0;

        private final LocationManager locationManager;
        private boolean oneFix;
        private OnLocationUpdatedListener listener;

        private final LocationListener locationListener = new LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                OnLocationUpdatedListener current = listener;
                if (oneFix) {
                    stop();
                }
                if (current != null) {
                    current.onLocationUpdated(location);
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
        };

        LocationControl(Context context) {
            locationManager = (LocationManager) context.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
        }

        /**
         * Stop after the first location delivered.
         */
        public LocationControl oneFix() {
            oneFix = true;
            return this;
        }

        /**
         * Requests updates from every enabled provider on the main thread. Without location
         * permission nothing is delivered.
         */
        public void start(OnLocationUpdatedListener listener) {
            stop();
            this.listener = listener;
            if (locationManager == null) {
                return;
            }
            for (String provider : PROVIDERS) {
                try {
                    if (locationManager.isProviderEnabled(provider)) {
                        locationManager.requestLocationUpdates(provider, MIN_TIME_MS, MIN_DISTANCE_M,
                                locationListener, Looper.getMainLooper());
                    }
                } catch (SecurityException | IllegalArgumentException e) {
                    Log.w(TAG, "can't listen to " + provider, e);
                }
            }
        }

        public void stop() {
            listener = null;
            if (locationManager != null) {
                locationManager.removeUpdates(locationListener);
            }
        }

        /**
         * The most recent last-known location of all providers, or null.
         */
        public Location getLastLocation() {
            if (locationManager == null) {
                return null;
            }
            Location best = null;
            for (String provider : locationManager.getAllProviders()) {
                try {
                    Location location = locationManager.getLastKnownLocation(provider);
                    if (location != null && (best == null || location.getTime() > best.getTime())) {
                        best = location;
                    }
                } catch (SecurityException | IllegalArgumentException e) {
                    Log.w(TAG, "no last location from " + provider, e);
                }
            }
            return best;
        }
    }
}
