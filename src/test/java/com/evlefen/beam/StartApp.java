/*
 * Runs the app from SplashActivity under Robolectric, optionally after signing a user in, then
 * follows up to five activity starts by advancing the main looper and rebuilding each started
 * activity from its intent. When no further start is seen, it prints the class of the last
 * activity and walks its view tree, printing every visible, non-empty text.
 */
package com.evlefen.beam;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evlefen.beam.presentation.splash.view.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.TimeUnit;

/**
 * Not a test: README's start command. Starts the app under Robolectric from its launcher
 * activity, against the stand-in server, follows the screens it opens and prints the one it
 * reached with its texts. With -Dbeam.user=EMAIL:PASSWORD that user's tokens are stored first.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        String user = System.getProperty("beam.user");
        if (user != null) {
            // Splits at the first colon, so the password may itself contain colons; a value with
            // no colon makes substring throw.
            Backend.signIn(user.substring(0, user.indexOf(':')), user.substring(user.indexOf(':') + 1));
        }
        Activity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Five hops at most, so screens that keep starting each other cannot loop forever.
        for (int step = 0; step < 5; step++) {
            // Two seconds of main-looper time let posted and delayed work run before the check.
            shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS);
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next == null) {
                break;
            }
            System.out.println("started: " + next.getComponent().getClassName());
            // The started intent is passed on, so the next activity sees its extras.
            activity = Robolectric.buildActivity(
                    Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
                    .setup().get();
        }
        System.out.println("SCREEN: " + activity.getClass().getName());
        print(activity.getWindow().getDecorView(), "  ");
    }

    private static void print(View view, String indent) {
        // A hidden view is skipped together with its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + view.getClass().getSimpleName() + ": " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
