// Stand-in for permissions-manager's PermissionsManager, written for this project.
package net.ralphpina.permissionsmanager;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.lang.ref.WeakReference;

/**
 * Checks and requests the location and contacts permissions. Requests are shown over the activity
 * in front, which is why init must be called with the application before use.
 */
public class PermissionsManager {

    private static final String[] LOCATION = {
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
    private static final String[] CONTACTS = {Manifest.permission.READ_CONTACTS};
    private static final String PREFS_NAME = "net.ralphpina.permissionsmanager";
    private static final String ASKED_PREFIX = "asked_";

    private static PermissionsManager instance;

    private final Context context;
    private final SharedPreferences preferences;
    private WeakReference<Activity> resumedActivity = new WeakReference<>(null);

    private PermissionsManager(Context context) {
        this.context = context.getApplicationContext();
        preferences = this.context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        ((Application) this.context).registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                resumedActivity = new WeakReference<>(activity);
            }

            @Override
            public void onActivityPaused(Activity activity) {
                if (resumedActivity.get() == activity) {
                    resumedActivity = new WeakReference<>(null);
                }
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    public static synchronized void init(Context context) {
        if (instance == null) {
            instance = new PermissionsManager(context);
        }
    }

    public static synchronized PermissionsManager get() {
        if (instance == null) {
            throw new IllegalStateException("PermissionsManager.init(Context) has not been called");
        }
        return instance;
    }

    public boolean isLocationGranted() {
        return isGranted(LOCATION);
    }

    public boolean isContactsGranted() {
        return isGranted(CONTACTS);
    }

    public boolean neverAskForLocation(Activity activity) {
        return neverAsk(activity, LOCATION);
    }

    public boolean neverAskForContacts(Activity activity) {
        return neverAsk(activity, CONTACTS);
    }

    public void intentToAppSettings(Activity activity) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", activity.getPackageName(), null));
        activity.startActivity(intent);
    }

    /**
     * Both request methods return this stub's own PermissionsRequest, whose subscribe starts the
     * request again on each call. The library hands back an RxJava Observable of PermissionsResult
     * instead.
     */
    public PermissionsRequest requestLocationPermission() {
        return request(LOCATION);
    }

    public PermissionsRequest requestContactsPermission() {
        return request(CONTACTS);
    }

    /**
     * A group counts as granted when any of its permissions is, so coarse location alone is enough.
     */
    private boolean isGranted(String[] group) {
        for (String permission : group) {
            if (ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED) {
                return true;
            }
        }
        return false;
    }

    /**
     * True once the user has been asked and has chosen not to be asked again, so that only the
     * app settings can grant the permission.
     */
    private boolean neverAsk(Activity activity, String[] group) {
        if (isGranted(group) || !preferences.getBoolean(ASKED_PREFIX + group[0], false)) {
            return false;
        }
        return !ActivityCompat.shouldShowRequestPermissionRationale(activity, group[0]);
    }

    private PermissionsRequest request(String[] group) {
        return new PermissionsRequest(subscriber -> {
            if (isGranted(group)) {
                subscriber.onResult(new PermissionsResult(true));
                return;
            }
            Activity activity = resumedActivity.get();
            if (activity == null || activity.isFinishing()) {
                subscriber.onResult(new PermissionsResult(false));
                return;
            }
            preferences.edit().putBoolean(ASKED_PREFIX + group[0], true).apply();
            PermissionsFragment.request(activity, group,
                    () -> subscriber.onResult(new PermissionsResult(isGranted(group))));
        });
    }
}
