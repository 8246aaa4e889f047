/*
 * Exercises the lists reached from the feed: notifications, comments, who beamed and who liked.
 * Server-side accounts and actions are set up through API calls before the app signs in.
 * Accounts.create makes users, call sends requests as those users, and signInApp makes one of them
 * the app's user. MainScreenTest and FeedTest helpers start screens, find rows and report which
 * activity a tap starts. Each list is checked through its adapter count after Backend.await,
 * through row texts, or through the activity a row's tap opens.
 */
package com.evlefen.beam;

import static com.evlefen.beam.FeedTest.click;
import static com.evlefen.beam.FeedTest.pull;
import static com.evlefen.beam.FeedTest.row;
import static com.evlefen.beam.FeedTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.evlefen.beam.presentation.allBeamers.view.AllBeamersActivity;
import com.evlefen.beam.presentation.allComments.view.AllCommentsActivity;
import com.evlefen.beam.presentation.allLikes.view.AllLikesActivity;
import com.evlefen.beam.presentation.beamDetails.view.BeamDetailsActivity;
import com.evlefen.beam.presentation.main.view.MainActivity;
import com.evlefen.beam.presentation.notifications.view.NotificationsActivity;
import com.evlefen.beam.presentation.other.user.profile.view.OtherProfileActivity;
import com.evlefen.beam.stubs.server.BackendServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The lists reached from the feed: notifications, comments, who beamed and who liked. */
@RunWith(RobolectricTestRunner.class)
public class SocialListsTest {

    /** The text of the view with this id in every row of the list, in order (scrolling through it). */
    static List<String> texts(RecyclerView list, int id) {
        // Scrolls each position into view and idles briefly so its holder exists. A row without
        // the requested view adds null, so the output stays aligned with adapter positions.
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            View row = list.findViewHolderForAdapterPosition(i).itemView;
            out.add(row.findViewById(id) == null ? null : text(row, id));
        }
        return out;
    }

    /** A library beam of the account's own, not on the feed; returns its id. */
    static int ownBeam(Accounts owner, String title) {
        // Creates a library beam as owner and reads the new id from the response's data object.
        return owner.call("POST", "api/v1/beam", "{\"imageName\":\"ocean.png\",\"type\":\"library\",\"title\":\"" + title + "\"}")
                .getAsJsonObject("data").get("id").getAsInt();
    }

    @Test
    public void adminNotificationsComeFirstThenEventsByTypeAndADismissedOneGoesAway() throws Exception {
        BackendServer server = Backend.server();
        Accounts me = Accounts.create("noted", "");
        Accounts fan = Accounts.create("fan", "");
        int beam = ownBeam(me, "Noted beam");
        // Streaming is allowed before the fan names this account as its streamer. Four fan actions
        // follow, each meant to produce one notification.
        me.call("PUT", "api/v1/account", "{\"allowBeamStream\":true}");
        fan.call("POST", "api/v1/user/" + me.id + "/follow", null);
        fan.call("POST", "api/v1/beam/" + beam + "/like", null);
        fan.call("POST", "api/v1/beam/" + beam + "/comment", "{\"text\":\"Nice\"}");
        fan.call("PUT", "api/v1/account", "{\"streamerId\":" + me.id + "}");
        me.signInApp();

        MainActivity main = MainScreenTest.startMain(null, null).get();
        NotificationsActivity notifications = Robolectric.buildActivity(NotificationsActivity.class,
                MainScreenTest.awaitStarted(main, NotificationsActivity.class)).setup().get();
        assertEquals("1", text(main.findViewById(R.id.fragment_root), R.id.tv_badge));

        RecyclerView list = notifications.findViewById(R.id.rcv_notification);
        // Five rows are expected: the welcome notice plus the four events from the fan.
        Backend.await(() -> list.getAdapter().getItemCount() == 5);
        assertEquals("Welcome to Beam, " + me.username + "!", texts(list, R.id.tv_message).get(0));
        // The admin row has no event-name view, so its entry is null. The events follow in the
        // reverse of the order the fan made them.
        assertEquals(Arrays.asList(null, "started Beam Streaming me", "commented on your beam",
                "liked your beam", "started following me"), texts(list, R.id.tv_event_name));
        assertEquals(OtherProfileActivity.class.getName(), click(notifications, row(list, R.id.tv_event_name, "started following").findViewById(R.id.img_user_ava)));
        RecyclerView beams = row(list, R.id.tv_event_name, "liked").findViewById(R.id.rcv_beams);
        // Lets the nested beams list in the row lay out its children before child 0 is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(BeamDetailsActivity.class.getName(), click(notifications, beams.getChildAt(0).findViewById(R.id.img_beam)));

        // pull gives the refresh listener. After a reload the count is still five, so refreshing
        // neither duplicates nor drops rows.
        pull(notifications.findViewById(R.id.swp_layout)).onRefresh();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        Backend.await(() -> list.getAdapter().getItemCount() == 5);

        // Dismissing the welcome row removes it, sends a PUT to the dismiss path with a numeric
        // id, and the main screen's badge then disappears.
        row(list, R.id.tv_message, "Welcome").findViewById(R.id.tv_dismiss).performClick();
        Backend.await(() -> list.getAdapter().getItemCount() == 4);
        assertTrue(server.requestLines().stream().anyMatch(r -> r.matches("PUT /api/v1/account/notification/\\d+/dismiss")));
        Backend.await(() -> main.findViewById(R.id.tv_badge).getVisibility() == View.GONE);

        ConnectivityManager connectivity = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, a pull must still end the refresh spinner; the await fails if it
        // keeps spinning.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        SwipeRefreshLayout refresh = notifications.findViewById(R.id.swp_layout);
        refresh.setRefreshing(true);
        pull(refresh).onRefresh();
        Backend.await(() -> !refresh.isRefreshing());
    }

    @Test
    public void aCommentAddedOnTheListClearsTheFieldShowsAndReachesTheFeedRow() throws Exception {
        BackendServer server = Backend.server();
        Accounts me = FeedTest.poster("talker", "Rainy day");
        MainActivity main = MainScreenTest.startMain(null, null).get();
        RecyclerView feed = main.findViewById(R.id.recycler_view_feed);
        // Rows are matched on the username followed by a space, the form in which the feed row
        // shows the name.
        String name = me.username + " ";
        row(feed, R.id.tv_user_name, name).findViewById(R.id.tv_comments).performClick();
        AllCommentsActivity comments = Robolectric.buildActivity(AllCommentsActivity.class,
                MainScreenTest.started(main, AllCommentsActivity.class)).setup().get();
        RecyclerView list = comments.findViewById(R.id.rcv_comments);
        // Waiting for the comments GET first means the zero below reflects a loaded list, not the
        // state before loading.
        Backend.await(() -> server.requestLines().stream().anyMatch(r -> r.startsWith("GET /api/v1/beam/") && r.contains("/comment?")));
        assertEquals(0, list.getAdapter().getItemCount());

        EditText field = comments.findViewById(R.id.edt_comment_text);
        field.setText("First!");
        comments.findViewById(R.id.img_add_comment).performClick();
        Backend.await(() -> list.getAdapter().getItemCount() == 1);
        // After posting, the field is emptied, and the feed row shows a comment count of 1. Its
        // latest comments list the new comment above the post's own caption.
        assertEquals("", field.getText().toString());
        assertEquals("First!", text(row(list, R.id.tv_comment_text, "First!"), R.id.tv_comment_text));
        assertEquals("1", text(row(feed, R.id.tv_user_name, name), R.id.tv_comments));
        assertEquals(me.username + ": First!\n" + me.username + ": Rainy day", text(row(feed, R.id.tv_user_name, name), R.id.tv_last_comments));
    }

    @Test
    public void whoBeamedMarksTheAuthorAndWhoLikedPagesAndRowsOpenProfiles() throws Exception {
        Accounts author = Accounts.create("author", "");
        Accounts fan = Accounts.create("beamer", "");
        int beam = ownBeam(author, "Shared beam");
        author.call("POST", "api/v1/beam/" + beam + "/save/beam_stream", null);
        fan.call("POST", "api/v1/beam/" + beam + "/save/beam_stream", null);
        // Twenty-one likers is one more than the first page of 20. Scrolling to position 19 makes
        // the list load the next page, bringing the count to 21.
        for (int i = 0; i < 21; i++) {
            Accounts.create("liker", "").call("POST", "api/v1/beam/" + beam + "/like", null);
        }
        author.signInApp();
        MainActivity main = MainScreenTest.startMain(null, null).get();

        AllBeamersActivity.launch(main, true, beam, author.id);
        AllBeamersActivity beamers = Robolectric.buildActivity(AllBeamersActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        RecyclerView beamerList = beamers.findViewById(R.id.rcv_beamers);
        // Two beamers are expected, the author and the fan; only the author's row shows the
        // original marker.
        Backend.await(() -> beamerList.getAdapter().getItemCount() == 2);
        assertEquals(View.VISIBLE, row(beamerList, R.id.tv_user_name, author.username).findViewById(R.id.tv_original).getVisibility());
        assertEquals(View.GONE, row(beamerList, R.id.tv_user_name, fan.username).findViewById(R.id.tv_original).getVisibility());
        assertEquals(OtherProfileActivity.class.getName(), click(beamers, row(beamerList, R.id.tv_user_name, fan.username).findViewById(R.id.img_user_ava)));

        AllLikesActivity.launch(main, true, beam, false);
        AllLikesActivity likes = Robolectric.buildActivity(AllLikesActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        RecyclerView likers = likes.findViewById(R.id.rcv_all_likes);
        Backend.await(() -> likers.getAdapter().getItemCount() == 20);
        likers.scrollToPosition(19);
        Backend.await(() -> likers.getAdapter().getItemCount() == 21);
        // Every liker has a username starting with "liker", so the first matching row is used to
        // check that a tap opens a profile.
        assertEquals(OtherProfileActivity.class.getName(), click(likes, row(likers, R.id.tv_user_name, "liker").findViewById(R.id.img_user_ava)));
    }
}
