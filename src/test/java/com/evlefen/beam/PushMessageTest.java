/*
 * Delivers a push by handing a receive intent with a "message" extra straight to a freshly built
 * messaging service. Where the text appears depends on the app's state. When the process list says
 * the app is cached, the text is expected in a status-bar notification. When a screen is up, the
 * text is expected in an alert dialog and no notification is posted. Both tests go through
 * deliver, which idles the main looper so that work the service posts runs before the assertions.
 */
package com.evlefen.beam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.Process;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import com.evlefen.beam.presentation.splash.view.SplashActivity;
import com.evlefen.beam.pushNotifications.BeamMessagingService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;

/** A push message as Firebase delivers it to the app's messaging service. */
@RunWith(RobolectricTestRunner.class)
public class PushMessageTest {

    /**
     * setupService runs the service's create step; handleIntent is then called directly, so no
     * broadcast routing is involved.
     */
    private static void deliver(String message) {
        Robolectric.setupService(BeamMessagingService.class)
                .handleIntent(new Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("message", message));
        // Notifications and dialogs posted to the main thread only run here; without idling, the
        // assertions would see nothing yet.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void inTheBackgroundThePushIsShownInTheStatusBar() {
        Context app = RuntimeEnvironment.getApplication();
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo(
                app.getPackageName(), Process.myPid(), null);
        // Cached importance makes the app's own process read as background, and it is the only
        // process listed.
        process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE))
                .setProcesses(Collections.singletonList(process));

        deliver("bob follows you");

        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // get(0) expects the one notification this delivery made; an empty list throws instead of
        // failing the assert.
        Notification shown = shadowOf(notifications).getAllNotifications().get(0);
        assertEquals("bob follows you", shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
    }

    @Test
    public void inTheForegroundTheOpenScreenShowsThePush() {
        // setup runs create through resume, so a resumed screen exists to host the dialog.
        Robolectric.buildActivity(SplashActivity.class).setup();

        deliver("bob likes your beam");

        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("bob likes your beam", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // Zero notifications shows that the foreground path does not also post to the status bar.
        assertEquals(0, shadowOf((NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().size());
    }
}
