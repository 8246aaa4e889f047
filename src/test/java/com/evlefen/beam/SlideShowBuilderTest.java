/*
 * Drives the slideshow builder, both on the main screen's slideshow tab and in SlideShowActivity,
 * through Robolectric. It covers tab counts, dropping library tiles onto the timeline, reordering
 * by touch, the interval clock, the timeline's size limit, the device tab and the donation flow.
 * The helpers find views by id under any root holding the builder, a fragment view or an
 * activity's decor view, so both screens share them. Drops are simulated by sending synthetic
 * DragEvents straight to the timeline RecyclerView with the tile as local state. Results are read
 * from the adapter's slideshow model and from the intent handed to the details screen.
 */
package com.evlefen.beam;

import static com.evlefen.beam.AuthTest.click;
import static com.evlefen.beam.AuthTest.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipDescription;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.DragEvent;
import android.view.MotionEvent;
import android.view.SurfaceControl;
import android.view.View;
import android.widget.TextView;

import com.android.internal.view.IDragAndDropPermissions;
import com.evlefen.beam.api.api.model.Beam;
import com.evlefen.beam.api.api.model.Properties;
import com.evlefen.beam.api.api.model.SlideShow;
import com.evlefen.beam.presentation.authentication.data.source.AuthRepositoryImpl;
import com.evlefen.beam.presentation.beamDetails.view.BeamDetailsActivity;
import com.evlefen.beam.presentation.main.view.MainActivity;
import com.evlefen.beam.presentation.slideShow.view.BeamsListAdapter;
import com.evlefen.beam.presentation.slideShow.view.DragTargetAdapter;
import com.evlefen.beam.presentation.slideShow.view.SlideShowActivity;
import com.evlefen.beam.presentation.slideShow.view.SlideShowFragment;
import com.evlefen.beam.presentation.slideShow.view.SlideShowView;
import com.evlefen.beam.services.datatransfer.DataTransferManager;
import com.evlefen.beam.services.datatransfer.model.ContentLeaf;
import com.evlefen.beam.services.datatransfer.model.DataTransferSource;
import com.evlefen.beam.stubs.server.BackendServer;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The slideshow builder: the slideshow tab of the main screen and SlideShowActivity editing a slideshow. */
@RunWith(RobolectricTestRunner.class)
public class SlideShowBuilderTest {

    /** The builder's view on the main screen's slideshow tab, once its lists have loaded. */
    private static View slideshowTab(String email, String password) throws Exception {
        Backend.server();
        Backend.signIn(email, password);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((TabLayout) main.findViewById(R.id.tab_layout)).getTabAt(3).select();
        // A one-element array lets the lambda store the found view, because a lambda can only
        // capture effectively final locals.
        View[] builder = new View[1];
        Backend.await(() -> {
            for (Fragment f : main.getSupportFragmentManager().getFragments()) {
                // A non-empty count on the donate tab is the sign that the builder's lists have
                // loaded; a bare fragment view is not enough. If several fragments match, the last
                // one in the list wins.
                if (f instanceof SlideShowFragment && f.getView() != null && count(f.getView(), SlideShowView.TAB_DONATE).length() > 0) {
                    builder[0] = f.getView();
                }
            }
            return builder[0] != null;
        });
        return builder[0];
    }

    /** SlideShowActivity as the details screen's "edit" opens it: the slideshow's beams and its interval. */
    private static SlideShowActivity edit(String description, int interval) throws Exception {
        Backend.server();
        Backend.signIn("alice@beam.test", "Alice123!");
        // Takes only the beams from the saved slideshow with this description. It wraps them in a
        // fresh SlideShow carrying the given interval, so the interval under test comes from the
        // argument, not from the saved copy.
        SlideShow saved = new Gson().fromJson(Projector.library("post/slideshow", description), SlideShow.class);
        SlideShow slideShow = new SlideShow();
        slideShow.setBeams(saved.getBeams());
        slideShow.setProperties(new Properties().withTimeInterval(interval));
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // launch only records a started intent on the host; the screen is then built from that
        // intent.
        SlideShowActivity.launch(host, slideShow);
        SlideShowActivity screen = Robolectric.buildActivity(SlideShowActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        Backend.await(() -> count(screen.getWindow().getDecorView(), SlideShowView.TAB_DONATE).length() > 0);
        return screen;
    }

    private static String count(View builder, int tab) {
        TabLayout tabs = builder.findViewById(R.id.tab_layout);
        // Reads the count badge from the tab's custom view; a tab without a custom view would
        // throw here.
        return ((TextView) tabs.getTabAt(tab).getCustomView().findViewById(R.id.tv_beam_count)).getText().toString();
    }

    private static void select(View builder, int tab) {
        ((TabLayout) builder.findViewById(R.id.tab_layout)).getTabAt(tab).select();
        idle();
    }

    /** The tile of a tab's list that shows the beam with this title. */
    private static View tile(View builder, int list, String title) {
        RecyclerView tiles = builder.findViewById(list);
        // Finds the first beam whose title matches in the adapter's data and returns the view
        // holder at that position. The holder is null when that position isn't laid out, so the
        // tile must already be on screen.
        List<Beam> beams = ((BeamsListAdapter) tiles.getAdapter()).getBeams();
        for (int i = 0; i < beams.size(); i++) {
            if (title.equals(beams.get(i).getTitle())) {
                return tiles.findViewHolderForAdapterPosition(i).itemView;
            }
        }
        throw new AssertionError("no tile " + title);
    }

    /** The size of one of the signed-in user's lists, as the server counts it. */
    private static String serverCount(String list) throws Exception {
        // limit=1 keeps the response small, since only count is read. The separator depends on
        // whether list already has a query. For example, "post/slideshow" becomes
        // "api/v1/account/post/slideshow?limit=1", while "beam/library?where=…" gets "&limit=1"
        // appended.
        return Projector.api("GET", "api/v1/account/" + list + (list.contains("?") ? "&" : "?") + "limit=1").get("count").getAsString();
    }

    private static RecyclerView timeline(View builder) {
        return builder.findViewById(R.id.rcv_drag_and_drop);
    }

    private static View slot(View builder, int position) {
        return timeline(builder).findViewHolderForAdapterPosition(position).itemView;
    }

    /** The titles on the timeline, in order, as "next" hands them on. */
    private static List<String> titles(View builder) {
        List<String> titles = new ArrayList<>();
        // Reads titles from the adapter's slideshow model rather than from views, so slots
        // scrolled off screen are counted too.
        for (Beam beam : ((DragTargetAdapter) timeline(builder).getAdapter()).getSlideShow().getBeams()) {
            titles.add(beam.getTitle());
        }
        return titles;
    }

    private static DragEvent drag(int action, float x, float y, View tile) {
        // DragEvent.obtain is not public API, so it is called by reflection. The twelve parameter
        // types must match the platform signature under the running SDK or the call fails. The
        // tile goes in as local state and every other field is zero, null or false.
        return ReflectionHelpers.callStaticMethod(DragEvent.class, "obtain",
                ClassParameter.from(int.class, action), ClassParameter.from(float.class, x), ClassParameter.from(float.class, y),
                ClassParameter.from(float.class, 0f), ClassParameter.from(float.class, 0f), ClassParameter.from(int.class, 0),
                ClassParameter.from(Object.class, tile), ClassParameter.from(ClipDescription.class, null),
                ClassParameter.from(ClipData.class, null), ClassParameter.from(SurfaceControl.class, null),
                ClassParameter.from(IDragAndDropPermissions.class, null), ClassParameter.from(boolean.class, false));
    }

    /** Long-presses a tile and lets it go over a timeline slot, as the system's drag and drop delivers it. */
    private static void drop(View tile, View builder, int position) {
        RecyclerView timeline = timeline(builder);
        // Scrolling and idling first makes sure the target slot has a laid-out holder; otherwise
        // slot() would get null.
        timeline.scrollToPosition(position);
        idle();
        View target = slot(builder, position);
        // The long click comes before any drag event, the same order a device delivers, so the
        // tile's long-press handling runs first.
        tile.performLongClick();
        timeline.dispatchDragEvent(drag(DragEvent.ACTION_DRAG_STARTED, 0, 0, tile));
        // The drop point is 5 px inside the target slot's top-left corner. getLeft and getTop are
        // relative to the timeline, which is the view receiving the event.
        timeline.dispatchDragEvent(drag(DragEvent.ACTION_DROP, target.getLeft() + 5, target.getTop() + 5, tile));
        timeline.dispatchDragEvent(drag(DragEvent.ACTION_DRAG_ENDED, 0, 0, tile));
        idle();
    }

    private static void touch(View view, int action, float x, float y) {
        // Uses a down time of 0 and no meta state; only the action and position matter to the
        // timeline.
        view.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, x, y, 0));
    }

    private static Intent nextScreen(Activity activity) {
        return MainScreenTest.started(activity, BeamDetailsActivity.class);
    }

    @Test
    public void tilesDroppedOnTheTabsTimelineAreReorderedRemovedAndClearedAndOneLeftOpensAlone() throws Exception {
        View builder = slideshowTab("alice@beam.test", "Alice123!");
        Activity main = (Activity) builder.getContext();
        // The four header counts must equal the server's totals in tab order 0–3: PNG library,
        // slideshows, GIF library and donated beams.
        assertEquals(Arrays.asList(serverCount("beam/library?where={\"imageFormat\":[\"image/png\"]}"), serverCount("post/slideshow"),
                serverCount("beam/library?where={\"imageFormat\":[\"image/gif\"]}"), serverCount("beam/donated")),
                Arrays.asList(count(builder, 0), count(builder, 1), count(builder, 2), count(builder, 3)));
        // The next control stays disabled while the timeline is empty.
        assertFalse(builder.findViewById(R.id.rl_next).isEnabled());

        drop(tile(builder, R.id.rcv_beams, "Deep blue"), builder, 2); // past the last tile: it goes to the first free slot
        // Dropping onto slot 0 places this beam ahead of the one already added, which gives the
        // order checked next.
        drop(tile(builder, R.id.rcv_beams, "Sunset over the bay"), builder, 0);
        assertEquals(Arrays.asList("Sunset over the bay", "Deep blue"), titles(builder));
        // The library tile for "Deep blue" shows a counter reading "2" now that the beam sits
        // second on the timeline.
        assertEquals("2", ((TextView) tile(builder, R.id.rcv_beams, "Deep blue").findViewById(R.id.tv_counter)).getText().toString());

        // long-press the first tile and move it over the second
        View first = slot(builder, 0);
        // The press starts at the centre of the first slot.
        float x = first.getLeft() + first.getWidth() / 2f;
        float y = first.getTop() + first.getHeight() / 2f;
        touch(timeline(builder), MotionEvent.ACTION_DOWN, x, y);
        // Holding still for 700 ms exceeds the platform's default long-press timeout of 500 ms, so
        // the press becomes a long press before any move arrives.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));
        // Twelve steps of a tenth of a slot width carry the finger 1.2 slot widths to the right,
        // past the middle of the second slot. The 20 ms idles let each move be handled before the
        // next one.
        for (int i = 1; i <= 12; i++) {
            touch(timeline(builder), MotionEvent.ACTION_MOVE, x + i * first.getWidth() / 10f, y);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        // The release happens at the last move position; the 500 ms idle lets the reorder settle
        // before the order is read.
        touch(timeline(builder), MotionEvent.ACTION_UP, x + 12 * first.getWidth() / 10f, y);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(Arrays.asList("Deep blue", "Sunset over the bay"), titles(builder));

        // After the reorder, slot 0 holds "Deep blue"; clicking its counter and then its remove
        // control takes it off the timeline.
        click(slot(builder, 0).findViewById(R.id.tv_counter));
        click(slot(builder, 0).findViewById(R.id.img_remove));
        assertEquals(Arrays.asList("Sunset over the bay"), titles(builder));
        // Once the beam is no longer on the timeline, its library tile hides the counter area.
        assertEquals(View.GONE, tile(builder, R.id.rcv_beams, "Deep blue").findViewById(R.id.rl_counter).getVisibility());

        click(builder.findViewById(R.id.rl_next));
        // With a single beam left, next opens the details screen for that beam. The path extra
        // carries the fragment's one-beam constant.
        Intent details = nextScreen(main);
        assertEquals("Sunset over the bay", ((Beam) details.getSerializableExtra("beam_key")).getTitle());
        assertEquals(SlideShowFragment.ONE_BEAM_IN_SLIDE_SHOW, details.getStringExtra("PNG_PATH_KEY"));

        // Clearing empties the timeline and disables next again.
        click(builder.findViewById(R.id.tv_clear));
        assertTrue(titles(builder).isEmpty());
        assertFalse(builder.findViewById(R.id.rl_next).isEnabled());
    }

    @Test
    public void anEditedSlideshowKeepsItsIntervalAndTheClockStepsUpToTwoHoursThenWraps() throws Exception {
        // An interval of 300 seconds is shown as "5 min".
        SlideShowActivity screen = edit("Sea and sky", 300);
        View builder = screen.getWindow().getDecorView();
        TextView time = builder.findViewById(R.id.tv_time_value);
        assertEquals("5 min", time.getText().toString());
        assertEquals(Arrays.asList("Sunset over the bay", "Deep blue"), titles(builder));
        assertEquals(View.VISIBLE, builder.findViewById(R.id.img_back).getVisibility());

        List<String> steps = new ArrayList<>();
        for (int i = 0; i < 5; i++) {
            click(builder.findViewById(R.id.img_clock));
            steps.add(time.getText().toString());
        }
        // Starting from 5 min, each clock click moves one step up, to 20, 60 and 120 min. The step
        // after 120 min wraps to 10 sec and then 20 sec.
        assertEquals(Arrays.asList("20 min", "60 min", "120 min", "10 sec", "20 sec"), steps);

        click(builder.findViewById(R.id.rl_next));
        Intent details = nextScreen(screen);
        // The delay extra is 20, matching the last shown value of "20 sec" counted in seconds.
        assertEquals(20, details.getIntExtra("SLIDE_SHOW_DELAY_KEY", 0));
        assertTrue(details.getBooleanExtra("IS_FROM_SLIDE_SHOW_SCREEN_KEY", false));
        assertEquals(2, ((SlideShow) details.getSerializableExtra("slideshow_key")).getBeams().size());
    }

    @Test
    public void theTimelineHoldsTenTilesAndAGifWhoseFramesAreCountedLeavesItUsable() throws Exception {
        SlideShowActivity screen = edit("Sea and sky", 10);
        View builder = screen.getWindow().getDecorView();
        RecyclerView timeline = timeline(builder);
        select(builder, SlideShowView.TAB_GIF);
        // Two beams are already on the timeline, so dropping onto slot 2 appends the GIF third.
        drop(tile(builder, R.id.rcv_gif, "Spinning"), builder, 2);
        Projector.await(timeline::isEnabled); // the GIF's frames are counted once it has loaded
        assertEquals(Arrays.asList("Sunset over the bay", "Deep blue", "Spinning"), titles(builder));

        select(builder, SlideShowView.TAB_BEAM);
        // Each drop onto slot 0 inserts at the front: 3 + 7 = 10 tiles, which pushes "Spinning" to
        // the last index, 9.
        for (int i = 0; i < 7; i++) {
            drop(tile(builder, R.id.rcv_beams, "Deep blue"), builder, 0);
        }
        assertEquals(10, titles(builder).size());
        assertEquals("Spinning", titles(builder).get(9));
        // An eleventh tile keeps the size at ten, and the last tile, "Spinning", is the one that
        // leaves.
        drop(tile(builder, R.id.rcv_beams, "Deep blue"), builder, 0);
        assertEquals(10, titles(builder).size());
        assertFalse(titles(builder).contains("Spinning"));
        assertTrue(builder.findViewById(R.id.rl_next).isEnabled());
    }

    @Test
    public void theMyDeviceTabListsWhatTheProjectorHolds() throws Exception {
        BackendServer server = Backend.server();
        Backend.signIn("alice@beam.test", "Alice123!");
        // Connects a projector, sends one library beam to it through the LE service and waits
        // until exactly one beam-sent action has been counted. Only then is the editor opened, so
        // the device tab has content to list.
        Projector.connect();
        Beam sunset = new Gson().fromJson(Projector.library("beam/library", "Sunset over the bay"), Beam.class);
        ContentLeaf content = new ContentLeaf(1, sunset.getId(), sunset.getUuid());
        content.setTransferSource(DataTransferSource.DEFAULT); // as the details screen sends a beam
        Projector.prefs().saveRecoverContent(content);
        BeamApplication.getLeService().transferContent(content);
        Projector.await(() -> Projector.sent(DataTransferManager.ACTION_BEAM_SENT) == 1);
        SlideShowActivity screen = edit("Sea and sky", 10);
        View builder = screen.getWindow().getDecorView();

        select(builder, SlideShowView.TAB_MY_BEAM);

        RecyclerView onDevice = builder.findViewById(R.id.rcv_my_beams);
        // Waits for both the list's single item and the tab's count of "1", since the two update
        // separately.
        Projector.await(() -> onDevice.getAdapter().getItemCount() == 1 && "1".equals(count(builder, SlideShowView.TAB_MY_BEAM)));
        assertEquals(View.VISIBLE, onDevice.getVisibility());
        // With a projector connected, the top banner, which offers the shop when no projector is
        // present, is hidden.
        assertEquals(View.GONE, builder.findViewById(R.id.top).getVisibility());
        // The device-content request must name the sent beam's uuid.
        assertTrue(server.requestLines().stream().anyMatch(l -> l.startsWith("GET /api/v1/account/content/device")
                && l.contains(String.valueOf(sunset.getUuid()))));
    }

    @Test
    public void anUndonatedBeamAsksForADonationThatOpensItsPageAndWithoutAProjectorTheShopIsOffered() throws Exception {
        View builder = slideshowTab("bob@beam.test", "Bob12345!");
        Activity main = (Activity) builder.getContext();
        assertEquals(serverCount("beam/donated"), count(builder, SlideShowView.TAB_DONATE));
        select(builder, SlideShowView.TAB_DONATE);

        // Dropping a beam from the donated tab while it isn't donated opens a dialog, and the
        // timeline stays empty.
        drop(tile(builder, R.id.rcv_donated_beams, "Forest walk"), builder, 0);

        Dialog donate = ShadowDialog.getLatestDialog();
        assertEquals(main.getString(R.string.tab_donate), ((TextView) donate.findViewById(R.id.tv_message_dialog_title)).getText().toString());
        assertTrue(titles(builder).isEmpty());
        click(donate.findViewById(R.id.btn_first));
        // The donation page opens with the current auth token appended as a query parameter, so
        // the token is read from the repository.
        String token = AuthRepositoryImpl.getSingleton(main).getAuthToken();
        assertEquals("https://trees.example/donate?authToken=" + token, shadowOf(main).getNextStartedActivity().getDataString());

        // This test connects no projector, so the top banner shows. The first clickable span in
        // its text opens the shop page.
        select(builder, SlideShowView.TAB_MY_BEAM);
        assertEquals(View.VISIBLE, builder.findViewById(R.id.top).getVisibility());
        TextView buy = builder.findViewById(R.id.tv_click_here);
        ((Spanned) buy.getText()).getSpans(0, buy.length(), ClickableSpan.class)[0].onClick(buy);
        assertEquals("https://www.shop.example", shadowOf(main).getNextStartedActivity().getDataString());
    }
}
