/*
 * Gets a device location once location permission is granted, or first asks the user to turn
 * location on. After a grant it checks the system location mode. If location is on,
 * tryToGetLocation races a one-shot SmartLocation fix against a 5-second timer that falls back to
 * the last known location. Whichever finishes first stores lastLocation, and the other is ignored.
 * If no location exists at all, a placeholder at latitude 0, longitude 0 is stored. When the user
 * returns from location settings with GPS on, onActivityResult reruns the granted path.
 */
package com.evlefen.beam.presentation;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.Build;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;

import com.evlefen.beam.R;
import com.evlefen.beam.util.NetworkManager;

import io.nlopez.smartlocation.SmartLocation;

import java.util.Timer;
import java.util.TimerTask;

public class AbsLocationActivity extends AbsPermissionActivity {

    private static final String TAG = AbsLocationActivity.class.getName();

    public static final int LOCATION_REQ = 21;
    public static final int SETTINGS_REQ = 22;
    public static final int BLUETOOTH_REQ = 32;

    /**
     * Null means no location has been stored since the last tryToGetLocation. Both synchronized
     * update methods store only while it is null.
     */
    private Location lastLocation;

    private boolean gpsDialogIsShowing;


    public AbsLocationActivity() {
        this.lastLocation = null;
        this.gpsDialogIsShowing = false;
    }

    @Override
    protected int onRequestLayout() {
        return 0;
    }

    @Override
    protected void onInitializeInjection() {

    }

    @Override
    protected void onViewReady() {
    }


    /**
     * Any request code leads here, including SETTINGS_REQ on return from settings. It checks the
     * location mode, not the permission.
     */
    @Override
    public void onPermissionsGranted(int reqCode) {

        Log.e(getClass().getSimpleName(), "location permission granted: " + reqCode);
        Log.d("TEST_PANIC", "onPermissionsGranted requestCode: " + reqCode);

        if(isLocationEnabled(this)){
            Log.e(getClass().getSimpleName(), "GPS is enabled");
            tryToGetLocation();
        } else {
            Log.e(getClass().getSimpleName(), "GPS is disabled");
            showGPSDialog();
        }

    }

    @Override
    public void onPermissionsDenied(int reqCode) {
        showRationaleDialog(
                "go to app settings",
                "Location permission was denied.\n" +
                        "Please go to app settings and grant \"location\" permission"
        );
    }

    @Override
    public void onPermissionRationale(String[] permissions, int reqCode) {

        showRationaleDialog(
                "Settings",
                "You haven't permissions to perform that action. Please go to the app settings and allow permission"
        );

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The GPS provider must be on. A location mode that uses only the network provider does
        // not rerun the granted path.
        if(
                requestCode == SETTINGS_REQ
                        &&
                        isGPSEnabled()
                ) {

            onPermissionsGranted(requestCode);

        }

    }

    /**
     * From KitKat it reads the LOCATION_MODE setting and treats any mode other than off as
     * enabled; a missing setting counts as disabled. Older versions treat location as enabled when
     * the allowed-providers string is non-empty.
     */
    public static boolean isLocationEnabled(Context context) {
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {


            int locationMode = 0;
            try {
                locationMode = Settings.Secure.getInt(context.getContentResolver(), Settings.Secure.LOCATION_MODE);

            } catch (Settings.SettingNotFoundException e) {
                e.printStackTrace();
                return false;
            }
            return locationMode != Settings.Secure.LOCATION_MODE_OFF;

        } else {
            String locationProviders = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.LOCATION_PROVIDERS_ALLOWED);
            return !TextUtils.isEmpty(locationProviders);
        }

    }

    private boolean hasLocationUpdates() {
        return lastLocation != null;
    }

    public void tryToGetLocation() {
        Log.d("TEST_PANIC", "tryToGetLocation");
        // Cleared first so that a location stored by an earlier call cannot block the new one.
        lastLocation = null;

        NetworkManager networkManager = new NetworkManager(this);
        boolean isNetworkAvailable = networkManager.isNetworkAvailable();
        if(isNetworkAvailable) {
            Log.e(getClass().getSimpleName(), "internet available");
            // The fix goes through smartLocationUpdate, which ignores it if the timer fallback has
            // already stored a location.
            SmartLocation.with(this).location()
                    .oneFix()
                    .start(location -> {
                        Log.e("TEST_PANIC", "location found");
                        smartLocationUpdate(location);
                    });
            // Fall back to the last known location if no fix arrives in time
            Timer t = new Timer();
            // The task runs on the Timer's own thread and cancels the Timer after its single run,
            // so that thread ends.
            t.schedule(new TimerTask() {
                @Override
                public void run() {
                    getLastLocation();
                    t.cancel();
                }
            }, 5000);
        } else {
            getLastLocation();
        }
    }

    /**
     * Synchronized with getLastLocation, so the fix callback and the timer thread cannot both pass
     * the null check and both store a location.
     */
    private synchronized void smartLocationUpdate(Location location){
        if(!hasLocationUpdates()) {

            Log.d("TEST_PANIC", "smartLocationUpdate");
            if(location != null) {
                locationUpdating(location);
            } else {
                Log.e(getClass().getSimpleName(), "sent default location");
                Location defaultLocation = new Location("Default_location");
                defaultLocation.setLatitude(0);
                defaultLocation.setLongitude(0);
                locationUpdating(defaultLocation);
            }

        }
    }

    /**
     * Also called directly from tryToGetLocation when there is no network. If there is no last
     * known location, it stores the 0, 0 placeholder.
     */
    private synchronized void getLastLocation(){
        if(!hasLocationUpdates()) {

            Log.d("TEST_PANIC", "getLastLocation");
            Location location = SmartLocation.with(this).location()
                    .getLastLocation();

            if (location != null) {
                locationUpdating(location);
                Log.i(TAG, "last known location found");
            } else {
                Log.e(getClass().getSimpleName(), "sent default location");
                Location defaultLocation = new Location("Default_location");
                defaultLocation.setLatitude(0);
                defaultLocation.setLongitude(0);
                locationUpdating(defaultLocation);
            }
        }

    }

    /**
     * Stops SmartLocation updates before storing, so no later fix arrives, and returns the stored
     * location.
     */
    public Location locationUpdating(@NonNull Location loc) {
        Log.d("TEST_PANIC", "locationUpdating");
        SmartLocation.with(this).location().stop();
        lastLocation = loc;
        return lastLocation;
    }

    /**
     * The positive button opens system location settings with SETTINGS_REQ, so onActivityResult
     * can act when the user returns.
     */
    public void showGPSDialog(){
        AlertDialog.Builder builder = new AlertDialog.Builder( this );

        builder.setTitle( getResources().getString( R.string.message ) );
        builder.setMessage( getResources().getString( R.string.gps_network_not_enabled ) );

        builder.setPositiveButton(getResources().getString(R.string.open_location_settings), (dialog, which) -> {
            AbsLocationActivity.this.startActivityForResult(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), SETTINGS_REQ);
            gpsDialogIsShowing = false;
        });

        builder.setNegativeButton(getString(R.string.cancel), (dialog, which) -> gpsDialogIsShowing = false);

        // The flag is set just before the check, so the dialog shows exactly when the activity is
        // neither finishing nor destroyed.
        gpsDialogIsShowing = true;
        if(gpsDialogIsShowing && !isFinishing() && !isDestroyed())
            builder.show();

    }

}
