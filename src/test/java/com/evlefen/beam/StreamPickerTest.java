/*
 * Drives the stream picker end to end against BackendServer: a signed-in user opens it from the
 * profile, picks a followed user to stream, then reopens it from settings and turns streaming off,
 * while a second test checks a refusal. Each step is checked in three places: the server's
 * account, the events on the app's bus recorded by Streams, and the stored user in UserData.
 * Helpers open the picker from the intent a screen started, poll for a list row by username and
 * search for snackbar text; each test sets back the server state that later tests rely on.
 */
package com.evlefen.beam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.evlefen.beam.eventBus.AppBus;
import com.evlefen.beam.eventBus.events.StreamEvent;
import com.evlefen.beam.presentation.beam.stream.view.BeamStreamActivity;
import com.evlefen.beam.presentation.main.view.MainActivity;
import com.evlefen.beam.presentation.profile.presentation.view.ProfileFragment;
import com.evlefen.beam.presentation.settings.view.SettingsActivity;
import com.evlefen.beam.services.stream.StreamPeriodicCheckService;
import com.evlefen.beam.stubs.server.BackendServer;
import com.squareup.otto.Subscribe;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** The stream picker (BeamStreamActivity), opened from the profile and from settings, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class StreamPickerTest {

    /** What the app's bus carries to the profile and settings screens. */
    public static final class Streams {
        /**
         * Streamer ids in the order the bus delivered them, so index 0 is the first pick and index
         * 1 the next change.
         */
        final List<Integer> ids = new ArrayList<>();

        @Subscribe
        public void on(StreamEvent event) {
            ids.add(event.getStreamerId());
        }
    }

    private static BeamStreamActivity open(Activity from) {
        // The picker is built from the intent MainScreenTest.started returns for the calling
        // screen, so that intent's extras reach it.
        Intent next = MainScreenTest.started(from, BeamStreamActivity.class);
        return Robolectric.buildActivity(BeamStreamActivity.class, next).setup().get();
    }

    private static View row(BeamStreamActivity picker, String user) throws InterruptedException {
        RecyclerView list = picker.findViewById(R.id.rec_view);
        // A one-slot array lets the polling lambda hand back the row it found.
        View[] found = new View[1];
        Backend.await(() -> {
            // Only rows the RecyclerView has currently attached are searched; if several match,
            // the last one wins.
            for (int i = 0; i < list.getChildCount(); i++) {
                if (user.equals(((TextView) list.getChildAt(i).findViewById(R.id.tv_username)).getText().toString())) {
                    found[0] = list.getChildAt(i);
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    private static String stream(View row) {
        return ((TextView) row.findViewById(R.id.tv_stream)).getText().toString();
    }

    private static boolean checkStarted() {
        // Each call takes the next started service off the queue, so a service seen here is not
        // seen again by a later call.
        for (Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService(); i != null;
             i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) {
            if (StreamPeriodicCheckService.class.getName().equals(i.getComponent().getClassName())) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void aFollowedUserPickedFromTheProfileIsStreamedAndTurnOffInSettingsStopsIt() throws Exception {
        BackendServer server = Backend.server();
        Backend.signIn("alice@beam.test", "Alice123!");
        Projector.api("PUT", "api/v1/account", "{\"streamerId\":-1}"); // whatever earlier tests left
        Streams streams = new Streams();
        // Registered before any screen is built, so no event the screens post is missed.
        AppBus.getBus().register(streams);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View[] profile = new View[1];
        Backend.await(() -> {
            for (Fragment f : main.getSupportFragmentManager().getFragments()) {
                // Waits both for the profile fragment and for the stored user to have an email, so
                // the button is clicked on a loaded account.
                if (f instanceof ProfileFragment && UserData.getUser(main).getEmail() != null) {
                    profile[0] = f.getView();
                }
            }
            return profile[0] != null;
        });
        profile[0].findViewById(R.id.img_beam_stream).performClick();

        BeamStreamActivity picker = open(main);
        View bob = row(picker, "bob");
        assertEquals(picker.getString(R.string.stream), stream(bob));
        // Turn-off is hidden while no one is being streamed.
        assertEquals(View.GONE, picker.findViewById(R.id.tv_turn_off).getVisibility());
        // The click comes only after the server has seen the request for the second page of
        // followings.
        Backend.await(() -> server.requestLines().stream().anyMatch(l -> l.contains("/followings?") && l.endsWith("&page=2")));
        bob.findViewById(R.id.tv_stream).performClick();

        Backend.await(picker::isFinishing);
        assertTrue(server.requestLines().contains("PUT /api/v1/account"));
        // The picked user has id 2 on the server, and the same id must appear on the bus and in
        // the stored user.
        assertEquals(2, Projector.api("GET", "api/v1/account").get("streamerId").getAsInt());
        assertEquals(2, streams.ids.get(0).intValue());
        assertEquals(2, UserData.getUser(main).getStreamerId());
        // Picking also starts StreamPeriodicCheckService.
        assertTrue(checkStarted());

        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        Backend.await(() -> settings.findViewById(R.id.tv_beam_stream_state) != null);
        settings.findViewById(R.id.tv_beam_stream_state).performClick();
        picker = open(settings);
        // Opened from settings, bob's row now reads as streaming and turn-off is offered.
        assertEquals(picker.getString(R.string.streaming), stream(row(picker, "bob")));
        assertEquals(View.VISIBLE, picker.findViewById(R.id.tv_turn_off).getVisibility());
        picker.findViewById(R.id.tv_turn_off).performClick();

        Backend.await(picker::isFinishing);
        // Turning off removes streamerId from the account, while the bus and the stored user carry
        // -1.
        assertFalse(Projector.api("GET", "api/v1/account").has("streamerId"));
        assertEquals(-1, streams.ids.get(1).intValue());
        assertEquals(-1, UserData.getUser(main).getStreamerId());
    }

    @Test
    public void aUserWhoDoesNotAllowStreamingIsRefusedAndThePickerStays() throws Exception {
        Backend.signIn("bob@beam.test", "Bob12345!");
        // Bob turns streaming off and carol follows user 2, so bob is in carol's picker but the
        // pick is refused.
        Projector.api("PUT", "api/v1/account", "{\"allowBeamStream\":false}");
        Backend.signIn("carol@beam.test", "Carol123!");
        Projector.api("POST", "api/v1/user/2/follow");
        Streams streams = new Streams();
        AppBus.getBus().register(streams);
        // A bare Activity hosts the launch, so opening the picker depends on no app screen.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        BeamStreamActivity.launch(host);
        BeamStreamActivity picker = open(host);

        row(picker, "bob").findViewById(R.id.tv_stream).performClick();

        Backend.await(() -> snackbar(picker.getWindow().getDecorView()) != null);
        assertEquals("bob does not allow beam streaming", snackbar(picker.getWindow().getDecorView()));
        assertFalse(picker.isFinishing());
        // A refusal leaves the picker open, posts no bus event and keeps the stored streamer id at
        // -1.
        assertTrue(streams.ids.isEmpty());
        assertEquals(-1, UserData.getUser(picker).getStreamerId());
        Projector.api("DELETE", "api/v1/user/2/follow"); // as it was, for the tests that follow
        Backend.signIn("bob@beam.test", "Bob12345!");
        Projector.api("PUT", "api/v1/account", "{\"allowBeamStream\":true}");
    }

    private static String snackbar(View view) {
        // Depth-first search for the snackbar's text view; the first match is returned, and null
        // means no snackbar is shown.
        if (view.getId() == android.support.design.R.id.snackbar_text) {
            return ((TextView) view).getText().toString();
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                String text = snackbar(((android.view.ViewGroup) view).getChildAt(i));
                if (text != null) {
                    return text;
                }
            }
        }
        return null;
    }
}
