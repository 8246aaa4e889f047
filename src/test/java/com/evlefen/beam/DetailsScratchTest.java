package com.evlefen.beam;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evlefen.beam.api.api.model.Beam;
import com.evlefen.beam.api.api.model.NewsFeed;
import com.evlefen.beam.presentation.beamDetails.view.BeamDetailsActivity;
import com.evlefen.beam.presentation.main.view.MainActivity;
import com.evlefen.beam.services.datatransfer.DataTransferManager;
import com.evlefen.beam.stubs.device.BeamDeviceStandIn;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class DetailsScratchTest {
    static void dump(View v, String indent) {
        String id = v.getId() > 0 ? v.getResources().getResourceEntryName(v.getId()) : "";
        String t = v instanceof TextView ? " '" + ((TextView) v).getText() + "'" : "";
        System.out.println("DUMP " + indent + v.getClass().getSimpleName() + " " + id + t + (v.getVisibility() == View.VISIBLE ? "" : " vis=" + v.getVisibility()) + (v instanceof android.widget.CompoundButton ? " checked=" + ((android.widget.CompoundButton) v).isChecked() : ""));
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) dump(((ViewGroup) v).getChildAt(i), indent + " ");
    }
    static void texts(View v, StringBuilder sb) {
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) sb.append("[").append(((TextView) v).getText()).append("]");
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i), sb);
    }
    static void dialogs() {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            StringBuilder sb = new StringBuilder();
            if (d.getWindow() != null) texts(d.getWindow().getDecorView(), sb);
            System.out.println("DIALOG " + d.getClass().getSimpleName() + " showing=" + d.isShowing() + " " + sb);
        }
    }
    static NewsFeed feedRow(String title) throws Exception {
        for (JsonElement row : Projector.api("GET", "api/v1/newsfeed/all/post_create?limit=20").getAsJsonArray("rows")) {
            if (title.equals(row.getAsJsonObject().get("title").getAsString())) return new Gson().fromJson(row, NewsFeed.class);
        }
        throw new AssertionError(title);
    }
    static BeamDetailsActivity open(Activity host, java.util.function.Consumer<Activity> launch) throws Exception {
        launch.accept(host);
        Intent next = shadowOf(host).getNextStartedActivity();
        BeamDetailsActivity details = Robolectric.buildActivity(BeamDetailsActivity.class, next).setup().get();
        settle();
        return details;
    }
    static void settle() throws Exception {
        for (int i = 0; i < 5; i++) { Backend.await(() -> true); Thread.sleep(200); }
    }
    @Test
    public void gif() throws Exception {
        Backend.server();
        Backend.signIn("alice@beam.test", "Alice123!");
        BeamDeviceStandIn device = Projector.connect();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        NewsFeed item = feedRow("Spinning");
        BeamDetailsActivity details = open(main, h -> BeamDetailsActivity.launch(h, item));
        dump(details.findViewById(R.id.root), "");
        int before = Backend.server().requests().size();
        details.findViewById(R.id.img_beaming).performClick();
        settle();
        System.out.println("DUMP beambtn " + ((TextView) details.findViewById(R.id.tv_beam_button)).getText());
        dialogs();
        Projector.await(() -> Projector.sent(DataTransferManager.ACTION_BEAM_SENT) == 1);
        System.out.println("DUMP device " + device.content().keySet() + " errors " + device.errors() + " frames " + device.content().values().iterator().next().frames.size());
        System.out.println("DUMP finishing " + details.isFinishing());
        dialogs();
        System.out.println("DUMP requests " + Backend.server().requests().subList(before, Backend.server().requests().size()));
    }
    @Test
    public void slideshow() throws Exception {
        Backend.server();
        Backend.signIn("alice@beam.test", "Alice123!");
        BeamDeviceStandIn device = Projector.connect();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        com.evlefen.beam.api.api.model.SlideShow ss = new Gson().fromJson(Projector.library("post/slideshow", "Sea and sky"), com.evlefen.beam.api.api.model.SlideShow.class);
        BeamDetailsActivity details = open(main, h -> BeamDetailsActivity.launch(h, ss, false, 10));
        dump(details.findViewById(R.id.root), "");
        int before = Backend.server().requests().size();
        details.findViewById(R.id.img_beaming).performClick();
        settle();
        System.out.println("DUMP beambtn " + ((TextView) details.findViewById(R.id.tv_beam_button)).getText());
        dialogs();
        Projector.await(() -> Projector.sent(DataTransferManager.ACTION_BEAM_SENT) == 1);
        System.out.println("DUMP device " + device.content().keySet() + " errors " + device.errors());
        System.out.println("DUMP finishing " + details.isFinishing());
        System.out.println("DUMP requests " + Backend.server().requests().subList(before, Backend.server().requests().size()));
    }
    @Test
    public void notConnectedAndPrivate() throws Exception {
        Backend.server();
        Backend.signIn("alice@beam.test", "Alice123!");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Beam beam = new Gson().fromJson(Projector.library("beam/library", "Deep blue"), Beam.class);
        BeamDetailsActivity details = open(main, h -> BeamDetailsActivity.launch(h, beam));
        dump(details.findViewById(R.id.root), "");
        details.findViewById(R.id.img_beaming).performClick();
        settle();
        dialogs();
        ((android.widget.CompoundButton) details.findViewById(R.id.sw_view)).setChecked(false);
        settle();
        details.findViewById(R.id.img_beaming).performClick();
        settle();
        dialogs();
        System.out.println("DUMP requests " + Backend.server().requests());
    }
}
