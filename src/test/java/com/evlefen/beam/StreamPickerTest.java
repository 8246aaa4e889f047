package com.evlefen.beam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.evlefen.beam.presentation.beam.stream.view.BeamStreamActivity;
import com.evlefen.beam.presentation.settings.view.SettingsActivity;
import com.evlefen.beam.stubs.server.BackendServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The stream picker, opened from settings, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class StreamPickerTest {

    @Test
    public void scratch() throws Exception {
        BackendServer server = Backend.server();
        Backend.signIn("alice@beam.test", "Alice123!");
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        Backend.await(() -> settings.findViewById(R.id.tv_beam_stream_state) != null);
        settings.findViewById(R.id.tv_beam_stream_state).performClick();
        Intent next = shadowOf(settings).getNextStartedActivity();
        System.out.println("NEXT " + next);
        BeamStreamActivity stream = Robolectric.buildActivity(BeamStreamActivity.class, next).setup().get();
        RecyclerView list = stream.findViewById(R.id.rec_view);
        Backend.await(() -> list.getChildCount() > 0);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            System.out.println("ROW " + ((TextView) row.findViewById(R.id.tv_username)).getText() + " " + ((TextView) row.findViewById(R.id.tv_stream)).getText());
        }
        System.out.println("TURNOFF vis " + stream.findViewById(R.id.tv_turn_off).getVisibility());
        list.getChildAt(0).findViewById(R.id.tv_stream).performClick();
        Backend.await(() -> stream.isFinishing());
        System.out.println("REQ " + server.requestLines());
        System.out.println("USER streamer " + UserData.getUser(stream).getStreamerId());
        Intent svc = shadowOf(stream.getApplication()).getNextStartedService();
        System.out.println("SVC " + svc);
    }
}
