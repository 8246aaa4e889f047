/*
 * Turns a push message map into either an in-app local broadcast, when the app is in the
 * foreground, or a status bar notification that opens the main activity. The text comes from the
 * map's message entry and falls back to a fixed string when that key is absent. A null map
 * produces neither output.
 */
package com.evlefen.beam.pushNotifications;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.LocalBroadcastManager;

import com.evlefen.beam.R;
import com.evlefen.beam.presentation.main.view.MainActivity;

import java.util.Map;
import java.util.Random;

//builds notification for different states of app
public class NotificationManager {

    private static String BEAM_NOTIFICATIONS = "BEAM Authentic";
    private static String MESSAGE_KEY = "message";
    private static String MESSAGE_KEY_FOR_INTENT = "message";
    private static String ACTION_NOTIFICATION = "action_notification";
    public static final int NOTIFICATION_ID = 233;

    public static void parseAndShowNotification(@NonNull final Context context,
                                                @Nullable final Map<String, String> data,
                                                final boolean isAppForeground) {
        if (data == null) {
            return;
        }

        // Fallback text; e.g. a map without a "message" key yields a notification whose title and
        // body both read BEAM_NOTIFICATIONS.
        String message = BEAM_NOTIFICATIONS;

        if (data.containsKey(MESSAGE_KEY)) {
            message = data.get(MESSAGE_KEY);
        }

        if (isAppForeground) {
            //app is open, broadcast the message inside the app
            sendNotificationReceivedIntent(context, message);
        } else {
            //app is close, show full status bar notification
            buildNotification(context, BEAM_NOTIFICATIONS, message);
        }
    }

    //build status bar notification
    private static void buildNotification(@NonNull Context context, @NonNull String title,
                                          @NonNull String message) {

        // The app name string is passed as the notification channel id.
        final NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context,
                context.getString(R.string.app_name))
                .setSmallIcon(R.drawable.ic_notification_icon)
                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher_round))
                .setBadgeIconType(NotificationCompat.BADGE_ICON_LARGE)
                .setContentTitle(title)
                .setContentText(message);

        notificationBuilder.setContentIntent(buildPendingIntent(context, MainActivity.buildLaunchIntent(context)));

        // Pattern in milliseconds: wait 1000, vibrate 350, pause 350; the light below is on 1000
        // and off 3000.
        notificationBuilder.setVibrate(new long[]{1000, 350, 350});
        notificationBuilder.setLights(context.getResources().getColor(R.color.purple), 1000, 3000);
        notificationBuilder.setDefaults(Notification.DEFAULT_SOUND);

        final android.app.NotificationManager notificationManager =
                (android.app.NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        final Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        // BigTextStyle lets the full message show when the notification is expanded; flags, sound
        // and color are then set directly on the built object.
        final Notification notification = new NotificationCompat.BigTextStyle(notificationBuilder)
                .bigText(message).build();
        // FLAG_AUTO_CANCEL removes the notification once the user taps it.
        notification.flags |= Notification.FLAG_AUTO_CANCEL;
        notification.sound = defaultSoundUri;
        notification.color = context.getResources().getColor(R.color.purple);

        // A random offset gives each notification its own id, so a new one is added to the tray
        // rather than replacing an earlier one.
        notificationManager.notify(NOTIFICATION_ID + new Random().nextInt(), notification);
    }

    private static PendingIntent buildPendingIntent(@NonNull Context context, @NonNull Intent finalIntent) {
        // Builds a two-entry back stack: this intent starts a new task and the given intent sits
        // on top of it.
        final Intent initialIntent = MainActivity.buildLaunchIntent(context);
        initialIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // A random request code keeps each PendingIntent distinct from earlier ones, and
        // FLAG_ONE_SHOT lets it fire only once.
        return PendingIntent.getActivities(context, new Random().nextInt(),
                new Intent[]{initialIntent, finalIntent}, PendingIntent.FLAG_ONE_SHOT);
    }

    private static void sendNotificationReceivedIntent(@NonNull Context context, @NonNull String message) {
        final Intent intent = new Intent(ACTION_NOTIFICATION);
        intent.putExtra(MESSAGE_KEY_FOR_INTENT, message);
        // The local broadcast stays inside this app; receivers read the text from the message
        // extra.
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }
}
