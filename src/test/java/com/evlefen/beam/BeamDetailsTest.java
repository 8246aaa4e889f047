/*
 * Drives the beam details screen under Robolectric against the test server and a connected device
 * object, covering display, beaming, saving, the options menu, sharing, donating, hashtags,
 * transfer recovery and GIF frame sampling. Each test makes its accounts and beams through the
 * server, signs one account into the app, and opens the screen from a caller activity through one
 * of BeamDetailsActivity's launch overloads. Assertions read the views, the dialog text, the next
 * started activity or service, the request lines the server logged, and what the device holds
 * under a beam's uuid. Helpers here build test GIFs, read a frame's index back, pick list-dialog
 * options and wrap throwing calls for lambdas.
 */
package com.evlefen.beam;

import static com.evlefen.beam.Details.caller;
import static com.evlefen.beam.Details.click;
import static com.evlefen.beam.Details.clickInDialog;
import static com.evlefen.beam.Details.dialogText;
import static com.evlefen.beam.Details.feedItem;
import static com.evlefen.beam.Details.newBeam;
import static com.evlefen.beam.Details.nextScreen;
import static com.evlefen.beam.Details.open;
import static com.evlefen.beam.Details.settle;
import static com.evlefen.beam.Details.text;
import static com.evlefen.beam.Projector.sent;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.evlefen.beam.api.api.model.Beam;
import com.evlefen.beam.api.api.model.NewsFeed;
import com.evlefen.beam.api.api.model.SlideShow;
import com.evlefen.beam.eventBus.AppBus;
import com.evlefen.beam.eventBus.events.ConnectToBeamDevice;
import com.evlefen.beam.presentation.allBeamers.view.AllBeamersActivity;
import com.evlefen.beam.presentation.allComments.view.AllCommentsActivity;
import com.evlefen.beam.presentation.allLikes.view.AllLikesActivity;
import com.evlefen.beam.presentation.beamDetails.hash.view.HashActivity;
import com.evlefen.beam.presentation.beamDetails.removeContent.view.RemoveBeamActivity;
import com.evlefen.beam.presentation.beamDetails.task.GetGifFramesTask;
import com.evlefen.beam.presentation.beamDetails.view.BeamDetailsActivity;
import com.evlefen.beam.presentation.main.view.MainActivity;
import com.evlefen.beam.presentation.profile.model.Asset;
import com.evlefen.beam.presentation.settings.view.SettingsActivity;
import com.evlefen.beam.presentation.WarningDialog;
import com.evlefen.beam.services.datatransfer.DataTransferManager;
import com.evlefen.beam.services.recover.DataRecoverService;
import com.evlefen.beam.stubs.device.BeamDeviceStandIn;
import com.evlefen.beam.stubs.server.BackendServer;
import com.evlefen.beam.util.Const;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.waynejo.androidndkgif.GifEncoder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** The beam details screen: what it shows, beaming to the stand-in projector, saving, options, links and device news. */
@RunWith(RobolectricTestRunner.class)
public class BeamDetailsTest {

    /** A GIF of these many frames, each of its own colour (see frameIndex), as the app's GIF editor writes one. */
    private static File gif(String name, int frames, int delayMs) throws Exception {
        // The file goes in the app's cache directory, so the GIF decoder reads it as a path just
        // like a file the editor produced.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        GifEncoder encoder = new GifEncoder();
        // Frames are 20 by 20 pixels; the frame-cutting test then checks that each taken frame
        // comes back 400 pixels wide.
        encoder.init(20, 20, file.getPath(), GifEncoder.EncodingType.ENCODING_TYPE_NORMAL_LOW_MEMORY);
        for (int i = 0; i < frames; i++) {
            Bitmap frame = Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888);
            // Each frame's colour encodes its index: red steps through 0 to 255 in units of 51 for
            // i mod 6, and green steps by i / 6. Frame 7, for example, gets red 51 and green 51.
            // Up to 36 frames stay distinct before green would pass 255.
            frame.eraseColor(Color.rgb(i % 6 * 51, i / 6 * 51, 0));
            encoder.encodeFrame(frame, delayMs);
        }
        // The encoder has to be closed before the file is read, or the decoder may find an
        // incomplete GIF.
        encoder.close();
        return file;
    }

    /**
     * Reverses the colour encoding from gif: a pixel of red 51 and green 51 gives 1 + 6 * 1 = 7.
     */
    private static int frameIndex(Bitmap frame) {
        // The pixel at (5, 5) is taken from inside the frame, since every frame is a single solid
        // colour.
        int pixel = frame.getPixel(5, 5);
        // Dividing by 51 and rounding to the nearest step absorbs any colour drift under 26 per
        // channel from GIF palette quantisation.
        return Math.round(Color.red(pixel) / 51f) + 6 * Math.round(Color.green(pixel) / 51f);
    }

    /** The beam NewEditorActivity and GifCropActivity hand to the details screen with the file they made. */
    private static Beam madeInEditor(String format) {
        // Type "library", an empty Asset and only the image format set: this is the minimal beam
        // that the tests hand over together with the path of a freshly written file.
        Beam beam = new Beam();
        beam.setAsset(new Asset());
        beam.setType("library");
        beam.setImageFormat(format);
        return beam;
    }

    private static void choose(String option) throws InterruptedException {
        // Reads the most recent dialog as an AlertDialog list, so it has to be called right after
        // the options menu is opened.
        ListView list = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        List<Object> items = new ArrayList<>();
        // The adapter's items are gathered so the option can be found by equality with its visible
        // string rather than by a fixed position.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            items.add(list.getAdapter().getItem(i));
        }
        // The click goes to the index of the matching text; because indexOf is used, items must
        // equal the option string exactly.
        shadowOf(list).performItemClick(items.indexOf(option));
        // settle lets the work the click started, such as a server call and its dialog, finish
        // before the caller asserts.
        settle();
    }

    private static boolean requested(BackendServer server, String line) {
        // A prefix match, so "POST /api/v1/beam/upload/" matches whatever follows it, such as a
        // file name or id, on any request line the server logged.
        return server.requestLines().stream().anyMatch(r -> r.startsWith(line));
    }

    /**
     * The seed user's feed provides three items: an image, a GIF and a slideshow. Each screen is
     * checked for the layout that its content type picks.
     */
    @Test
    public void aFeedItemAGifAndASlideshowShowTheirPictureTextsCountsSwitchesAndAuthor() throws Exception {
        BackendServer server = Backend.server();
        Backend.signIn("alice@beam.test", "Alice123!");

        NewsFeed item = feedItem("Forest walk");
        Beam walk = item.getPost().getBeams().get(0);
        BeamDetailsActivity forest = open(caller(), c -> BeamDetailsActivity.launch(c, item));
        // The picture loads asynchronously, so the test waits until the image view holds the
        // rounded bitmap rather than checking it right after opening.
        Backend.await(() -> ((ImageView) forest.findViewById(R.id.img_beam)).getDrawable() instanceof RoundedBitmapDrawable);
        assertEquals("Plant a tree with me", text(forest, R.id.edt_description));
        assertEquals("https://trees.example/walk", text(forest, R.id.edt_url));
        // The counts shown have to match the beam's own counts rendered as plain strings, and the
        // raised amount shows as "$25".
        assertEquals(Arrays.asList(walk.getLikesCount() + "", walk.getCommentsCount() + "", walk.getBeamersCount() + "", "$25"),
                Arrays.asList(text(forest, R.id.tv_likes_count), text(forest, R.id.tv_comments),
                        text(forest, R.id.tv_beamed_count), text(forest, R.id.tv_raised_count)));
        assertTrue(((CompoundButton) forest.findViewById(R.id.sw_view)).isChecked());
        assertTrue(((CompoundButton) forest.findViewById(R.id.sw_beam)).isChecked());
        assertEquals(View.VISIBLE, forest.findViewById(R.id.user_ava_beam).getVisibility());
        // The author's avatar comes from a separate user request, which must show up in the server
        // log under the beam's user id.
        assertTrue(requested(server, "GET /api/v1/user/" + walk.getUserId()));
        assertEquals(View.VISIBLE, forest.findViewById(R.id.tv_donate).getVisibility());

        // uncheck lets feedItem, which throws checked exceptions, run inside the launch lambda.
        BeamDetailsActivity spinner = open(caller(), c -> BeamDetailsActivity.launch(c, uncheck(() -> feedItem("Spinning"))));
        // A GIF ends up as an animated drawable rather than a rounded bitmap, and its
        // raised-amount row is hidden.
        Backend.await(() -> ((ImageView) spinner.findViewById(R.id.img_beam)).getDrawable() instanceof GifDrawable);
        assertEquals(View.GONE, spinner.findViewById(R.id.ly_raised).getVisibility());

        BeamDetailsActivity seaAndSky = open(caller(), c -> BeamDetailsActivity.launch(c, uncheck(() -> feedItem("Sea and sky"))));
        // A slideshow hides the single-image area and shows a slide list that holds at least two
        // entries.
        assertEquals(View.GONE, seaAndSky.findViewById(R.id.rl_beam).getVisibility());
        assertEquals(View.VISIBLE, seaAndSky.findViewById(R.id.ly_slide_show).getVisibility());
        assertTrue(((RecyclerView) seaAndSky.findViewById(R.id.rcv_slide_show)).getAdapter().getItemCount() >= 2);
        assertEquals("Sea and sky", text(seaAndSky, R.id.edt_description));
    }

    /**
     * The friend comments through the server before the owner signs in, so the screen has to load
     * that comment when it opens.
     */
    @Test
    public void commentsLikesAndBeamersOpenTheirListsAndACommentAddedThereAppears() throws Exception {
        Accounts owner = Accounts.create("lake", "Lakes");
        Accounts friend = Accounts.create("friend", "Friend");
        Beam lake = newBeam(owner, "Lake", "ocean.png", "library");
        friend.call("POST", "api/v1/beam/" + lake.getId() + "/comment", "{\"text\":\"Nice lake\"}");
        owner.signInApp();

        BeamDetailsActivity details = open(caller(), c -> BeamDetailsActivity.launch(c, lake));
        RecyclerView comments = details.findViewById(R.id.rcv_comments);
        // Waits for exactly one comment row, the one posted above, before the count is checked.
        Backend.await(() -> comments.getChildCount() == 1);
        assertEquals("Nice lake", ((TextView) comments.getChildAt(0).findViewById(R.id.tv_comment_text)).getText().toString());
        assertEquals("1", text(details, R.id.tv_comments));

        // Likes and beamers are checked only for which screen they start, whereas the comments
        // screen is actually built so that a comment can be added there.
        click(details.findViewById(R.id.ly_likes));
        assertEquals(AllLikesActivity.class.getName(), nextScreen(details));
        click(details.findViewById(R.id.ly_beamed));
        assertEquals(AllBeamersActivity.class.getName(), nextScreen(details));
        click(details.findViewById(R.id.ly_comments));
        // The all-comments screen is built from the very intent the details screen started, so it
        // gets the same beam extras.
        Activity all = Robolectric.buildActivity(AllCommentsActivity.class, shadowOf(details).getNextStartedActivity()).setup().get();
        ((TextView) all.findViewById(R.id.edt_comment_text)).setText("Very calm");
        click(all.findViewById(R.id.img_add_comment));

        // The details screen's own comment list grows to two after the comment is added on the
        // other screen, which shows the two screens stay in sync while both are alive.
        Backend.await(() -> comments.getAdapter().getItemCount() == 2);
        assertEquals("2", text(details, R.id.tv_comments));
    }

    /**
     * With a device connected and MainActivity as the caller, beaming publishes the beam,
     * transfers it, and then finishes back to the main screen.
     */
    @Test
    public void beamingAnImagePublishesItSendsItToTheDeviceAndReturnsToTheMainScreen() throws Exception {
        BackendServer server = Backend.server();
        Accounts owner = Accounts.create("pier", "Piers");
        Beam pier = newBeam(owner, "Pier", "sunset.png", "library");
        owner.signInApp();
        BeamDeviceStandIn device = Projector.connect();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        BeamDetailsActivity details = open(main, c -> BeamDetailsActivity.launch(c, pier));

        assertEquals(View.VISIBLE, details.findViewById(R.id.img_beaming).getVisibility());
        // The first click starts beaming; the button text changes to "BEAMING" once the publish
        // request has been made.
        details.findViewById(R.id.img_beaming).performClick();

        Backend.await(() -> "BEAMING".equals(text(details, R.id.tv_beam_button)));
        assertTrue(requested(server, "POST /api/v1/beam/" + pier.getId() + "/publish"));
        // Clicking again while a transfer is running only shows the wait dialog and does not start
        // a second transfer.
        details.findViewById(R.id.img_beaming).performClick();
        assertEquals("[" + main.getString(R.string.wait_until_beam_title) + "][" + main.getString(R.string.wait_until_single_beam_finished)
                + "][OK]", dialogText());
        // Exactly one beam-sent event is expected, which confirms the second click did not send
        // the beam twice.
        Projector.await(() -> sent(DataTransferManager.ACTION_BEAM_SENT) == 1);
        assertEquals(BeamDeviceStandIn.Kind.IMAGE, device.content().get(pier.getUuid()).kind);
        assertTrue(details.isFinishing());
        assertEquals(MainActivity.class.getName(), nextScreen(details));
        assertEquals("[" + main.getString(R.string.congrats_beaming) + "][OK]", dialogText());
    }

    /**
     * A three-frame GIF passed to the screen as a file path is uploaded, created as a beam,
     * published and sent as a GIF.
     */
    @Test
    public void aGifMadeInTheEditorIsUploadedCreatedPublishedAndSent() throws Exception {
        BackendServer server = Backend.server();
        Accounts owner = Accounts.create("loop", "Loops");
        owner.signInApp();
        BeamDeviceStandIn device = Projector.connect();
        File made = gif("made.gif", 3, 100);
        // The two true flags are passed along with the file path, just as the editor hands them
        // over.
        BeamDetailsActivity details = open(caller(), c -> BeamDetailsActivity.launch(c, madeInEditor("image/gif"), made.getPath(), true, true));

        click(details.findViewById(R.id.img_beaming));

        assertEquals("[" + details.getString(R.string.gif_transmitting_title) + "][" + details.getString(R.string.gif_transmitting_text) + "][OK]", dialogText());
        Projector.await(() -> sent(DataTransferManager.ACTION_BEAM_SENT) == 1);
        // The newly created beam is located in the library with an empty filter, and its uuid is
        // then used to find what the device holds.
        JsonObject created = Projector.library("beam/library", "").getAsJsonObject();
        assertEquals("image/gif", created.get("imageFormat").getAsString());
        BeamDeviceStandIn.Content held = device.content().get(created.get("uuid").getAsLong());
        assertEquals(BeamDeviceStandIn.Kind.GIF, held.kind);
        // The device holds all three frames that were encoded, so none of them are dropped for a
        // short GIF.
        assertEquals(3, held.frames.size());
        assertTrue(requested(server, "POST /api/v1/beam/upload/"));
        assertTrue(requested(server, "POST /api/v1/beam/publish"));
        assertTrue(details.isFinishing());
    }

    /**
     * A slideshow coming from the builder is created as private, so a privacy dialog appears
     * first; accepting it creates the slideshow and sends it.
     */
    @Test
    public void aSlideshowFromTheBuilderIsPrivateSoItAsksFirstThenIsCreatedAndSentWithItsInterval() throws Exception {
        Accounts owner = Accounts.create("show", "Shows");
        Beam one = newBeam(owner, "One", "sunset.png", "public");
        Beam two = newBeam(owner, "Two", "forest.png", "public");
        owner.signInApp();
        BeamDeviceStandIn device = Projector.connect();
        SlideShow built = new SlideShow();
        built.setBeams(Arrays.asList(one, two));
        BeamDetailsActivity details = open(caller(), c -> BeamDetailsActivity.launch(c, built, true, 30));

        click(details.findViewById(R.id.img_beaming));
        assertEquals("[" + details.getString(R.string.privacy_setting) + "][" + details.getString(R.string.privacy_message) + "][OK]", dialogText());
        // btn_first is the accepting button of the privacy dialog; only once it is pressed does
        // the transfer start.
        clickInDialog(R.id.btn_first);

        Projector.await(() -> sent(DataTransferManager.ACTION_BEAM_SENT) == 1);
        JsonObject created = owner.call("GET", "api/v1/account/post/slideshow?limit=10", null).getAsJsonArray("rows").get(0).getAsJsonObject();
        assertEquals("private", created.get("type").getAsString());
        BeamDeviceStandIn.Content held = device.content().get(created.get("uuid").getAsLong());
        // The device gets the beams' uuids in the order they were built, along with the 30-second
        // interval passed at launch.
        assertEquals(Arrays.asList(one.getUuid(), two.getUuid()), held.imageIds);
        assertEquals(30, held.intervalSeconds);
    }

    /**
     * Without a device, the dialog offers beaming online only (btn_cancel) or connecting
     * (btn_delete). The first beam takes the online path, and the second connects and then beams.
     */
    @Test
    public void withoutTheDeviceItOffersBeamingOnlineOnlyOrConnectingAndBeamsOnceConnected() throws Exception {
        BackendServer server = Backend.server();
        Accounts owner = Accounts.create("away", "Away");
        Beam online = newBeam(owner, "Online", "ocean.png", "library");
        Beam later = newBeam(owner, "Later", "sunset.png", "library");
        owner.signInApp();
        BeamDetailsActivity first = open(caller(), c -> BeamDetailsActivity.launch(c, online));

        click(first.findViewById(R.id.img_beaming));
        assertEquals("[" + first.getString(R.string.device_not_connected) + "][" + first.getString(R.string.beam_online_only)
                + "][" + first.getString(R.string.connect_to_beam) + "]", dialogText());
        clickInDialog(R.id.btn_cancel);
        // Online only still publishes at the server, even though no transfer happens.
        assertTrue(requested(server, "POST /api/v1/beam/" + online.getId() + "/publish"));
        assertEquals("[" + first.getString(R.string.you_are_beamed) + "][OK]", dialogText());
        clickInDialog(R.id.btn_ok);
        assertTrue(first.isFinishing());
        assertEquals(MainActivity.class.getName(), nextScreen(first));

        // This screen is built through a controller from the intent that launch would start, so
        // the test can pause, stop and restart it itself.
        ActivityController<BeamDetailsActivity> screen = Robolectric.buildActivity(BeamDetailsActivity.class,
                launchIntent(c -> BeamDetailsActivity.launch(c, later)));
        BeamDetailsActivity second = screen.setup().get();
        settle();
        click(second.findViewById(R.id.img_beaming));
        clickInDialog(R.id.btn_delete);
        assertEquals(SettingsActivity.class.getName(), nextScreen(second));
        // The screen is stopped while the user is on settings, and the device is connected and the
        // pairing event posted during that time.
        screen.pause().stop();
        BeamDeviceStandIn device = Projector.connect();
        AppBus.getBus().post(new ConnectToBeamDevice()); // as the pairing screen, once paired
        // Bringing the screen back starts the pending beam, and only that beam reaches the device;
        // the online-only beam never does.
        screen.restart().start().resume();
        Projector.await(() -> sent(DataTransferManager.ACTION_BEAM_SENT) == 1);
        assertEquals(BeamDeviceStandIn.Kind.IMAGE, device.content().get(later.getUuid()).kind);
        assertFalse(device.content().containsKey(online.getUuid()));
    }

    /**
     * Saving a PNG made in the editor requests an upload slot, PUTs the file, and creates a
     * library beam; afterwards the save button reads Close.
     */
    @Test
    public void aBeamMadeInTheEditorIsUploadedAndCreatedAndCloseGoesToTheMainScreen() throws Exception {
        BackendServer server = Backend.server();
        Accounts owner = Accounts.create("draw", "Drawings");
        owner.signInApp();
        File made = new File(RuntimeEnvironment.getApplication().getCacheDir(), "made.png");
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(made)) {
            Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        BeamDetailsActivity details = open(caller(), c -> BeamDetailsActivity.launch(c, madeInEditor("image/png"), made.getPath(), false, true));

        click(details.findViewById(R.id.tv_save));

        assertTrue(requested(server, "POST /api/v1/beam/upload/"));
        // The PUT goes to the signed upload link the server handed out, so its request line begins
        // with "/upload/".
        assertTrue(requested(server, "PUT /upload/"));
        JsonObject created = Projector.library("beam/library", "");
        assertEquals("image/png", created.get("imageFormat").getAsString());
        assertEquals("library", created.get("type").getAsString());
        assertEquals(details.getString(R.string.close), text(details, R.id.tv_save));
        // Once saved, the same button closes the screen and goes to the main screen instead of
        // saving again.
        click(details.findViewById(R.id.tv_save));
        assertTrue(details.isFinishing());
        assertEquals(MainActivity.class.getName(), nextScreen(details));
    }

    /**
     * The builder was given a 5-second interval, but the saved slideshow stores 10, so intervals
     * under ten seconds are raised to ten.
     */
    @Test
    public void theBuilderSavesItsSlideshowSilentlyWithAtLeastTenSeconds() throws Exception {
        BackendServer server = Backend.server();
        Accounts owner = Accounts.create("album", "Albums");
        Beam one = newBeam(owner, "First", "sunset.png", "public");
        Beam two = newBeam(owner, "Second", "ocean.png", "public");
        owner.signInApp();
        SlideShow built = new SlideShow();
        built.setBeams(Arrays.asList(one, two));
        BeamDetailsActivity details = open(caller(), c -> BeamDetailsActivity.launch(c, built, true, 5));

        click(details.findViewById(R.id.tv_save));

        // The slideshow is posted with silent=true, and the server records that exact request
        // line.
        assertTrue(requested(server, "POST /api/v1/post?silent=true"));
        JsonObject saved = owner.call("GET", "api/v1/account/post/slideshow?limit=10", null).getAsJsonArray("rows").get(0).getAsJsonObject();
        // The beam ids are saved in build order, for example [first, second].
        assertEquals("[" + one.getId() + "," + two.getId() + "]", saved.get("beamId").toString());
        assertEquals("{\"timeInterval\":10}", saved.get("properties").getAsString());
        click(details.findViewById(R.id.tv_save));
        assertTrue(details.isFinishing());
        assertEquals(MainActivity.class.getName(), nextScreen(details));
    }

    /**
     * A viewer saves another user's beam through the options menu. The owner can then either
     * update their own beam or create a new one from it, and a slideshow can be copied the same
     * way.
     */
    @Test
    public void someonesBeamIsSavedToTheLibraryAndOwnTextAndSwitchesAreUpdated() throws Exception {
        Accounts owner = Accounts.create("dock", "Docks");
        Accounts fan = Accounts.create("fan", "Fan");
        Beam dock = newBeam(owner, "Dock", "ocean.png", "public");
        fan.signInApp();
        BeamDetailsActivity seen = open(caller(), c -> BeamDetailsActivity.launch(c, dock));
        click(seen.findViewById(R.id.img_options));
        choose("Save");
        assertEquals("[" + seen.getString(R.string.beam_saved) + "][OK]", dialogText());
        // The saved beam shows up in the fan's library under its description with the same id.
        assertEquals(dock.getId(), Projector.library("beam/library", "Dock").get("id").getAsInt());

        owner.signInApp();
        BeamDetailsActivity mine = open(caller(), c -> BeamDetailsActivity.launch(c, dock));
        ((TextView) mine.findViewById(R.id.edt_description)).setText("Dock at dawn");
        ((CompoundButton) mine.findViewById(R.id.sw_beam)).setChecked(true);
        click(mine.findViewById(R.id.tv_save));
        // The owner edits the description and turns on the beam switch; the update keeps the id
        // and stores the new text with type "library".
        clickInDialog(R.id.btn_first); // update current beam
        assertEquals("[" + mine.getString(R.string.beam_saved) + "][OK]", dialogText());
        JsonObject updated = owner.call("GET", "api/v1/beam/" + dock.getId(), null).getAsJsonObject("data");
        assertEquals("Dock at dawn", updated.get("description").getAsString());
        assertEquals("library", updated.get("type").getAsString());

        // The beam is fetched again so that the screen opens with the description as edited above.
        BeamDetailsActivity again = open(caller(), c -> BeamDetailsActivity.launch(c, Details.beam(owner, dock.getId())));
        ((TextView) again.findViewById(R.id.edt_description)).setText("Dock at dusk");
        click(again.findViewById(R.id.tv_save));
        // Creating a new beam gives it a new id but reuses the image name, while the original
        // keeps "Dock at dawn".
        clickInDialog(R.id.btn_second); // create new beam
        JsonObject created = Projector.library("beam/library", "Dock at dusk");
        assertNotEquals(dock.getId(), created.get("id").getAsInt());
        assertEquals(dock.getImageName(), created.get("imageName").getAsString());
        assertEquals("Dock at dawn", owner.call("GET", "api/v1/beam/" + dock.getId(), null).getAsJsonObject("data").get("description").getAsString());

        Beam pier = newBeam(owner, "Pier", "sunset.png", "library");
        int docks = owner.call("POST", "api/v1/post", "{\"beamId\":[" + dock.getId() + "," + pier.getId() + "],\"description\":\"Docks\"}")
                .getAsJsonObject("data").get("id").getAsInt();
        // The slideshow is read back from the library and parsed into the app's model, so the
        // screen gets the same shape of data the app uses.
        SlideShow shown = new Gson().fromJson(Projector.library("post/slideshow", "Docks"), SlideShow.class);
        BeamDetailsActivity show = open(caller(), c -> BeamDetailsActivity.launch(c, shown, false, 20));
        ((TextView) show.findViewById(R.id.edt_description)).setText("Docks at dusk");
        click(show.findViewById(R.id.tv_save));
        clickInDialog(R.id.btn_second); // create new slideshow
        JsonObject copy = Projector.library("post/slideshow", "Docks at dusk");
        assertNotEquals(docks, copy.get("id").getAsInt());
        // The copied slideshow keeps the original beam ids in order, and the original keeps its
        // "Docks" description.
        assertEquals("[" + dock.getId() + "," + pier.getId() + "]", copy.get("beamId").toString());
        assertEquals("Docks", Projector.library("post/slideshow", "Docks").get("description").getAsString());
    }

    /**
     * Flag, Block and Delete are each chosen from the options menu on a different beam, and each
     * result is checked.
     */
    @Test
    public void eachOptionDoesWhatItsTextSays() throws Exception {
        Accounts owner = Accounts.create("odd", "Odd");
        Accounts viewer = Accounts.create("viewer", "Viewer");
        Beam flagged = newBeam(owner, "Flagged", "sunset.png", "public");
        Beam blocked = newBeam(owner, "Blocked", "ocean.png", "public");
        Beam kept = newBeam(owner, "Kept", "forest.png", "public");
        // The viewer saves the third beam beforehand, so the viewer's own copy has a Delete option
        // to offer.
        viewer.call("POST", "api/v1/beam/" + kept.getId() + "/save", null);
        viewer.signInApp();

        BeamDetailsActivity first = open(caller(), c -> BeamDetailsActivity.launch(c, flagged));
        click(first.findViewById(R.id.img_options));
        choose("Flag");
        assertEquals("[" + first.getString(R.string.flagged_string) + "][OK]", dialogText());
        clickInDialog(R.id.btn_ok);
        assertTrue(first.isFinishing());
        // Flagging leaves a notification on the owner's account, which is how the test checks that
        // the flag reached the server.
        assertTrue(owner.call("GET", "api/v1/account/notification", null).toString().contains("flagged for review"));

        BeamDetailsActivity second = open(caller(), c -> BeamDetailsActivity.launch(c, blocked));
        click(second.findViewById(R.id.img_options));
        choose("Block");
        assertTrue(second.isFinishing());
        // Splitting with limit -1 keeps trailing empty parts, so the number of parts minus one
        // equals the number of occurrences: one part before and one after a single match gives 1.
        // Blocking therefore leaves the flag count at one.
        assertEquals(1, owner.call("GET", "api/v1/account/notification", null).toString().split("flagged for review", -1).length - 1);

        BeamDetailsActivity third = open(caller(), c -> BeamDetailsActivity.launch(c, Details.beam(viewer, kept.getId())));
        click(third.findViewById(R.id.img_options));
        choose("Delete");
        // Delete on the viewer's saved copy leads to the remove screen and does not delete
        // anything directly.
        assertEquals(RemoveBeamActivity.class.getName(), nextScreen(third));
    }

    /**
     * A messages app is registered for sms: links so the app finds a handler. The direct button
     * asks for READ_CONTACTS first and only then texts the beam's share link.
     */
    @Test
    public void theDirectButtonTextsTheLinkOnceContactsMayBeRead() throws Exception {
        Accounts owner = Accounts.create("text", "Texts");
        Beam note = newBeam(owner, "Note", "sunset.png", "public");
        owner.signInApp();
        Intent sms = new Intent(Intent.ACTION_VIEW, Uri.fromParts("sms", "", null));
        ResolveInfo messages = new ResolveInfo();
        messages.activityInfo = new ActivityInfo();
        messages.activityInfo.packageName = "com.example.messages";
        messages.activityInfo.name = "Compose";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(sms, messages);
        BeamDetailsActivity details = open(caller(), c -> BeamDetailsActivity.launch(c, note));

        click(details.findViewById(R.id.img_comments));

        // No intent goes out until the permission is granted; what happens first is the permission
        // request.
        ShadowActivity.PermissionsRequest asked = shadowOf(details).getLastRequestedPermission();
        assertEquals(Manifest.permission.READ_CONTACTS, asked.requestedPermissions[0]);
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(details).getNextStartedActivity().getAction());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        // The result is delivered by hand after the grant, which is the point where the screen
        // continues to the sms intent.
        details.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        Intent started = shadowOf(details).getNextStartedActivity();
        assertEquals("sms", started.getData().getScheme());
        // The link is requested afterwards for the same beam, and the sms body has to equal it.
        String link = owner.call("POST", "api/v1/beam/" + note.getId() + "/hash", null).getAsJsonObject("data").get("link").getAsString();
        assertEquals(link, started.getStringExtra("sms_body"));
    }

    /**
     * The donate link opens in a view intent with the stored auth token appended as a query
     * parameter, and the screen then finishes.
     */
    @Test
    public void donatingOpensTheDonationPageWithTheTokenAndCloses() throws Exception {
        Backend.signIn("alice@beam.test", "Alice123!");
        BeamDetailsActivity forest = open(caller(), c -> BeamDetailsActivity.launch(c, uncheck(() -> feedItem("Forest walk"))));

        click(forest.findViewById(R.id.tv_donate));

        Intent page = shadowOf(forest).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertEquals("https://trees.example/donate?authToken=" + Projector.prefs().getAuthToken(), page.getDataString());
        assertTrue(forest.isFinishing());
    }

    /**
     * Clicking the first clickable span in another user's description opens the main screen with
     * the search extra set to "public".
     */
    @Test
    public void aHashtagInSomeoneElsesDescriptionOpensTheSearchOnIt() throws Exception {
        Beam tagged = newBeam(Accounts.create("tags", "Tags"), "Tagged", "sunset.png", "public");
        Accounts.create("reader", "Reader").signInApp();
        BeamDetailsActivity details = open(caller(), c -> BeamDetailsActivity.launch(c, tagged));
        TextView description = details.findViewById(R.id.edt_description);
        Spanned text = (Spanned) description.getText();

        text.getSpans(0, text.length(), ClickableSpan.class)[0].onClick(description);

        Intent search = shadowOf(details).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), search.getComponent().getClassName());
        assertEquals("public", search.getStringExtra("SEARCH_STRING_KEY"));
    }

    /**
     * Cutting the device off mid-transfer brings up the warning. A reupload broadcast then offers
     * to resend, and the recover service sends the stored record.
     */
    @Test
    public void anInterruptedTransferShowsItsWarningAndReuploadSendsTheSavedRecord() throws Exception {
        Accounts owner = Accounts.create("wave", "Waves");
        Beam wave = newBeam(owner, "Wave", "ocean.png", "library");
        owner.signInApp();
        BeamDeviceStandIn device = Projector.connect();
        BeamDetailsActivity details = open(caller(), c -> BeamDetailsActivity.launch(c, wave));

        details.findViewById(R.id.img_beaming).performClick();
        // The test waits until the device has received a write on the control characteristic, so
        // the disconnect happens after the transfer has begun.
        Projector.await(() -> !device.writes(Const.DATA_CONTROL_UUID).isEmpty());
        device.disconnect();
        // The interruption broadcast has to have fired exactly once, and the device has to be
        // connected again, before the screen's reaction is checked.
        Projector.await(() -> sent("ACTION_DATA_INTERRUPTION") == 1 && device.isConnected());

        WarningDialog warning = (WarningDialog) details.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof WarningDialog).findFirst().get();
        assertTrue(warning.isVisible());
        // This broadcast stands in for the recover service's, so the reupload dialog can be
        // checked without running that service.
        details.sendBroadcast(new Intent(DataRecoverService.ACTION_DATA_REUPLOAD)); // as DataRecoverService, once the broken part is removed
        settle();
        assertEquals("[" + details.getString(R.string.reupload_title) + "][" + details.getString(R.string.reupload_message) + "][Cancel][OK]", dialogText());
        clickInDialog(R.id.btn_ok);
        // Other services may be started ahead of it, so started services are skipped until the
        // recover service turns up.
        Intent recover = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        while (!DataRecoverService.class.getName().equals(recover.getComponent().getClassName())) {
            recover = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        }
        assertTrue(recover.getBooleanExtra(DataRecoverService.KEY_REUPLOAD, false));
        // The service runs with the intent the dialog built, and the reupload extra is set to
        // true.
        Robolectric.buildService(DataRecoverService.class, recover).create().startCommand(0, 1);
        // Advancing the main looper by one second lets delayed tasks the service posted run before
        // the wait begins.
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        Projector.await(() -> sent(DataTransferManager.ACTION_BEAM_SENT) == 1);
        assertEquals(BeamDeviceStandIn.Kind.IMAGE, device.content().get(wave.getUuid()).kind);
    }

    /**
     * A share link resolves to HashActivity. That screen opens the beam's details and finishes, or
     * it just finishes once the beam has been deleted.
     */
    @Test
    public void aSharedLinkOpensTheContentOrClosesWhenItIsGone() throws Exception {
        Backend.signIn("alice@beam.test", "Alice123!");
        Accounts owner = Accounts.create("share", "Shares");
        Beam shared = newBeam(owner, "Shared", "forest.png", "public");
        String link = owner.call("POST", "api/v1/beam/" + shared.getId() + "/hash", null).getAsJsonObject("data").get("link").getAsString();
        // The hash is the last path segment of the link the server returns.
        String hash = link.substring(link.lastIndexOf('/') + 1);
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse("https://evlefen.com/share/" + hash)).addCategory(Intent.CATEGORY_BROWSABLE);
        // Resolving the intent confirms that the manifest routes browsable share links to
        // HashActivity.
        ResolveInfo handler = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(view, 0);
        assertEquals(HashActivity.class.getName(), handler.activityInfo.name);

        HashActivity opened = Robolectric.buildActivity(HashActivity.class,
                view.setClassName(handler.activityInfo.packageName, handler.activityInfo.name)).setup().get();
        Backend.await(opened::isFinishing);
        Intent details = shadowOf(opened).getNextStartedActivity();
        assertEquals(BeamDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals(shared.getId(), ((Beam) details.getSerializableExtra(BeamDetailsActivity.BEAM_KEY)).getId());

        owner.call("DELETE", "api/v1/beam/" + shared.getId() + "/", null);
        // The same link, opened after the delete, makes the screen finish without starting any
        // other activity.
        HashActivity gone = Robolectric.buildActivity(HashActivity.class, new Intent(view)).setup().get();
        Backend.await(gone::isFinishing);
        assertNull(shadowOf(gone).getNextStartedActivity());
    }

    /**
     * Thirty frames of 100 ms each are sampled down to 24. Frames 5, 10, 15, 20, 25 and 29 are the
     * ones left out.
     */
    @Test
    public void aLongGifIsCutToTwentyFourFramesSpreadOverItsPlayingTime() throws Exception {
        File longGif = gif("long.gif", 30, 100);
        List<List<Bitmap>> result = new ArrayList<>();

        // The task reports the frames through its callback, so the test collects them in a list
        // and waits until that list is not empty.
        new GetGifFramesTask(Details.caller(), 1L, (frames, id) -> result.add(frames)).isFilePath().execute(longGif.getPath());
        Backend.await(() -> !result.isEmpty());

        List<Integer> taken = new ArrayList<>();
        for (Bitmap frame : result.get(0)) {
            // Each taken frame comes back 400 pixels wide, even though the source frames are 20
            // pixels wide.
            assertEquals(400, frame.getWidth());
            taken.add(frameIndex(frame));
        }
        // 3000 ms in 24 slots of 125 ms: a frame is taken when the time played reaches the next slot
        assertEquals(Arrays.asList(0, 1, 2, 3, 4, 6, 7, 8, 9, 11, 12, 13, 14, 16, 17, 18, 19, 21, 22, 23, 24, 26, 27, 28), taken);
    }

    /**
     * Lets the launch helper start from a new caller and captures the intent it produced without
     * starting it, so the test can build the screen itself.
     */
    private static Intent launchIntent(java.util.function.Consumer<Activity> launch) {
        Activity caller = caller();
        launch.accept(caller);
        return shadowOf(caller).getNextStartedActivity();
    }

    /**
     * Works like a Supplier whose get may throw checked exceptions, so throwing calls can be
     * written as lambdas.
     */
    private interface Call<T> {
        T get() throws Exception;
    }

    /**
     * Checked exceptions are rethrown as IllegalStateException, which lets throwing helpers run
     * inside lambdas that cannot throw.
     */
    private static <T> T uncheck(Call<T> call) {
        try {
            return call.get();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
