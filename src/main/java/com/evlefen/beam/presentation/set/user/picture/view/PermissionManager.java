/*
 * Checks a runtime permission and, when it is missing, requests it on API 23 and later; the grant
 * result then arrives through the activity's permission-result callback under the given request
 * code.
 */
package com.evlefen.beam.presentation.set.user.picture.view;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;

public class PermissionManager {

    /**
     * True only when the permission is already granted; false may mean a request is now pending,
     * and below API 23 nothing is requested at all.
     */
    public static boolean hasPermission(@NonNull AppCompatActivity context, @NonNull String permission, int requestCode) {
        if (!hasPermissionInternal(context, permission)) {
            if (Build.VERSION.SDK_INT >= 23) {
                requestPermission(context, permission, requestCode);
            }

            return false;
        }

        return true;
    }

    public static boolean isNeverAsk(Activity mActivity, final String... accessFineLocation) {
        // Reads only the first permission, so an empty array throws; true when no rationale should
        // be shown.
        return !ActivityCompat.shouldShowRequestPermissionRationale(mActivity, accessFineLocation[0]);
    }


    private static boolean hasPermissionInternal(@NonNull Context context, @NonNull String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    private static void requestPermission(@NonNull AppCompatActivity context, @NonNull String permission, int requestCode) {
        context.requestPermissions(new String[]{permission}, requestCode);
    }
}
