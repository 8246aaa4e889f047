/*
 * Checks that an app holding saved sign-in tokens goes from the splash screen straight to the main
 * screen, loads the feed and makes its start-up calls to the backend. Each test signs an account
 * in through Backend and records how many requests the server has logged. It then drives the
 * splash through startSignedIn and waits until the feed's first row shows an author name. Only
 * requests logged after the recorded mark are inspected. The second test expires the tokens before
 * starting, so a loaded feed shows that the refresh path worked.
 */
package com.evlefen.beam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.evlefen.beam.presentation.main.view.MainActivity;
import com.evlefen.beam.presentation.splash.view.SplashActivity;
import com.evlefen.beam.stubs.server.BackendServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** A signed-in start against the stand-in server: splash, the main screen and its feed. */
@RunWith(RobolectricTestRunner.class)
public class SignedInStartTest {

    /**
     * Builds MainActivity from the very intent the splash started, so any extras the splash put on
     * it reach the main screen as they would on a device.
     */
    private MainActivity startSignedIn(BackendServer server) throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Advances the main looper by one second so the splash's delayed hand-off runs. If the
        // hand-off needed longer, no activity would have started yet, next would be null and the
        // assertion below would throw.
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(MainActivity.class, next).setup().get();
    }

    /** The author shown on the feed's first row, once a row of the server's posts is laid out. */
    private static String feedRowAuthor(RecyclerView feed) {
        // Checks only the first laid-out child. It returns null while no row exists, the name view
        // is absent or its text is empty, so an await on this stays false until a real author is
        // shown.
        TextView name = feed.getChildCount() == 0 ? null : feed.getChildAt(0).findViewById(R.id.tv_user_name);
        return name == null || name.getText().length() == 0 ? null : name.getText().toString();
    }

    @Test
    public void storedTokensOpenTheMainScreenAndTheFeed() throws Exception {
        BackendServer server = Backend.server();
        Backend.signIn("alice@beam.test", "Alice123!");
        // The size is taken after sign-in, so the sign-in's own requests fall before the mark and
        // are excluded from the checks below.
        int before = server.requests().size();

        MainActivity main = startSignedIn(server);

        assertEquals(5, ((TabLayout) main.findViewById(R.id.tab_layout)).getTabCount());
        RecyclerView feed = main.findViewById(R.id.recycler_view_feed);
        Backend.await(() -> feedRowAuthor(feed) != null);
        // Only the first space-separated word of the shown name is compared against the three
        // seeded usernames. The full text is the failure message, so a mismatch prints what the
        // row actually showed.
        assertTrue(feedRowAuthor(feed), Arrays.asList("alice", "bob", "carol").contains(feedRowAuthor(feed).split(" ")[0]));
        // A view over the log from the mark to its current end; it holds only paths requested
        // while the app started and loaded the feed.
        List<String> requests = server.requests().subList(before, server.requests().size());
        assertTrue(requests.toString(), requests.contains("/api/v1/account/mobile_device"));
        assertTrue(requests.toString(), requests.contains("/api/v1/setting/platform"));
    }

    @Test
    public void anExpiredTokenIsRefreshedAndTheFeedStillLoads() throws Exception {
        BackendServer server = Backend.server();
        Backend.signIn("bob@beam.test", "Bob12345!");
        // Expiring the tokens before launch makes the app's first authenticated call fail. The
        // feed can only load after the app calls the refresh endpoint, which the final assertion
        // checks.
        server.expireTokens();
        int before = server.requests().size();

        MainActivity main = startSignedIn(server);

        RecyclerView feed = main.findViewById(R.id.recycler_view_feed);
        Backend.await(() -> feedRowAuthor(feed) != null);
        assertTrue(server.requests().subList(before, server.requests().size()).contains("/api/v1/refresh_token"));
    }
}
