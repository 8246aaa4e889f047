/*
 * For every push message, checks whether this app process is in the foreground and passes that
 * flag with the message data to NotificationManager.
 */
package com.evlefen.beam.pushNotifications;

import android.app.ActivityManager;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

//receives push messages and hands their data to NotificationManager
public class BeamMessagingService extends FirebaseMessagingService {

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo();
        // getMyMemoryState fills the info for the calling process, and its importance equals
        // IMPORTANCE_FOREGROUND while the app is in the foreground.
        ActivityManager.getMyMemoryState(process);
        NotificationManager.parseAndShowNotification(this, remoteMessage.getData(),
                process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND);
    }
}
