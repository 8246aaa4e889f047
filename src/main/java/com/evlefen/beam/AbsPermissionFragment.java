/*
 * Base fragment for runtime permission requests, with three subclass callbacks: granted, denied
 * and rationale. requestPermission checks every requested permission at once. It reports granted
 * right away, hands off to onPermissionRationale when any permission needs an explanation, or else
 * asks the system. The system's answer returns through onRequestPermissionsResult, which collapses
 * all results into one granted or denied call. Two dialog helpers show a rationale, either with a
 * caller-supplied OK action or with a button to the app's settings screen.
 */
package com.evlefen.beam;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;

public abstract class AbsPermissionFragment extends AbsFragment {

    @Override
    protected int onRequestLayout() {
        return 0;
    }

    public void showRationaleDialog(
            String permission,
            DialogInterface.OnClickListener listener) {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        // The message text is the permission argument; OK runs the caller's listener, Cancel only
        // cancels, and setCancelable(false) blocks dismissal by back or by an outside touch.
        new AlertDialog.Builder(getActivity()).setPositiveButton(getResources().getString(R.string.ok), listener)
                .setNegativeButton(getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(@NonNull final DialogInterface dialog, final int which) {
                        dialog.cancel();
                    }
                }).setCancelable(false)
                .setMessage(permission)
                .show();
    }

    public void showRationaleDialog(String buttonText, String permission) {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        new AlertDialog.Builder(getActivity()).setPositiveButton(buttonText, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // Re-checked at click time because the fragment may have been detached while the
                // dialog was open.
                if (getActivity() == null) {
                    return;
                }
                Intent myAppSettings = new Intent();
                myAppSettings.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                myAppSettings.addCategory(Intent.CATEGORY_DEFAULT);
                myAppSettings.setData(Uri.parse("package:" + getActivity().getPackageName()));
                myAppSettings.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                myAppSettings.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                myAppSettings.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                getActivity().startActivity(myAppSettings);
            }

        })
                .setNegativeButton(getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(@NonNull final DialogInterface dialog, final int which) {
                        dialog.cancel();
                    }
                }).setCancelable(false)
                .setMessage(permission)
                .show();
    }

    abstract public void onPermissionsGranted(int code);

    abstract public void onPermissionsDenied(int code);

    abstract public void onPermissionRationale(String[] permission, int code);

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // PERMISSION_GRANTED is 0 and PERMISSION_DENIED is -1, so the sum stays 0 only when every
        // result is granted: {0,0} sums to 0 and reports granted, {0,-1} sums to -1 and reports
        // denied; the length check makes an empty, interrupted result count as denied.
        int sum = 0;
        for (int permissionResult : grantResults) {
            sum += permissionResult;
        }
        if (grantResults.length > 0 && sum == PackageManager.PERMISSION_GRANTED) {
            onPermissionsGranted(requestCode);
        } else {
            onPermissionsDenied(requestCode);
        }
    }

    public void requestPermission(String[] permission, int requestCode) {
        // Below Android 6.0 permissions are granted at install time, so the request is reported as
        // granted without checking.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int permissionSum = 0;
            boolean shouldShow = false;

            // The sum of check results is 0 only if all are granted; shouldShow becomes true as
            // soon as any permission needs a rationale and then stays true.
            for (String p : permission) {
                permissionSum += ContextCompat.checkSelfPermission(getActivity(), p);
                if (shouldShow || ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), p)) {
                    shouldShow = true;
                }
            }

            if (permissionSum != PackageManager.PERMISSION_GRANTED) {
                if (shouldShow) {
                    // Nothing is requested on this path; whether and when to prompt is left to the
                    // subclass's onPermissionRationale.
                    onPermissionRationale(permission, requestCode);
                } else {
                    requestPermissions(permission, requestCode);
                }
            } else {
                onPermissionsGranted(requestCode);
            }
        } else {
            onPermissionsGranted(requestCode);
        }
    }
}
