/*
 * Foreground service that watches for the app's task being removed and then tidies up. On Android
 * O and later, onCreate creates a silent notification channel and starts in the foreground with an
 * ongoing notification. When the task is removed, it unbinds the application's service connection
 * unless a transfer is in progress, records in preferences that the device is no longer connected,
 * and stops itself.
 */
package com.evlefen.beam.services;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.evlefen.beam.BeamApplication;
import com.evlefen.beam.api.data.source.local.SharedPrefManager;

public class DetectAppKillService extends Service {

    private SharedPrefManager sharedPrefManager;

    @Override
    public void onCreate() {
        super.onCreate();
        Log.d(getClass().getCanonicalName(), "onCreate");
        // Android O and later require a notification channel before posting; IMPORTANCE_NONE keeps
        // the channel from making sound or showing alerts.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel =
                    new NotificationChannel("com.evlefen.beam", "DetectAppKillService",
                            NotificationManager.IMPORTANCE_NONE);
            channel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
            NotificationManager service = (NotificationManager)
                    getSystemService(Context.NOTIFICATION_SERVICE);
            service.createNotificationChannel(channel);

            Notification not = new NotificationCompat.Builder(this, "com.evlefen.beam")
                    .setOngoing(true)
                    .setContentTitle("App is running in background")
                    .setPriority(NotificationCompat.PRIORITY_HIGH)
                    .setCategory(Notification.CATEGORY_SERVICE)
                    .build();
            // Uses notification id 1003 together with the ongoing notification built above to
            // promote this service to the foreground.
            startForeground(1003,not);
        }
        sharedPrefManager = new SharedPrefManager(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.d(getClass().getCanonicalName(), "Service Started");
        // START_NOT_STICKY means the system does not recreate the service after killing its
        // process.
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.d(getClass().getCanonicalName(), "Service Destroyed");
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        Log.e(getClass().getCanonicalName(), "onTaskRemoved");
        if(BeamApplication.getServiceConnection() != null && getApplicationContext() != null
                     ){
            try {
                // The unbind is skipped while the DataTransferManager reports an active transfer,
                // so the connection stays up until the transfer finishes. The string argument
                // identifies which class is asking.
                if (!BeamApplication.getInstance().getDataTransferManager().isSomethingBeamingNow("DetectAppKillService"))
                    getApplicationContext().unbindService(BeamApplication.getServiceConnection());
            } catch (Exception e) {
                e.printStackTrace();
                Log.e("DetectAppKillService", "Can't unbind ServiceConnection service");
            }
        }
        // This runs even when the unbind was skipped or threw an exception, so the stored state
        // always becomes "not connected" before the service stops.
        sharedPrefManager.setNowConnected(false);
        stopSelf();
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind to this service; it runs only when started.
        return null;
    }
}
