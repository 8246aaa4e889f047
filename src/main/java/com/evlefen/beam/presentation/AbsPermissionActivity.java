/*
 * Base activity that turns Android runtime permission requests into three callbacks: granted,
 * denied and rationale. requestPermission reports a grant at once below API level M or when every
 * permission is already held. If any permission needs an explanation, it calls
 * onPermissionRationale instead. Otherwise it asks the system, whose answer arrives in
 * onRequestPermissionsResult. Both rationale dialogs cannot be cancelled by the user, and one can
 * send the user to this app's settings page.
 */
package com.evlefen.beam.presentation;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.util.Log;

import com.evlefen.beam.AbsActivity;

public abstract class AbsPermissionActivity extends AbsActivity {

    public void showRationaleDialog(String okBtnName, String message){

        Log.i("ax", "--showRationaleDialog()-- caller: "
                + Thread.currentThread().getStackTrace()[4].getClassName() + "."
                + Thread.currentThread().getStackTrace()[4].getMethodName());

        // Ok opens the system details page for this package in a new task that stays out of
        // history and recents. Cancel only closes the dialog.
        new AlertDialog.Builder(this)
                .setPositiveButton(okBtnName, (dialogInterface, i) -> {
                    Intent intent = new Intent();
                    intent.setAction(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    intent.addCategory(Intent.CATEGORY_DEFAULT);
                    intent.setData(Uri.parse("package:" + getPackageName()));
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                    intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                    AbsPermissionActivity.this.startActivity(intent);
                })
                .setNegativeButton("Cancel", (dialog, which) -> dialog.cancel())
                .setCancelable(false)
                .setMessage(message)
                .show();

    }

    /**
     * Same dialog with a fixed Ok label; the caller decides what Ok does.
     */
    public void showRationaleDialog(String message, DialogInterface.OnClickListener okClickListener) {

        new AlertDialog.Builder(this)
                .setPositiveButton("Ok", okClickListener)
                .setNegativeButton("Cancel", (dialog, which) -> dialog.cancel())
                .setCancelable(false)
                .setMessage(message)
                .show();
    }

    @Override
    public void onRequestPermissionsResult(int reqCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(reqCode, permissions, grantResults);

        // PERMISSION_GRANTED is 0 and PERMISSION_DENIED is -1, so the sum is 0 only when every
        // entry is granted. For example, [0, -1] sums to -1 and counts as denied. An empty array,
        // as after an interrupted request, is treated as denied by the length check.
        int grantSum = 0;
        for (int grantResult : grantResults) {
            grantSum += grantResult;
        }

        if (grantResults.length > 0 && grantSum == PackageManager.PERMISSION_GRANTED) {
            onPermissionsGranted(reqCode);
        } else {
            onPermissionsDenied(reqCode);
        }

    }

    public abstract void onPermissionsGranted(int reqCode);

    public abstract void onPermissionsDenied(int reqCode);

    public abstract void onPermissionRationale(String[] permissions, int reqCode);

    public void requestPermission(String[] permissions, int reqCode) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int permissionSum = 0;
            boolean shouldShowRationale = false;
            // Sums the check results the same way and records whether any permission wants a
            // rationale.
            for(String permission: permissions) {

                permissionSum += ContextCompat.checkSelfPermission(this,permission);

                shouldShowRationale = shouldShowRationale
                        || ActivityCompat.shouldShowRequestPermissionRationale(
                        this,permission
                );

            }

            if(permissionSum != PackageManager.PERMISSION_GRANTED) {
                // The rationale path does not request the permissions; the subclass decides what
                // happens next.
                if (shouldShowRationale) {

                    onPermissionRationale(permissions, reqCode);

                }
                else {
                    ActivityCompat.requestPermissions(this, permissions, reqCode);
                }

            }
            else {
                onPermissionsGranted(reqCode);
            }
        } else {
            onPermissionsGranted(reqCode);
        }

    }

    /**
     * Checks only the GPS provider, and a null LocationManager counts as off.
     */
    public boolean isGPSEnabled() {
        LocationManager manager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        return (manager != null) && (manager.isProviderEnabled(LocationManager.GPS_PROVIDER));
    }
}
