/*
 * Checks whether the network or the GPS location provider is enabled. If one is, it runs the
 * caller's callback at once. Otherwise it shows a dialog whose positive button opens the system
 * location settings. The callback is not run after the user returns from settings, so the caller
 * must check again.
 */
package com.evlefen.beam.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.util.Log;

public class SimpleCheckLocationIsOn {

    public static interface OnLocationEnableSimple{
        void onLocationEnable();
    }


    public static void checkIsLocationActive(Activity activity, int messageResId, int textResIdForPositiveButton, OnLocationEnableSimple onLocationEnableSimple) {

        // Both strings are resolved before the check, so both resource ids must be valid even when
        // no dialog is shown.
        String message = activity.getResources().getString(messageResId);
        String positiveButton = activity.getResources().getString(textResIdForPositiveButton);
        LocationManager lm = (LocationManager)activity.getSystemService(Context.LOCATION_SERVICE);
        boolean network_enabled = lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        // The short-circuit means GPS is queried only when the network provider is off.
        boolean isEnable = network_enabled || lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
        Log.i("ax", "isEnable: "+isEnable);
        if (isEnable) {
            // With a null callback, the enabled case does nothing.
            if (onLocationEnableSimple!=null)
            onLocationEnableSimple.onLocationEnable();
        } else
        new AlertDialog.Builder(activity)
                .setMessage(message)
                .setCancelable(true)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(positiveButton, (paramDialogInterface, paramInt) -> activity.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)))
                .show();

    }


}
