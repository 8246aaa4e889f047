/*
 * Requests ACCESS_COARSE_LOCATION under a random request code and routes the result back to a
 * callback. getPermissionSimple stores the callback, the dialog texts and the code in static
 * fields, then asks. The activity must pass each permission result code to
 * forOnRequestPermissionsResult, which matches it against the stored code. A denial that arrives
 * within 350 ms of asking is treated as a refusal the system gave without prompting, and a dialog
 * then offers the app settings screen. Only one request is tracked at a time, and a new call
 * overwrites the previous state.
 */
package com.evlefen.beam.util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.util.Log;

import java.util.Calendar;
import java.util.Random;

public class SimplePermissionTool {
    private static OnGetPermissionSimple onGetPermissionSimple;
    private static String customDialogText;
    private static String positiveButtonText;
    /**
     * Set to -1 after a granted result, so a later result with the old code is no longer matched.
     */
    private static int currentCode;
    private static long askingForPermissionTimeMs;

        public interface OnGetPermissionSimple {
        void onGetPermissionSimple();
    }

    //dialog messages
    public static void getPermissionSimple(Activity activity, int messageResId, int textResIdForPositiveButton, OnGetPermissionSimple onGetPermissionSimple){
        String message = activity.getResources().getString(messageResId);
        String positiveButton = activity.getResources().getString(textResIdForPositiveButton);
        SimplePermissionTool.onGetPermissionSimple = onGetPermissionSimple;

        customDialogText = message;
        SimplePermissionTool.positiveButtonText = positiveButton;
        //whatever number
        int randomCodeFrom = 500;
        int randomCodeTo = 1000;
        // nextInt(500) returns 0 to 499, so the code falls in 500 to 999, e.g. 500 + 137 = 637.
        currentCode = randomCodeFrom + new Random().nextInt(randomCodeTo - randomCodeFrom);
        Log.i("ax", "currentCode: "+currentCode);
        askForLocationPermission(activity);
    }



    public static boolean forOnRequestPermissionsResult(Activity activity, int requestCode){
        Log.i("ax", "forOnRequestPermissionsResult()");
        Log.i("ax", "requestCode: "+requestCode);
        // The -1 test keeps a reset state, where currentCode is -1, from matching a result code of
        // -1.
        if (requestCode==currentCode && requestCode!=-1) {

            // Reads the current permission state instead of the grant results, so a permission
            // that was already held also counts as granted.
            if (isLocationGood(activity)) {
                //granted - good job
                sendPositiveResultViaCallback();
            } else {
                // Example: asked at time T and answered at T+120 ms gives 120 < 350, so the
                // settings dialog appears. A slower denial shows nothing and keeps the callback.
                long timeDifferenceMs = getCurrentTimeMs()-askingForPermissionTimeMs;
                Log.i("ax", "timeDifferenceMs: "+timeDifferenceMs);
                final long minInterval = 350;
                if (timeDifferenceMs < minInterval){
                    //probably rejected "never ask again"
                    showCustomDialogWithRedirectionToAppSettings(activity);

                }
            }


            // True for every matched code, whatever the outcome, tells the caller the result was
            // consumed here.
            return true;
        } else {
            //for other screens where you get other results
            return false;
        }
    }






    //step one - ask permission
    private static void askForLocationPermission(Activity activity) {
        Log.i("ax", "askForLocationPermission()");
        // The timestamp is taken just before the request so the interval covers only the system's
        // response time.
        askingForPermissionTimeMs = getCurrentTimeMs();
        ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}, currentCode);


    }

    private static void showCustomDialogWithRedirectionToAppSettings(Activity activity) {
        new AlertDialog.Builder(activity)
                .setMessage(customDialogText)
                .setCancelable(true)
                .setPositiveButton(positiveButtonText, (paramDialogInterface, paramInt) -> {
                    //navigate to application settings screen
                    Intent intent = new Intent();
                    intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    intent.addCategory(Intent.CATEGORY_DEFAULT);
                    // A "package:" Uri with this app's package name opens this app's own details
                    // page.
                    intent.setData(Uri.parse("package:" + activity.getPackageName()));
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                    intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                    activity.startActivity(intent);
                })
                .setNegativeButton(android.R.string.cancel, null)

                .show();
    }

    private static void sendPositiveResultViaCallback() {
        if (onGetPermissionSimple!=null) {
            onGetPermissionSimple.onGetPermissionSimple();
        }
        // Clearing the callback and code means a second matching result cannot fire the callback
        // twice.
        onGetPermissionSimple = null;
        askingForPermissionTimeMs = 0;
        currentCode = -1;
    }

    private static boolean isLocationGood(Context context) {
        return (ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED);
    }

    private static long getCurrentTimeMs() {
        // Uses wall-clock time, so a clock change between request and result skews the interval.
        return Calendar.getInstance().getTimeInMillis();
    }
}
