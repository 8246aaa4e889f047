package com.evlefen.beam;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evlefen.beam.api.api.model.Beam;
import com.evlefen.beam.api.api.model.NewsFeed;
import com.evlefen.beam.presentation.beamDetails.view.BeamDetailsActivity;
import com.google.gson.Gson;
import com.google.gson.JsonElement;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.function.Consumer;

/** The beam details screen as its callers start it, and what it shows, for the details, remove and share tests. */
final class Details {

    private Details() {
    }

    /** A screen of the app that starts the details screen (feed, profile, search, editors). */
    static Activity caller() {
        return Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    }

    /** Runs the caller's launch and starts the activity it asked for, as Android would. */
    static BeamDetailsActivity open(Activity caller, Consumer<Activity> launch) throws InterruptedException {
        launch.accept(caller);
        BeamDetailsActivity details = Robolectric.buildActivity(BeamDetailsActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup().get();
        settle();
        return details;
    }

    /** Lets the server's answers (OkHttp threads) and the image loads (Glide's threads) reach the main looper. */
    static void settle() throws InterruptedException {
        for (int i = 0; i < 15; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void click(View view) throws InterruptedException {
        view.performClick();
        settle();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The texts of the dialog shown last, in layout order, each in brackets. */
    static String dialogText() {
        StringBuilder out = new StringBuilder();
        texts(ShadowDialog.getLatestDialog().getWindow().getDecorView(), out);
        return out.toString();
    }

    private static void texts(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append('[').append(((TextView) view).getText()).append(']');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    static void clickInDialog(int id) throws InterruptedException {
        Dialog dialog = ShadowDialog.getLatestDialog();
        click(dialog.findViewById(id));
    }

    /** A beam of this account on the server, as a list of the app reads it. */
    static Beam newBeam(Accounts owner, String title, String image, String type) {
        int id = owner.call("POST", "api/v1/beam", "{\"title\":\"" + title + "\",\"description\":\"" + title
                + " #" + type + "\",\"imageName\":\"" + image + "\",\"type\":\"" + type + "\"}")
                .getAsJsonObject("data").get("id").getAsInt();
        return beam(owner, id);
    }

    static Beam beam(Accounts reader, int id) {
        return new Gson().fromJson(reader.call("GET", "api/v1/beam/" + id, null).get("data"), Beam.class);
    }

    /** The signed-in user's feed item with this title. */
    static NewsFeed feedItem(String title) throws Exception {
        for (JsonElement row : Projector.api("GET", "api/v1/newsfeed/all/post_create?limit=20").getAsJsonArray("rows")) {
            if (title.equals(row.getAsJsonObject().get("title").getAsString())) {
                return new Gson().fromJson(row, NewsFeed.class);
            }
        }
        throw new AssertionError("no feed item " + title);
    }

    static String nextScreen(Activity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        return next == null ? null : next.getComponent() == null ? next.getAction() : next.getComponent().getClassName();
    }
}
