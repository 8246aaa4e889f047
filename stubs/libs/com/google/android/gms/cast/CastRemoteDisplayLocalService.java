// Stand-in for Google Cast's CastRemoteDisplayLocalService, written for this project.
package com.google.android.gms.cast;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;
import android.view.Display;

/**
 * Service that would show a presentation on a Cast device. No Cast device is reachable here: the
 * service keeps the notification settings and remote display it is handed and logs its status.
 */
public abstract class CastRemoteDisplayLocalService extends Service {

    private static final String TAG = "CastRemoteDisplayLocalService";

    private NotificationSettings notificationSettings;
    private Display display;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    void zzdo(String message) {
        Log.d(TAG, message);
    }

    static void access$3900(CastRemoteDisplayLocalService service, NotificationSettings settings) {
        service.notificationSettings = settings;
    }

    static void access$4800(CastRemoteDisplayLocalService service, Display display) {
        service.display = display;
    }

    /**
     * Settings of the notification shown while the service runs.
     */
    public static final class NotificationSettings {
    }
}
