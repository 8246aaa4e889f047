/*
 * Robolectric tests drive the news feed of MainActivity against a running backend stub and check
 * rows, paging, the feed choice, the offline message, likes and row taps. The helpers set up and
 * observe that UI: poster publishes beams for a new account and signs it in, row scrolls a list
 * until a matching row is laid out, click reports what a tap opened, and rows counts the feed
 * without its loading row. Tests share the backend's request log and slice it from a recorded size
 * to look only at the calls a step made. feedBeam compares rows with what the server returns.
 */
package com.evlefen.beam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.azoft.carousellayoutmanager.CarouselLayoutManager;
import com.evlefen.beam.eventBus.AppBus;
import com.evlefen.beam.eventBus.events.NewsFeedEvent;
import com.evlefen.beam.presentation.allBeamers.view.AllBeamersActivity;
import com.evlefen.beam.presentation.allComments.view.AllCommentsActivity;
import com.evlefen.beam.presentation.allLikes.view.AllLikesActivity;
import com.evlefen.beam.presentation.authentication.data.source.AuthRepositoryImpl;
import com.evlefen.beam.presentation.beamDetails.view.BeamDetailsActivity;
import com.evlefen.beam.presentation.main.view.MainActivity;
import com.evlefen.beam.presentation.other.user.profile.view.OtherProfileActivity;
import com.evlefen.beam.presentation.profile.presentation.view.MyProfileActivity;
import com.evlefen.beam.stubs.server.BackendServer;
import com.evlefen.beam.util.Const;
import com.evlefen.beam.util.view.CheckBox;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

import okhttp3.OkHttpClient;
import okhttp3.Request;

/** The news feed tab: its rows, paging, options, states, likes and row actions. */
@RunWith(RobolectricTestRunner.class)
public class FeedTest {

    /** A new account of its own, signed in, that published a private beam per description. */
    static Accounts poster(String prefix, String... descriptions) throws Exception {
        // The account exists before anything is published, so each publish below runs as it.
        Accounts me = Accounts.create(prefix, "");
        for (String description : descriptions) {
            // Descriptions are spliced into the JSON unescaped, so callers pass text without
            // quotes or backslashes; title and description both get it, so a row can be matched by
            // either.
            me.call("POST", "api/v1/beam/publish", "{\"imageName\":\"ocean.png\",\"type\":\"private\",\"title\":\""
                    + description + "\",\"description\":\"" + description + "\",\"linkUrl\":\"\"}");
        }
        // Signing in comes after publishing, so the app's first feed load already holds these
        // beams.
        me.signInApp();
        return me;
    }

    /** Clicks the view and returns what the host opened: a screen's class name, or the address a browser got. */
    static String click(Activity host, View view) {
        // Clearing first keeps an intent from an earlier tap from being reported as this tap's
        // result.
        shadowOf(host).clearNextStartedActivities();
        view.performClick();
        // Idling runs work the click handler posted, so an activity started that way is recorded
        // before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(host).getNextStartedActivity();
        // A VIEW intent (a link for the browser) reports its data address; any other reports its
        // target class; nothing started gives null.
        return next == null ? null : Intent.ACTION_VIEW.equals(next.getAction()) ? next.getDataString()
                : next.getComponent().getClassName();
    }

    /** The feed's rows, without the loading row Paginate adds. */
    static int rows(RecyclerView feed) {
        // The feed's adapter wraps the real one in the field wrappedAdapter, so counting the inner
        // adapter leaves out the loading row.
        RecyclerView.Adapter<?> rows = ReflectionHelpers.getField(feed.getAdapter(), "wrappedAdapter");
        return rows.getItemCount();
    }

    /** Once the feed's first page is in (its spinner gone), scrolls page by page until every row is shown. */
    private static void scrollThroughEveryPage(MainActivity main, int total) throws InterruptedException {
        RecyclerView feed = main.findViewById(R.id.recycler_view_feed);
        // Twenty is the size of one page, so this waits for the first page to be in and its
        // spinner to stop.
        Backend.await(() -> !((SwipeRefreshLayout) main.findViewById(R.id.swp_layout)).isRefreshing() && rows(feed) >= 20);
        // Each pass scrolls to the last shown row, which asks for the next page, then waits until
        // the count grows past what was shown.
        while (rows(feed) < total) {
            int shown = rows(feed);
            feed.scrollToPosition(shown - 1);
            Backend.await(() -> rows(feed) > shown);
        }
        // Equality also catches overshoot, such as a page added twice.
        assertEquals(total, rows(feed));
    }

    /**
     * Reads the private mListener of the SwipeRefreshLayout so a test can fire a refresh without a
     * gesture.
     */
    static SwipeRefreshLayout.OnRefreshListener pull(View swipe) {
        return ReflectionHelpers.getField(swipe, "mListener");
    }

    /** The laid-out row of a list whose view with this id shows text starting with the prefix (scrolls to it). */
    static View row(RecyclerView list, int id, String prefix) {
        // A one-element array lets the lambda below hand back the row it found.
        View[] found = new View[1];
        try {
            Backend.await(() -> {
                // Every await pass scans again from position 0, since rows may still be arriving,
                // and stops at the first match.
                for (int i = 0; i < list.getAdapter().getItemCount() && found[0] == null; i++) {
                    list.scrollToPosition(i);
                    // Scrolling and then idling lets position i get laid out and bound; until then
                    // findViewHolderForAdapterPosition gives null.
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
                    RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
                    TextView text = holder == null ? null : holder.itemView.findViewById(id);
                    // A prefix with a trailing space, such as "bob ", matches "bob BEAMED" but not
                    // a longer name that starts with "bob".
                    if (text != null && text.getText().toString().startsWith(prefix)) {
                        found[0] = holder.itemView;
                    }
                }
                return found[0] != null;
            });
        } catch (InterruptedException e) {
            // The checked exception is wrapped so row can be called inside other await conditions,
            // as the like test does.
            throw new IllegalStateException(e);
        }
        return found[0];
    }

    /** The beam of a user's single-beam feed row with this title, as the server gives it to the signed-in user. */
    private static JsonObject feedBeam(String user, String title) throws Exception {
        // limit=1000 brings every row in one response, and the app's own token makes the numbers
        // the ones the signed-in user gets.
        Request request = new Request.Builder().url(Const.serverUrl("") + "api/v1/newsfeed/all/post_create?limit=1000").header(
                "Authorization", "Bearer " + AuthRepositoryImpl.getSingleton(RuntimeEnvironment.getApplication()).getAuthToken()).build();
        String feed = new OkHttpClient().newCall(request).execute().body().string();
        // Each row of data.rows carries user.username and a post with a title and a beams array.
        for (JsonElement row : new JsonParser().parse(feed).getAsJsonObject().getAsJsonObject("data").getAsJsonArray("rows")) {
            JsonObject post = row.getAsJsonObject().getAsJsonObject("post");
            if (user.equals(row.getAsJsonObject().getAsJsonObject("user").get("username").getAsString())
                    && title.equals(post.get("title").getAsString())) {
                // Only the first beam is taken, matching the single-beam rows this is used for.
                return post.getAsJsonArray("beams").get(0).getAsJsonObject();
            }
        }
        throw new AssertionError("no row " + title);
    }

    /** A counter as a row shows it: empty for none. */
    private static String count(JsonObject item, String key) {
        int n = item.get(key).getAsInt();
        // For example, 0 gives "" and 3 gives "3", as the like and comment counters are drawn.
        return n > 0 ? String.valueOf(n) : "";
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void feedRowsShowUserDateBeamsTextLinkCountsPaidBadgeAndTheAccountLogo() throws Exception {
        // This test creates no beams of its own; the bob and alice rows it checks come from data
        // the backend already holds.
        MainActivity main = MainScreenTest.startMain("carol@beam.test", "Carol123!").get();

        RecyclerView feed = main.findViewById(R.id.recycler_view_feed);
        View forest = row(feed, R.id.tv_user_name, "bob ");
        assertEquals("bob BEAMED", text(forest, R.id.tv_user_name));
        assertTrue(text(forest, R.id.tv_created_date).length() > 0);
        assertEquals(1, ((RecyclerView) forest.findViewById(R.id.rcv_beams)).getAdapter().getItemCount());
        assertTrue(text(forest, R.id.tv_last_comments).endsWith("bob: Plant a tree with me"));
        assertEquals("https://trees.example/walk", text(forest, R.id.tv_beam_link));
        JsonObject beam = feedBeam("bob", "Forest walk");
        // Likes and comments are compared through count, since zero shows as empty, while beamers
        // are compared as the raw number.
        assertEquals(count(beam, "likesCount"), text(forest, R.id.cb_likes));
        assertEquals(count(beam, "commentsCount"), text(forest, R.id.tv_comments));
        assertEquals(beam.get("beamersCount").getAsString(), text(forest, R.id.tv_beamed));
        assertEquals(View.VISIBLE, forest.findViewById(R.id.view_paid).getVisibility());
        assertEquals("25", text(forest, R.id.tv_paid));

        View slideshow = row(feed, R.id.tv_last_comments, "alice: Sea and sky");
        RecyclerView carousel = slideshow.findViewById(R.id.rcv_beams);
        assertTrue(carousel.getLayoutManager() instanceof CarouselLayoutManager);
        assertEquals(4, carousel.getAdapter().getItemCount()); // two beams, each twice round the carousel
        assertEquals(View.GONE, slideshow.findViewById(R.id.view_paid).getVisibility());
        // With rows present the account logo shows and the empty message stays hidden.
        assertEquals(View.VISIBLE, main.findViewById(R.id.img_campain_logo).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.message).getVisibility());
    }

    @Test
    public void pagesLoadUntilEveryRowIsShownAndPullToRefreshStartsAgain() throws Exception {
        BackendServer server = Backend.server();
        // Twenty-one posts, one more than a page, so this account alone needs at least a second
        // page.
        String[] posts = new String[21];
        for (int i = 0; i < posts.length; i++) {
            posts[i] = "Page post " + i;
        }
        // The total is the server's count over every account's posts, not only these 21.
        int total = poster("pager", posts).call("GET", "api/v1/newsfeed/all/post_create?page=1", null)
                .getAsJsonObject("data").get("count").getAsInt();

        MainActivity main = MainScreenTest.startMain(null, null).get();
        RecyclerView feed = main.findViewById(R.id.recycler_view_feed);
        scrollThroughEveryPage(main, total);
        feed.scrollToPosition(total - 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        // After the end is reached no page past the last may be asked for; with a total of 45,
        // (45+19)/20 gives 3 pages, so page 4 must never appear.
        assertTrue(server.requestLines().stream().noneMatch(r -> r.endsWith("post_create?page=" + ((total + 19) / 20 + 1))));

        // The log size is kept so only requests made after the refresh are searched.
        int loads = server.requestLines().size();
        pull(main.findViewById(R.id.swp_layout)).onRefresh();
        // A refresh starts over, so the list shrinks back to one page of 20.
        Backend.await(() -> rows(feed) == 20);
        assertTrue(server.requestLines().subList(loads, server.requestLines().size()).stream()
                .anyMatch(r -> r.endsWith("post_create?page=1")));

        // the logo, the options' "all" row and an event reload page 1 at the feed's end; paging then goes on to the last row
        Runnable[] reloads = {() -> main.findViewById(R.id.img_logo).performClick(), () -> {
            main.findViewById(R.id.img_options).performClick();
            ListView choices = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
            // The first entry of the options dialog is the "all" feed.
            choices.performItemClick(choices.getChildAt(0), 0, 0);
        }, () -> AppBus.getBus().post(new NewsFeedEvent())};
        for (Runnable reload : reloads) {
            // Each reload is fired from a fully scrolled list, the case the comment above
            // describes.
            scrollThroughEveryPage(main, total);
            feed.scrollToPosition(total - 1);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            reload.run();
            feed.scrollBy(0, -1); // at once, as a finger still on the list would
        }
        // A final pass shows paging still reaches every row after the last reload.
        scrollThroughEveryPage(main, total);
    }

    @Test
    public void theOptionsSwitchToTheNetworkFeedWhoseEmptyMessageShowsAndTheChoiceIsRemembered() throws Exception {
        BackendServer server = Backend.server();
        // This account publishes nothing, and the network feed it then gets is empty.
        poster("loner");
        MainActivity main = MainScreenTest.startMain(null, null).get();
        RecyclerView feed = main.findViewById(R.id.recycler_view_feed);
        // The first load must be in before the choice, so the choice replaces rows already shown.
        Backend.await(() -> rows(feed) > 0);

        main.findViewById(R.id.img_options).performClick();
        AlertDialog options = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView choices = options.getListView();
        int chosen = server.requestLines().size();
        // Index 1 is the network feed, as the requests checked below show.
        choices.performItemClick(choices.getChildAt(1), 1, 1);
        Backend.await(() -> rows(feed) == 0);
        // the start's other calls may still be answered after the choice
        assertTrue(server.requestLines().subList(chosen, server.requestLines().size()).stream()
                .filter(r -> r.startsWith("GET /api/v1/newsfeed/")).allMatch(r -> r.startsWith("GET /api/v1/newsfeed/network/post_create")));
        TextView message = main.findViewById(R.id.message);
        assertEquals(View.VISIBLE, message.getVisibility());
        assertEquals(main.getString(R.string.no_results), message.getText().toString());

        int before = server.requestLines().size();
        // A fresh start with no sign-in must reuse the stored choice.
        MainScreenTest.startMain(null, null);
        // Waiting for at least one feed request keeps the allMatch below from passing on an empty
        // list.
        Backend.await(() -> server.requestLines().subList(before, server.requestLines().size()).stream()
                .anyMatch(r -> r.startsWith("GET /api/v1/newsfeed/")));
        assertTrue(server.requestLines().subList(before, server.requestLines().size()).stream()
                .filter(r -> r.startsWith("GET /api/v1/newsfeed/")).allMatch(r -> r.contains("/network/")));
    }

    @Test
    public void withoutAConnectionTheFeedSaysSo() throws Exception {
        MainActivity main = MainScreenTest.startMain("bob@beam.test", "Bob12345!").get();
        ConnectivityManager connectivity = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the app see no connection.
        shadowOf(connectivity).setActiveNetworkInfo(null);

        pull(main.findViewById(R.id.swp_layout)).onRefresh();
        // The snackbar's text view only joins the activity's views once it is shown.
        Backend.await(() -> main.findViewById(R.id.snackbar_text) != null);
        assertEquals(main.getString(R.string.no_internet), ((TextView) main.findViewById(R.id.snackbar_text)).getText().toString());
    }

    @Test
    public void aBeamIsLikedAndUnlikedFromTheFeedAndFromItsLikesList() throws Exception {
        BackendServer server = Backend.server();
        Accounts me = poster("liker", "Sunny day");
        MainActivity main = MainScreenTest.startMain(null, null).get();
        RecyclerView feed = main.findViewById(R.id.recycler_view_feed);
        String name = me.username + " ";

        int before = server.requestLines().size();
        row(feed, R.id.tv_user_name, name).findViewById(R.id.cb_likes).performClick();
        Backend.await(() -> "1".equals(text(row(feed, R.id.tv_user_name, name), R.id.cb_likes)));
        String like = server.requestLines().subList(before, server.requestLines().size()).stream()
                .filter(r -> r.startsWith("POST /api/v1/beam/") && r.endsWith("/like")).findFirst().get();
        // "POST /api/v1/beam/12/like" splits on "/" into "POST ", "api", "v1", "beam", "12",
        // "like", so index 4 is the beam id.
        int beamId = Integer.parseInt(like.split("/")[4]);
        // A second tap unlikes: the wait needs both the DELETE and the counter back to empty.
        row(feed, R.id.tv_user_name, name).findViewById(R.id.cb_likes).performClick();
        Backend.await(() -> server.requestLines().contains("DELETE /api/v1/beam/" + beamId + "/like")
                && "".equals(text(row(feed, R.id.tv_user_name, name), R.id.cb_likes)));
        // The server itself confirms no likes remain.
        assertEquals(0, me.call("GET", "api/v1/beam/" + beamId + "/like", null).get("count").getAsInt());

        AllLikesActivity.launch(main, true, beamId, false);
        // The likes screen is built from the intent that launch left recorded on main.
        AllLikesActivity likes = Robolectric.buildActivity(AllLikesActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        RecyclerView likers = likes.findViewById(R.id.rcv_all_likes);
        // Liking from the likes screen must add this user to its list and show in the feed row,
        // checked and at "1", without a refresh.
        likes.findViewById(R.id.cb_likes).performClick();
        Backend.await(() -> likers.getAdapter().getItemCount() == 1);
        assertEquals(me.username, text(row(likers, R.id.tv_user_name, me.username), R.id.tv_user_name));
        assertTrue(((CheckBox) row(feed, R.id.tv_user_name, name).findViewById(R.id.cb_likes)).isChecked());
        assertEquals("1", text(row(feed, R.id.tv_user_name, name), R.id.cb_likes));
        likes.findViewById(R.id.cb_likes).performClick();
        // Unliking there empties the list and clears the feed counter again.
        Backend.await(() -> likers.getAdapter().getItemCount() == 0);
        assertEquals("", text(row(feed, R.id.tv_user_name, name), R.id.cb_likes));
    }

    @Test
    public void rowActionsOpenDetailsLinkDonationShopProfilesCommentsBeamersAndTheHashtagSearch() throws Exception {
        Accounts me = poster("actor", "Morning #coffee");
        MainActivity main = MainScreenTest.startMain(null, null).get();
        RecyclerView feed = main.findViewById(R.id.recycler_view_feed);
        String name = me.username + " ";
        // The first lookup waits for this account's row to load before any tap.
        row(feed, R.id.tv_user_name, name);

        // The row is looked up again before each tap, since an earlier tap or scroll may rebind
        // its views.
        assertEquals(BeamDetailsActivity.class.getName(), click(main, row(feed, R.id.tv_user_name, name).findViewById(R.id.rcv_beams)));
        assertEquals(MyProfileActivity.class.getName(), click(main, row(feed, R.id.tv_user_name, name).findViewById(R.id.ll_user)));
        assertEquals(AllCommentsActivity.class.getName(), click(main, row(feed, R.id.tv_user_name, name).findViewById(R.id.tv_comments)));
        assertEquals(AllBeamersActivity.class.getName(), click(main, row(feed, R.id.tv_user_name, name).findViewById(R.id.tv_beamed)));
        assertEquals(OtherProfileActivity.class.getName(), click(main, row(feed, R.id.tv_user_name, "bob ").findViewById(R.id.ll_user)));
        assertEquals("https://trees.example/walk", click(main, row(feed, R.id.tv_user_name, "bob ").findViewById(R.id.tv_beam_link)));
        // The donation address is the bob row's link with the signed-in user's token appended.
        assertEquals("https://trees.example/donate?authToken=" + AuthRepositoryImpl.getSingleton(main).getAuthToken(),
                click(main, row(feed, R.id.tv_user_name, "bob ").findViewById(R.id.view_paid)));
        // The buy button opens the address held in the beam_site string.
        assertEquals(main.getString(R.string.beam_site), click(main, main.findViewById(R.id.img_buy)));

        TextView description = row(feed, R.id.tv_user_name, name).findViewById(R.id.tv_last_comments);
        Spanned text = (Spanned) description.getText();
        // The first clickable span in the description is the hashtag.
        ClickableSpan hashTag = text.getSpans(0, text.length(), ClickableSpan.class)[0];
        assertEquals("#coffee", text.subSequence(text.getSpanStart(hashTag), text.getSpanEnd(hashTag)).toString());
        TextPaint paint = new TextPaint();
        // Applying the span's draw state to a fresh paint shows the colour it gives hashtags.
        hashTag.updateDrawState(paint);
        assertEquals(main.getResources().getColor(R.color.purple), paint.getColor());
        hashTag.onClick(description);
        // A second of idling lets the pager move and the search field fill before they are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(4, ((ViewPager) main.findViewById(R.id.vp_main)).getCurrentItem());
        assertTrue(((TextView) main.findViewById(R.id.edt_search_string)).getText().toString().contains("coffee"));
    }
}
