package com.evlefen.beam;

import static com.evlefen.beam.AuthTest.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.evlefen.beam.presentation.beamDetails.view.BeamDetailsActivity;
import com.evlefen.beam.navigation.Navigation;
import com.evlefen.beam.presentation.image.ImageActivity;
import com.evlefen.beam.presentation.image.editor.EditorActivity;
import com.evlefen.beam.presentation.main.view.MainActivity;
import com.evlefen.beam.presentation.other.user.profile.view.OtherProfileActivity;
import com.evlefen.beam.presentation.search.http.presentation.SearchActivity;
import com.evlefen.beam.presentation.splash.view.SplashActivity;
import com.evlefen.beam.stubs.server.BackendServer;
import com.bumptech.glide.Glide;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

/** The search tab: curated grids, people and beams found by text, clearing, hashtags from the feed. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    /** Glide outlives a test's application: each test starts with its caches and jobs empty. */
    @Before
    public void freshGlide() {
        // Glide keeps static state across the per-test applications; tearing it down stops a
        // former test's loads from landing in this one.
        Glide.tearDown();
    }

    private static MainActivity startMain() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The splash screen starts the next screen after a delay; idling one second of looper time
        // lets that happen, and the recorded intent then builds main.
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        Intent next = shadowOf(splash).getNextStartedActivity();
        return Robolectric.buildActivity(MainActivity.class, next).setup().get();
    }

    /** The main tab bar follows the pager in activity_main, whose pages hold TabLayouts too. */
    private static TabLayout mainTabs(MainActivity main) {
        // Child index 1 of the pager's parent is taken as the main tab bar; reordering those
        // children in the layout breaks every caller.
        return (TabLayout) ((ViewGroup) main.findViewById(R.id.vp_main).getParent()).getChildAt(1);
    }

    /** The list of the page the pager shows now (its adapter marks that page visible to the user). */
    private static RecyclerView currentList(MainActivity main, int pagerId) {
        Fragment search = main.getSupportFragmentManager().findFragmentById(R.id.root_container_search_tab);
        for (Fragment page : search.getChildFragmentManager().getFragments()) {
            // Several child pages can exist at once: the visible hint picks the shown one, and the
            // parent check ties it to the requested pager (beams or users), since both pagers hold
            // pages.
            if (page.getUserVisibleHint() && page.getView() != null && page.getView().getParent() == search.getView().findViewById(pagerId)) {
                return (RecyclerView) page.getView();
            }
        }
        // Null means no page of that pager is shown yet; await conditions test for it before
        // reading rows.
        return null;
    }

    private static View rowNamed(RecyclerView list, String username) {
        // A null list gives null instead of throwing, so this can run inside await conditions
        // before the pager exists.
        for (int i = 0; list != null && i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.tv_user_name);
            if (name != null && name.getText().toString().equals(username)) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    private static String started(MainActivity main) {
        // Each call takes the next recorded start off the queue, so two calls in a row read two
        // different starts.
        return shadowOf(main).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void searchTabShowsItsGridsFindsPeopleAndBeamsAndClearResets() throws Exception {
        Accounts author = Accounts.create("zed", "");
        author.call("POST", "api/v1/beam", "{\"imageName\":\"ocean.png\",\"type\":\"public\",\"title\":\"" + author.username + "\"}");
        Accounts.create("pat", "").signInApp();
        MainActivity main = startMain();
        // Tab 4 is the search tab; the hashtag test finds the main pager on item 4 as well.
        mainTabs(main).getTabAt(4).select();
        View search = main.findViewById(R.id.root_container_search_tab);

        Backend.await(() -> currentList(main, R.id.vp_beams).getChildCount() > 0);
        // The trending label moves the beams pager to page 2; the wait needs both that page and
        // its rows loaded.
        click(search.findViewById(R.id.tvFakeTrending));
        Backend.await(() -> ((ViewPager) search.findViewById(R.id.vp_beams)).getCurrentItem() == 2
                && currentList(main, R.id.vp_beams).getChildCount() > 0);
        click(currentList(main, R.id.vp_beams).getChildAt(0).findViewById(R.id.root));
        assertEquals(BeamDetailsActivity.class.getName(), started(main));

        EditText field = search.findViewById(R.id.edt_search_string);
        field.requestFocus();
        // Typing brings up the user pager, whose first page lists the one beam titled with this
        // name; clicking it opens details, not a profile.
        field.setText(author.username);
        Backend.await(() -> currentList(main, R.id.vp_users) != null && currentList(main, R.id.vp_users).getChildCount() == 1);
        click(currentList(main, R.id.vp_users).getChildAt(0).findViewById(R.id.root));
        assertEquals(BeamDetailsActivity.class.getName(), started(main));
        // The people option lists accounts; the row matching the username opens the profile with
        // the author's id under user_id_key.
        click(search.findViewById(R.id.tv_peoples_check));
        Backend.await(() -> rowNamed(currentList(main, R.id.vp_users), author.username) != null);
        click(rowNamed(currentList(main, R.id.vp_users), author.username));
        Intent profile = shadowOf(main).getNextStartedActivity();
        assertEquals(OtherProfileActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals(author.id, profile.getIntExtra("user_id_key", -1));

        // Clearing empties the field and swaps the user pager back for the beams pager.
        click(search.findViewById(R.id.tv_clear));
        assertEquals("", field.getText().toString());
        assertEquals(View.VISIBLE, search.findViewById(R.id.rl_beams_pager).getVisibility());
        assertEquals(View.GONE, search.findViewById(R.id.rl_user_pager).getVisibility());
    }

    /** The last-comments text of the feed row that shows the given text, once it is laid out. */
    private static TextView feedComment(MainActivity main, String text) {
        // Only rows currently laid out as children are searched; a row outside them is not found
        // and null comes back.
        RecyclerView feed = main.findViewById(R.id.recycler_view_feed);
        for (int i = 0; i < feed.getChildCount(); i++) {
            TextView comments = feed.getChildAt(i).findViewById(R.id.tv_last_comments);
            // Every feed row is expected to have a last-comments view; a row without one would
            // throw here.
            if (comments.getText().toString().contains(text)) {
                return comments;
            }
        }
        return null;
    }

    @Test
    public void aHashtagInTheFeedSearchesItsBeams() throws Exception {
        Accounts author = Accounts.create("zed", "");
        int beam = author.call("POST", "api/v1/beam", "{\"imageName\":\"ocean.png\",\"type\":\"public\",\"title\":\"" + author.username + "\"}")
                .getAsJsonObject("data").get("id").getAsInt();
        // Publishing and then commenting puts the beam in the signed-in account's feed with a
        // hashtag equal to the author's username.
        author.call("POST", "api/v1/beam/" + beam + "/publish", null);
        author.call("POST", "api/v1/beam/" + beam + "/comment", "{\"text\":\"Calm today #" + author.username + "\"}");
        Accounts.create("pat", "").signInApp();
        MainActivity main = startMain();

        Backend.await(() -> feedComment(main, "#" + author.username) != null);
        TextView comment = feedComment(main, "#" + author.username);
        ((Spanned) comment.getText()).getSpans(0, comment.length(), ClickableSpan.class)[0].onClick(comment);
        Backend.await(() -> currentList(main, R.id.vp_users) != null && currentList(main, R.id.vp_users).getChildCount() == 1);

        // The hashtag switches the main pager to the search tab and fills the field with the tag's
        // word, without the hash sign.
        assertEquals(4, ((ViewPager) main.findViewById(R.id.vp_main)).getCurrentItem());
        assertEquals(author.username, ((EditText) main.findViewById(R.id.edt_search_string)).getText().toString());
        click(currentList(main, R.id.vp_users).getChildAt(0).findViewById(R.id.root));
        assertEquals(BeamDetailsActivity.class.getName(), started(main));

        // a hashtag from a beam's details opened by a shared link: the main screen starts with the search
        Navigation.navigateToMainScreenWithSearch(main, author.username);
        // navigateToMainScreenWithSearch only records an intent on the current screen, so a new
        // main screen is built from it to check the search runs at start.
        ActivityController<MainActivity> fresh = Robolectric.buildActivity(MainActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        MainActivity searching = fresh.get();
        Backend.await(() -> currentList(searching, R.id.vp_users) != null && currentList(searching, R.id.vp_users).getChildCount() == 1);
        assertEquals(author.username, ((EditText) searching.findViewById(R.id.edt_search_string)).getText().toString());
        fresh.pause().stop().destroy(); // its start's calls answer no screen after this test
    }

    /** The web image search as the legacy editor opens it; navigateToEditor says where "use" goes. */
    private static SearchActivity openWebSearch(boolean navigateToEditor) {
        // A bare Activity stands in as the caller, so the intent the helper starts can be read
        // from it.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Navigation.navigateToSearchScreen(host, navigateToEditor);
        return Robolectric.buildActivity(SearchActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
    }

    /** Three public beams on seed pictures, all described by one new word; returns the word. */
    private static String picturesOf(String word) {
        Accounts author = Accounts.create(word, "");
        // All three beams share the author's name as title, so searching that word has several
        // pictures to page through.
        for (String image : new String[]{"sunset.png", "ocean.png", "forest.png"}) {
            author.call("POST", "api/v1/beam", "{\"imageName\":\"" + image + "\",\"type\":\"public\",\"title\":\"" + author.username + "\"}");
        }
        return author.username;
    }

    private static Bitmap shown(SearchActivity screen) {
        Drawable drawable = ((ImageView) screen.findViewById(R.id.img)).getDrawable();
        // Null until a result has loaded into the image view; the awaits below depend on that.
        return drawable instanceof BitmapDrawable ? ((BitmapDrawable) drawable).getBitmap() : null;
    }

    @Test
    public void webImageSearchBrowsesTransparentPicturesAndHandsOneToTheEditor() throws Exception {
        String word = picturesOf("kite");
        Accounts.create("pat", "").signInApp();
        SearchActivity screen = openWebSearch(true);

        ((CheckBox) screen.findViewById(R.id.no_bg)).setChecked(true);
        ((EditText) screen.findViewById(R.id.seach)).setText(word);
        Backend.await(() -> shown(screen) != null);
        BackendServer server = Backend.server();
        // With the no-background box checked, the request joins the word and "transparent", asks
        // for png files and starts at result 0.
        assertTrue(server.requestLines().contains("GET /customsearch/v1?key=YOUR_GOOGLE_API_KEY&cx=YOUR_SEARCH_ENGINE_ID&q="
                + word + "%20transparent&searchType=image&start=0&fileType=png"));
        Bitmap first = shown(screen);
        click(screen.findViewById(R.id.next));
        click(screen.findViewById(R.id.next));
        // Bitmaps are compared by identity: after two steps forward, a different object than the
        // first must be shown.
        Backend.await(() -> shown(screen) != null && shown(screen) != first);
        click(screen.findViewById(R.id.prev));
        // After one step back, prev is still visible; it hides only on the first result.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.prev).getVisibility());
        click(screen.findViewById(R.id.prev));
        // Two steps back bring back the very same bitmap object as at first.
        Backend.await(() -> shown(screen) == first);
        assertEquals(View.GONE, screen.findViewById(R.id.prev).getVisibility());

        click(screen.findViewById(R.id.use));
        Backend.await(screen::isFinishing);
        assertEquals(EditorActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        // With the editor as target, "use" leaves the picture in the app's shared preferences:
        // aboveImage is non-empty and search_uri points under /assets/.
        SharedPreferences prefs = screen.getSharedPreferences("com.evlefen.beam.SHARED_PREFERENCES_KEY", Context.MODE_PRIVATE);
        assertTrue(prefs.getString("aboveImage", "").length() > 0);
        assertTrue(prefs.getString("search_uri", "").contains("/assets/"));
    }

    @Test
    public void webImageSearchWithoutResultsSaysSoAndUseHandsThePictureToTheImageScreen() throws Exception {
        String word = picturesOf("kite");
        Accounts.create("pat", "").signInApp();
        SearchActivity screen = openWebSearch(false);

        ((EditText) screen.findViewById(R.id.seach)).setText(word);
        Backend.await(() -> ShadowToast.getTextOfLatestToast() != null);
        // Without the transparent option this word yields no results: a toast says so and the
        // paging controls stay hidden.
        assertEquals(screen.getString(R.string.no_results), ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, screen.findViewById(R.id.navigationContainer).getVisibility());

        ((CheckBox) screen.findViewById(R.id.no_bg)).setChecked(true);
        // The search button runs the query again, now with the transparent option.
        click(screen.findViewById(R.id.searchButton));
        Backend.await(() -> shown(screen) != null);
        click(screen.findViewById(R.id.use));
        Backend.await(screen::isFinishing);
        assertEquals(ImageActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        // With the image screen as target, "use" hands the picture over through the application's
        // current photo data instead of preferences.
        assertTrue(BeamApplication.getInstance().getCurrentPhotoData().length > 0);
    }

    @Test
    public void webImageSearchCancelGoesBackToTheEditor() {
        SearchActivity screen = openWebSearch(true);
        // Cancel finishes the screen and still starts the editor when the editor was the target.
        click(screen.findViewById(R.id.cancelButton));
        assertTrue(screen.isFinishing());
        assertEquals(EditorActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }
}
