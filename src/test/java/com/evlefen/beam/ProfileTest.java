/*
 * Robolectric tests of the profile screens against the stubbed backend. Accounts, follows, blocks
 * and beams are created through the API with Accounts.call before sign-in. Each screen is then
 * opened the way the app opens it: through splash and the main tab, through a launch helper on a
 * bare host activity, or from a settings row. Data arrives asynchronously, so checks poll with
 * Backend.await and then compare the screen with the server's state, read back through the same
 * API. List rows are found by user name among laid-out children, so they are looked up only inside
 * or after a wait.
 */
package com.evlefen.beam;

import static com.evlefen.beam.AuthTest.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evlefen.beam.presentation.beam.stream.view.BeamStreamActivity;
import com.evlefen.beam.presentation.block.users.view.BlockUsersActivity;
import com.evlefen.beam.presentation.beamDetails.view.BeamDetailsActivity;
import com.evlefen.beam.presentation.main.view.MainActivity;
import com.evlefen.beam.presentation.other.user.profile.view.OtherProfileActivity;
import com.evlefen.beam.presentation.profile.presentation.view.MyProfileActivity;
import com.evlefen.beam.presentation.profile.presentation.view.description.view.UserDescriptionActivity;
import com.evlefen.beam.presentation.set.user.picture.view.SetProfilePictureActivity;
import com.evlefen.beam.presentation.settings.view.SettingsActivity;
import com.evlefen.beam.presentation.settings.view.adapter.UserSettingsAdapter;
import com.evlefen.beam.presentation.splash.view.SplashActivity;
import com.evlefen.beam.services.datatransfer.DataTransferManager;
import com.evlefen.beam.services.datatransfer.model.ContentLeaf;
import com.evlefen.beam.services.datatransfer.model.DataTransferSource;
import com.evlefen.beam.services.stream.StreamPeriodicCheckService;
import com.evlefen.beam.stubs.server.BackendServer;
import com.bumptech.glide.Glide;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.TimeUnit;

/** My profile, followers and following, the content tabs, other users' profiles and blocked users. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    /**
     * Four lines, long enough for the profile to cut the description and end it with " ...more";
     * the full description screen must show it unchanged.
     */
    private static final String LONG_TEXT = "Long walks by the sea.\nCoffee at dawn.\nPhotos of the harbour.\nAnd more.";
    /** Three lines whose end comes before "...more"'s length: the cut keeps none of them. */
    private static final String SHORT_LINES = "a\nb\nc";

    /** Glide outlives a test's application: each test starts with its caches and jobs empty. */
    @Before
    public void freshGlide() {
        Glide.tearDown();
    }

    /** The signed-in start as the launcher runs it, then the profile tab. */
    private static MainActivity openProfileTab() {
        // Idling the main looper for one second runs the splash screen's pending work, including
        // the start of the next screen. Main is then built from the very intent splash started.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        Intent next = shadowOf(splash).getNextStartedActivity();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        // The main tab bar follows the pager in activity_main, whose pages hold TabLayouts of the same id.
        ((TabLayout) ((ViewGroup) main.findViewById(R.id.vp_main).getParent()).getChildAt(1)).getTabAt(1).select();
        return main;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Clicks as a tap does; ButterKnife takes the next click only after the main looper ran. */
    private static String nextScreen(Activity activity) {
        // An explicit intent gives its class name; any other gives its action and data, such as
        // "android.intent.action.VIEW" followed by a web address. Each call consumes the next
        // started intent. If none is left, next is null and the call throws NullPointerException.
        Intent next = shadowOf(activity).getNextStartedActivity();
        return next.getComponent() != null ? next.getComponent().getClassName() : next.getAction() + " " + next.getData();
    }

    /** True once the view shows a loaded picture whose corner is opaque (not cropped round). */
    private static boolean squareImage(ImageView view) {
        // Returns false while the view holds a placeholder or no drawable, so it is used inside a
        // wait. A round crop leaves the corner pixel at alpha 0, while a square picture gives 255.
        return view.getDrawable() instanceof BitmapDrawable
                && Color.alpha(((BitmapDrawable) view.getDrawable()).getBitmap().getPixel(0, 0)) == 255;
    }

    @Test
    public void myProfileTabShowsTheAccountAndItsButtonsOpenTheirScreens() throws Exception {
        // The account with the long description; the fan's follow below gives it "1 Followers".
        Accounts me = Accounts.create("pat", LONG_TEXT);
        Accounts fan = Accounts.create("fan", "");
        fan.call("POST", "api/v1/user/" + me.id + "/follow", null);
        // With a beam posted and a streamer set, the profile must show a stream icon carrying a
        // color filter and a square beam picture.
        me.call("POST", "api/v1/beam", "{\"imageName\":\"forest.png\",\"type\":\"library\"}");
        me.call("PUT", "api/v1/account", "{\"streamerId\":" + fan.id + "}");
        me.signInApp();

        MainActivity main = openProfileTab();
        View profile = main.findViewById(R.id.root_container_second_tab);

        // The user name shows once the profile has loaded, so the checks after it see loaded data.
        Backend.await(() -> text(profile, R.id.tv_user_name).equals(me.username));
        assertEquals("1 Followers", text(profile, R.id.tv_followers));
        assertEquals("0 Following", text(profile, R.id.tv_following));
        assertNotNull(((ImageView) profile.findViewById(R.id.img_beam_stream)).getColorFilter());
        Backend.await(() -> squareImage(profile.findViewById(R.id.img_beam)));
        TextView description = profile.findViewById(R.id.tvDescription);
        // The cut appends " ...more" as a tappable span that opens the full description screen.
        Backend.await(() -> description.getText().toString().endsWith(" ...more"));
        ((Spanned) description.getText()).getSpans(0, description.length(), ClickableSpan.class)[0].onClick(description);
        Intent more = shadowOf(main).getNextStartedActivity();
        UserDescriptionActivity full = Robolectric.buildActivity(UserDescriptionActivity.class, more).setup().get();
        assertEquals(LONG_TEXT, text(full.getWindow().getDecorView(), R.id.tv_user_description));

        // Each click is followed by nextScreen, which consumes that start, so each assertion
        // checks the screen opened by the click just before it.
        click(profile.findViewById(R.id.img_settings));
        assertEquals(SettingsActivity.class.getName(), nextScreen(main));
        click(profile.findViewById(R.id.img_user_ava));
        assertEquals(SetProfilePictureActivity.class.getName(), nextScreen(main));
        click(profile.findViewById(R.id.img_beam_stream));
        assertEquals(BeamStreamActivity.class.getName(), nextScreen(main));
        click(profile.findViewById(R.id.img_buy));
        // The buy button opens the site address from string resources in a view intent.
        assertEquals(Intent.ACTION_VIEW + " " + main.getString(R.string.beam_site), nextScreen(main));
    }

    /** The list's row whose user name is the given one, once it is laid out. */
    private static View row(RecyclerView list, String username) {
        // Only laid-out children are scanned, so a row that is off screen or not yet bound gives
        // null; callers poll it inside a wait.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (text(list.getChildAt(i), R.id.tv_username).equals(username)) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    private static boolean subscribed(Accounts me, Accounts idol) {
        // Reads the server's isSubscribe flag for idol as seen by me.
        return me.call("GET", "api/v1/user/" + idol.id, null).getAsJsonObject("data").get("isSubscribe").getAsBoolean();
    }

    @Test
    public void followersAndFollowingOpenProfilesAndSubscribeFlipsItsLabel() throws Exception {
        Accounts me = Accounts.create("pat", "");
        Accounts fan = Accounts.create("fan", "");
        Accounts idol = Accounts.create("idol", "");
        // fan follows me and me follows idol, so each list has exactly one row.
        fan.call("POST", "api/v1/user/" + me.id + "/follow", null);
        me.call("POST", "api/v1/user/" + idol.id + "/follow", null);
        me.signInApp();
        MainActivity main = openProfileTab();
        View profile = main.findViewById(R.id.root_container_second_tab);
        Backend.await(() -> text(profile, R.id.tv_user_name).equals(me.username));

        click(profile.findViewById(R.id.tv_followers));
        RecyclerView followers = profile.findViewById(R.id.rec_view_followers);
        Backend.await(() -> row(followers, fan.username) != null);
        // The first page request asks for 20 items from page 1.
        assertTrue(Backend.server().requestLines().stream().anyMatch(r -> r.contains("/followers?") && r.contains("&limit=20&page=1")));
        click(row(followers, fan.username).findViewById(R.id.view_follow));
        Intent other = shadowOf(main).getNextStartedActivity();
        assertEquals(OtherProfileActivity.class.getName(), other.getComponent().getClassName());
        // The profile opens with the fan's id in the user_id_key extra; -1 is only the fallback if
        // that extra is missing.
        assertEquals(fan.id, other.getIntExtra("user_id_key", -1));

        click(profile.findViewById(R.id.tv_following));
        RecyclerView following = profile.findViewById(R.id.rec_view_following);
        Backend.await(() -> row(following, idol.username) != null);
        TextView subscribe = row(following, idol.username).findViewById(R.id.tv_subscribe_user);
        assertEquals("Subscribe", subscribe.getText().toString());
        // The wait is on the text color, and the label and the server flag are checked once it has
        // changed: purple with "Subscribed", then gray with "Subscribe".
        click(subscribe);
        Backend.await(() -> subscribe.getCurrentTextColor() == main.getResources().getColor(R.color.purple));
        assertEquals("Subscribed", subscribe.getText().toString());
        assertTrue(subscribed(me, idol));
        click(subscribe);
        Backend.await(() -> subscribe.getCurrentTextColor() == main.getResources().getColor(R.color.gray));
        assertEquals("Subscribe", subscribe.getText().toString());
        assertFalse(subscribed(me, idol));
    }

    @Test
    public void aRefusedSubscriptionKeepsItsLabelAndShowsTheServersMessage() throws Exception {
        Accounts me = Accounts.create("pat", "");
        Accounts idol = Accounts.create("idol", "");
        // idol turns subscriptions off on its account, so the subscribe tap is refused.
        idol.call("PUT", "api/v1/account", "{\"allowSubscribe\":false}");
        me.call("POST", "api/v1/user/" + idol.id + "/follow", null);
        me.signInApp();
        View profile = openProfileTab().findViewById(R.id.root_container_second_tab);
        Backend.await(() -> text(profile, R.id.tv_user_name).equals(me.username));

        click(profile.findViewById(R.id.tv_following));
        RecyclerView following = profile.findViewById(R.id.rec_view_following);
        Backend.await(() -> row(following, idol.username) != null);
        TextView subscribe = row(following, idol.username).findViewById(R.id.tv_subscribe_user);
        click(subscribe);

        // The refusal arrives as an error dialog carrying a message that names the user, and the
        // label stays "Subscribe".
        Backend.await(() -> ShadowDialog.getLatestDialog() != null);
        assertEquals(idol.username + " does not allow subscriptions",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_error_message)).getText().toString());
        assertEquals("Subscribe", subscribe.getText().toString());
    }

    @Test
    public void followerAndFollowingListsLoadTheirSecondPageOnScrolling() throws Exception {
        Accounts me = Accounts.create("pat", "");
        // 21 accounts follow me and are followed by me, one more than the page size of 20, so each
        // list needs a second page.
        for (int i = 0; i < 21; i++) {
            Accounts friend = Accounts.create("pal", "");
            friend.call("POST", "api/v1/user/" + me.id + "/follow", null);
            me.call("POST", "api/v1/user/" + friend.id + "/follow", null);
        }
        me.signInApp();
        View profile = openProfileTab().findViewById(R.id.root_container_second_tab);
        Backend.await(() -> text(profile, R.id.tv_user_name).equals(me.username));

        // Each pair is the tab to tap and the list it shows, so followers and following go through
        // the same steps.
        for (int[] ids : new int[][]{{R.id.tv_followers, R.id.rec_view_followers}, {R.id.tv_following, R.id.rec_view_following}}) {
            click(profile.findViewById(ids[0]));
            RecyclerView list = profile.findViewById(ids[1]);
            Backend.await(() -> list.getAdapter().getItemCount() == 20);
            // Scrolling to the last item of page one, index 19, must load page two and add the
            // 21st row.
            list.scrollToPosition(19);
            Backend.await(() -> list.getAdapter().getItemCount() == 21);
        }
    }

    @Test
    public void myProfileScreenFromElsewhereShowsTheAccountAndItsBackArrowClosesIt() throws Exception {
        Accounts me = Accounts.create("pat", SHORT_LINES);
        me.signInApp();
        // A bare activity hosts launch, and the intent it started then builds the profile screen.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        MyProfileActivity.launch(host);
        MyProfileActivity screen = Robolectric.buildActivity(MyProfileActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();

        Backend.await(() -> text(screen.getWindow().getDecorView(), R.id.tv_user_name).equals(me.username));
        Backend.await(() -> text(screen.getWindow().getDecorView(), R.id.tvDescription).equals(" ...more"));
        // The img_buy view is the one pressed here to close the screen, which must then be
        // finishing.
        click(screen.findViewById(R.id.img_buy));
        assertTrue(screen.isFinishing());
    }

    /** The view of the page the pager shows now. */
    private static View currentPage(ViewPager pager) {
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem()).getView();
    }

    private static String tabCount(TabLayout tabs, int position) {
        // Each tab carries a custom view whose tv_beam_count text is the count it shows.
        return text(tabs.getTabAt(position).getCustomView(), R.id.tv_beam_count);
    }

    @Test
    public void contentTabsCountAndListTheAccountsBeamsAndTheDeviceContent() throws Exception {
        Accounts me = Accounts.create("pat", "");
        // The created beam's data supplies the id and uuid used for the device content below.
        JsonObject beam = me.call("POST", "api/v1/beam", "{\"imageName\":\"forest.png\",\"type\":\"library\"}").getAsJsonObject("data");
        me.signInApp();
        // The projector holds the beam, sent as the details screen sends it.
        Projector.connect();
        // The leaf names the beam by id and uuid and goes through the LE service as a
        // default-source transfer. The wait then needs Projector.sent to count exactly one
        // ACTION_BEAM_SENT.
        ContentLeaf onDevice = new ContentLeaf(1, beam.get("id").getAsInt(), beam.get("uuid").getAsLong());
        onDevice.setTransferSource(DataTransferSource.DEFAULT);
        BeamApplication.getLeService().transferContent(onDevice);
        Projector.await(() -> Projector.sent(DataTransferManager.ACTION_BEAM_SENT) == 1);
        MainActivity main = openProfileTab();
        View profile = main.findViewById(R.id.root_container_second_tab);
        TabLayout tabs = profile.findViewById(R.id.tab_layout);
        ViewPager pager = profile.findViewById(R.id.view_pager);

        // Tab 0 counts the one beam and tabs 1 to 3 count none; the wait ends only when both tab 0
        // and tab 3 have loaded.
        Backend.await(() -> tabCount(tabs, 0).equals("1") && tabCount(tabs, 3).equals("0"));
        assertEquals("0", tabCount(tabs, 1));
        assertEquals("0", tabCount(tabs, 2));
        RecyclerView beams = currentPage(pager).findViewById(R.id.rec_view);
        Backend.await(() -> beams.getChildCount() == 1);
        // Tapping the beam's image opens its details screen.
        click(beams.getChildAt(0).findViewById(R.id.iv_beam));
        assertEquals(BeamDetailsActivity.class.getName(), nextScreen(main));

        // Tab 4 lists the device content; idling switches the page before its list is read.
        tabs.getTabAt(4).select();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView device = currentPage(pager).findViewById(R.id.rec_view);
        Backend.await(() -> device.getChildCount() == 1 && tabCount(tabs, 4).equals("1"));
        // The device list is loaded from the server with a where clause on the uuid of the content
        // on the device, here the single beam; %22 is the URL-encoded double quote.
        assertTrue(Backend.server().requestLines().contains("GET /api/v1/account/content/device?limit=100&include=[%22user%22]&where={%22uuid%22:["
                + beam.get("uuid").getAsLong() + "]}"));
    }

    @Test
    public void myBeamsWithoutADeviceOffersTheBuyLink() throws Exception {
        // This test connects no projector, and the device tab must show its top view and a buy
        // link.
        Accounts.create("pat", "").signInApp();
        MainActivity main = openProfileTab();
        View profile = main.findViewById(R.id.root_container_second_tab);
        ((TabLayout) profile.findViewById(R.id.tab_layout)).getTabAt(4).select();
        shadowOf(Looper.getMainLooper()).idle();

        View page = currentPage(profile.findViewById(R.id.view_pager));
        // The tappable span in the buy text opens the store address in a view intent.
        assertEquals(View.VISIBLE, page.findViewById(R.id.top).getVisibility());
        TextView buy = page.findViewById(R.id.tv_click_here);
        ((Spanned) buy.getText()).getSpans(0, buy.length(), ClickableSpan.class)[0].onClick(buy);
        assertEquals(Intent.ACTION_VIEW + " https://www.store.example", nextScreen(main));
    }

    private static AlertDialog latestDialog() {
        // Idling first lets a dialog posted to the main looper appear; the cast throws
        // ClassCastException if the latest dialog is of another kind.
        shadowOf(Looper.getMainLooper()).idle();
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static boolean blocked(Accounts me, Accounts other) {
        // Searches the raw JSON of the first 100 blocked users for "id": followed by the id and a
        // comma, so id 4 matches "\"id\":4," but not "\"id\":42,".
        return me.call("GET", "api/v1/account/blacklist/user?page=1&limit=100", null).toString().contains("\"id\":" + other.id + ",");
    }

    @Test
    public void anotherUsersProfileFollowsStreamsFlagsAndBlocks() throws Exception {
        Accounts me = Accounts.create("pat", "");
        Accounts other = Accounts.create("oli", SHORT_LINES);
        // The other account has one beam, giving a tab count of 1, and the short description cut
        // down to " ...more".
        other.call("POST", "api/v1/beam", "{\"imageName\":\"forest.png\",\"type\":\"library\"}");
        me.signInApp();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        OtherProfileActivity.launch(host, other.id);
        Intent launch = shadowOf(host).getNextStartedActivity();
        OtherProfileActivity profile = Robolectric.buildActivity(OtherProfileActivity.class, launch).setup().get();
        View root = profile.getWindow().getDecorView();

        Backend.await(() -> text(root, R.id.tv_user_name).equals(other.username) && tabCount(profile.findViewById(R.id.tab_layout), 0).equals("1"));
        Backend.await(() -> text(root, R.id.tvDescription).equals(" ...more"));
        TextView description = profile.findViewById(R.id.tvDescription);
        ((Spanned) description.getText()).getSpans(0, description.length(), ClickableSpan.class)[0].onClick(description);
        UserDescriptionActivity full = Robolectric.buildActivity(UserDescriptionActivity.class, shadowOf(profile).getNextStartedActivity()).setup().get();
        assertEquals(SHORT_LINES, text(full.getWindow().getDecorView(), R.id.tv_user_description));
        Backend.await(() -> squareImage(profile.findViewById(R.id.img_beam)));

        // Streaming a user who is not followed shows the must-follow message instead of starting
        // anything.
        click(profile.findViewById(R.id.img_beam_stream));
        assertEquals(profile.getString(R.string.beam_stream_must_follow),
                ((TextView) latestDialog().findViewById(android.R.id.message)).getText().toString());
        latestDialog().dismiss();
        click(profile.findViewById(R.id.tv_is_follow));
        Backend.await(() -> text(root, R.id.tv_is_follow).equals("Unfollow"));
        // Once the user is followed, the same icon asks for confirmation. Its positive button
        // makes that user the account's streamer, locally and on the server, and starts
        // StreamPeriodicCheckService.
        click(profile.findViewById(R.id.img_beam_stream));
        assertEquals(profile.getString(R.string.beam_stream_message),
                ((TextView) latestDialog().findViewById(android.R.id.message)).getText().toString());
        latestDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Backend.await(() -> UserData.getUser(profile).getStreamerId() == other.id);
        assertEquals(other.id, me.call("GET", "api/v1/account", null).getAsJsonObject("data").get("streamerId").getAsInt());
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getAllStartedServices().stream()
                .anyMatch(service -> service.getComponent().getClassName().equals(StreamPeriodicCheckService.class.getName())));
        // Unfollowing turns the label back to "Follow".
        click(profile.findViewById(R.id.tv_is_follow));
        Backend.await(() -> text(root, R.id.tv_is_follow).equals("Follow"));

        click(profile.findViewById(R.id.img_settings));
        // Item 1 of the settings menu sends a POST to the block path, yet the server's blacklist
        // still lacks the user and the screen stays open.
        latestDialog().getListView().performItemClick(null, 1, 1);
        // Backend.server gives the stub server whose request log is searched.
        BackendServer server = Backend.server();
        Backend.await(() -> server.requestLines().contains("POST /api/v1/user/" + other.id + "/block"));
        assertFalse(profile.isFinishing());
        assertFalse(blocked(me, other));
        click(profile.findViewById(R.id.img_settings));
        // Item 0 opens a confirmation whose negative button completes the block: the screen
        // finishes and the user appears in the blacklist.
        latestDialog().getListView().performItemClick(null, 0, 0);
        latestDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        Backend.await(profile::isFinishing);
        assertTrue(blocked(me, other));
    }

    /** The blocked users screen as settings opens it, from its "blocked users" row. */
    private static BlockUsersActivity openBlockedUsers() throws Exception {
        // The last settings row is the blocked-users row once the list has loaded. It is scrolled
        // into view and the looper idled so its view holder exists before the click, and the
        // screen is built from the intent settings started.
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        RecyclerView rows = settings.findViewById(R.id.rcv_user_data);
        Backend.await(() -> rows.getAdapter().getItemViewType(rows.getAdapter().getItemCount() - 1) == UserSettingsAdapter.BLOCK_USERS_TYPE);
        rows.scrollToPosition(rows.getAdapter().getItemCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
        click(rows.findViewHolderForAdapterPosition(rows.getAdapter().getItemCount() - 1).itemView.findViewById(R.id.root));
        return Robolectric.buildActivity(BlockUsersActivity.class, shadowOf(settings).getNextStartedActivity()).setup().get();
    }

    private static View userRow(RecyclerView list, String username) {
        // Like row, but it matches tv_user_name, the id the blocked-users rows use.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (text(list.getChildAt(i), R.id.tv_user_name).equals(username)) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    @Test
    public void blockedUsersAreUnblockedAfterConfirmingAndTheLastOneClosesTheScreen() throws Exception {
        Accounts me = Accounts.create("pat", "");
        Accounts first = Accounts.create("bea", "");
        Accounts second = Accounts.create("bea", "");
        me.call("POST", "api/v1/user/" + first.id + "/block", null);
        me.call("POST", "api/v1/user/" + second.id + "/block", null);
        me.signInApp();

        BlockUsersActivity screen = openBlockedUsers();
        RecyclerView list = screen.findViewById(R.id.rec_view);
        // Both blocked users are listed before any unblocking.
        Backend.await(() -> list.getChildCount() == 2);

        // Tapping a row asks for confirmation, and the negative button confirms the unblock,
        // removing both the row and the server entry.
        click(userRow(list, first.username));
        latestDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        Backend.await(() -> list.getChildCount() == 1 && userRow(list, second.username) != null);
        assertFalse(blocked(me, first));
        click(userRow(list, second.username));
        latestDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        // Unblocking the last user finishes the screen.
        Backend.await(screen::isFinishing);
        assertFalse(blocked(me, second));
    }

    @Test
    public void blockedUsersLoadTheSecondPageOnScrollingAndPullingRefreshesTheList() throws Exception {
        Accounts me = Accounts.create("pat", "");
        // 21 blocked accounts, one more than the first page of 20.
        Accounts[] blocked = new Accounts[21];
        for (int i = 0; i < blocked.length; i++) {
            blocked[i] = Accounts.create("bea", "");
            me.call("POST", "api/v1/user/" + blocked[i].id + "/block", null);
        }
        me.signInApp();
        BlockUsersActivity screen = openBlockedUsers();
        RecyclerView list = screen.findViewById(R.id.rec_view);
        Backend.await(() -> list.getAdapter().getItemCount() == 20);

        // Scrolling to index 19, the last item of page one, loads the 21st.
        list.scrollToPosition(19);
        Backend.await(() -> list.getAdapter().getItemCount() == 21);

        // Unblocked on the server without the screen knowing, so only a reload drops the row.
        me.call("DELETE", "api/v1/user/" + blocked[0].id + "/block", null);
        // SwipeRefreshLayout keeps its listener in the private field mListener, which reflection
        // calls the way a pull would.
        SwipeRefreshLayout refresh = screen.findViewById(R.id.swp_layout);
        ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(refresh, "mListener")).onRefresh();
        // The refresh reloads from page one: 20 users remain, exactly one page, and the spinner
        // must have stopped.
        Backend.await(() -> list.getAdapter().getItemCount() == 20 && !refresh.isRefreshing());
        // Scrolling to the top and idling binds the top rows, which must not include the unblocked
        // user.
        list.scrollToPosition(0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(null, userRow(list, blocked[0].username));

        // With the account removed elsewhere, a pull's failed reload stops the spinner and says why.
        me.call("DELETE", "api/v1/account", null);
        // The spinner is turned on by hand as a pull would do, so the wait can see the failed
        // reload turn it off.
        refresh.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(refresh, "mListener")).onRefresh();
        // A snackbar's text view appears to report the failure.
        Backend.await(() -> !refresh.isRefreshing() && screen.findViewById(R.id.snackbar_text) != null);
    }
}
