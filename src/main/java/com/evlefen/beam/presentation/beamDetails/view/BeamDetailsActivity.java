/*
 * Hosts one BeamDetailsFragment and picks which factory method builds it from extras that the
 * static launch methods put into the starting Intent. The content comes from one source: a news
 * feed item, a beam (optionally just created, with a local GIF or PNG path), or a slide show. A
 * Facebook CallbackManager is created here and shared with the fragment, and activity results are
 * forwarded to both. The activity also exposes two launch flags as getters and shows a success
 * dialog that stops keyboard handling.
 */
package com.evlefen.beam.presentation.beamDetails.view;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.evlefen.beam.AbsActivity;
import com.evlefen.beam.R;
import com.evlefen.beam.api.api.model.Beam;
import com.evlefen.beam.api.api.model.NewsFeed;
import com.evlefen.beam.api.api.model.SlideShow;
import com.evlefen.beam.presentation.SuccessDialog;
import com.facebook.CallbackManager;

import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent;

public class BeamDetailsActivity extends AbsActivity {

    /**
     * Extra keys written by the launch methods and read back in getArgs; both sides must use the
     * same constant.
     */
    public static final String BEAM_KEY = "beam_key";
    public static String SLIDE_SHOW_DELAY_KEY = "SLIDE_SHOW_DELAY_KEY";
    public static final String SLIDESHOW_KEY = "slideshow_key";
    public static final String NEWSFEED_KEY = "news_feed_key";
    public static final String IS_NEWSFEED_KEY = "is_news_feed_key";
    public static String IS_FROM_SLIDE_SHOW_SCREEN_KEY = "IS_FROM_SLIDE_SHOW_SCREEN_KEY";
    public static final String FROM_MY_BEAMS_TAB_KEY = "is_from_my_beams_tab";
    public static final String IS_BEAM_CONTAIN_IN_SLIDESHOW = "is_beam_contain_in_slideshow";

    private Beam beam = null;
    private SlideShow slideShow = null;
    private NewsFeed newsFeed = null;

    private boolean isNewsfeed = false;
    private boolean isFromSlideShowScreen = false;
    private int expressionInterval = 0;

    private boolean isFromMyBeamTab = false;
    private boolean isBeamContainInSlideshow = false;

    private boolean isCreatedBeam;
    private String gifPath;
    private String pngPath;

    public static void launch(@NonNull Context context, @NonNull Beam item) {
        Intent intent = new Intent(context, BeamDetailsActivity.class);
        intent.putExtra(BEAM_KEY, item);

        context.startActivity(intent);
    }

    /**
     * Also records where the beam was opened from; these flags only surface through
     * isFromMyBeamTab() and isBeamContainInSlideshow().
     */
    public static void launch(@NonNull Context context, @NonNull Beam item, boolean isFromMyBeamsTab, boolean isBeamContainInSlideshow) {
        Intent intent = new Intent(context, BeamDetailsActivity.class);
        intent.putExtra(BEAM_KEY, item);
        intent.putExtra(FROM_MY_BEAMS_TAB_KEY, isFromMyBeamsTab);
        intent.putExtra(IS_BEAM_CONTAIN_IN_SLIDESHOW, isBeamContainInSlideshow);

        context.startActivity(intent);
    }

    /**
     * The interval is stored under SLIDE_SHOW_DELAY_KEY and reaches the fragment as
     * expressionInterval.
     */
    public static void launch(@NonNull Context context, @NonNull SlideShow item, boolean isFromSlideShowScreen, int expressionInterval) {
        Intent intent = new Intent(context, BeamDetailsActivity.class);
        intent.putExtra(SLIDESHOW_KEY, item);
        intent.putExtra(IS_FROM_SLIDE_SHOW_SCREEN_KEY, isFromSlideShowScreen);
        intent.putExtra(SLIDE_SHOW_DELAY_KEY, expressionInterval);

        context.startActivity(intent);
    }

    public static void launch(@NonNull Context context, @NonNull NewsFeed item) {
        Intent intent = new Intent(context, BeamDetailsActivity.class);
        intent.putExtra(NEWSFEED_KEY, item);
        // Setting this flag makes onViewReady choose the news feed fragment ahead of any other
        // extra.
        intent.putExtra(IS_NEWSFEED_KEY, true);

        context.startActivity(intent);
    }

    public static void launch(@NonNull Context context, @NonNull NewsFeed item, boolean isFromMyBeamsTab, boolean isBeamContainInSlideshow) {
        Intent intent = new Intent(context, BeamDetailsActivity.class);
        intent.putExtra(NEWSFEED_KEY, item);
        intent.putExtra(IS_NEWSFEED_KEY, true);
        intent.putExtra(FROM_MY_BEAMS_TAB_KEY, isFromMyBeamsTab);
        intent.putExtra(IS_BEAM_CONTAIN_IN_SLIDESHOW, isBeamContainInSlideshow);

        context.startActivity(intent);
    }

    /**
     * The path goes under either the GIF key or the PNG key depending on isGif, so at most one of
     * gifPath and pngPath is non-null in getArgs. A null path leaves both null.
     */
    public static void launch(@NonNull Context context, @NonNull Beam beam, @Nullable String path, boolean isGif, boolean isCreatedBeam) {
        Intent intent = new Intent(context, BeamDetailsActivity.class);
        intent.putExtra(BEAM_KEY, beam);
        if (isGif) {
            intent.putExtra(BeamDetailsFragment.GIF_PATH_KEY, path);
        } else {
            intent.putExtra(BeamDetailsFragment.PNG_PATH_KEY, path);
        }
        intent.putExtra(BeamDetailsFragment.IS_CREATED_BEAM_KEY, isCreatedBeam);

        context.startActivity(intent);
    }

    @Override
    protected void onInitializeInjection() {

    }

    @Override
    protected int onRequestLayout() {
        return R.layout.activity_beam_detail;
    }

    @Override
    protected void onViewReady() {
        // Must run before the fragment choice below, which reads the fields it fills.
        getArgs();

        // Created only if none exists yet; the same instance is handed to the fragment and used in
        // onActivityResult.
        if (callbackManager == null) {
            callbackManager = CallbackManager.Factory.create();
        }

        // Choice order: news feed first, then a beam. A created beam prefers gifPath, then
        // pngPath, then no path, while a beam that is not newly created ignores the paths. With no
        // beam the slide show extras are used, so slideShow is null if none was passed.
        loadFragment(R.id.container, isNewsfeed ?
                BeamDetailsFragment.newInstance(newsFeed, callbackManager) : isBeam() ?
                isCreatedBeam ?
                        gifPath != null ?
                                BeamDetailsFragment.newInstance(beam, gifPath, true, isCreatedBeam, callbackManager) :
                                pngPath != null ?
                                        BeamDetailsFragment.newInstance(beam, pngPath, false, isCreatedBeam, callbackManager) :
                                        BeamDetailsFragment.newInstance(beam, isCreatedBeam, callbackManager) :
                        BeamDetailsFragment.newInstance(beam, callbackManager) :
                BeamDetailsFragment.newInstance(slideShow, isFromSlideShowScreen, expressionInterval, callbackManager));

    }

    public void loadFragment(int container, Fragment fragment) {
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        // Adds rather than replaces and tags the fragment with its class name; onActivityResult
        // finds it by container id instead of the tag.
        transaction.add(container, fragment, fragment.getClass()
                .getSimpleName());
        transaction.commit();
    }

    private void getArgs() {
        Intent intent = getIntent();

        // Absent extras read back as null, false or 0, which the launch overloads that omit them
        // depend on.
        beam = (Beam) intent.getSerializableExtra(BEAM_KEY);
        slideShow = (SlideShow) intent.getSerializableExtra(SLIDESHOW_KEY);
        this.newsFeed = (NewsFeed) intent.getSerializableExtra(NEWSFEED_KEY);
        this.isNewsfeed = intent.getBooleanExtra(IS_NEWSFEED_KEY, false);
        this.isFromSlideShowScreen = intent.getBooleanExtra(IS_FROM_SLIDE_SHOW_SCREEN_KEY, false);
        this.isCreatedBeam = intent.getBooleanExtra(BeamDetailsFragment.IS_CREATED_BEAM_KEY, false);
        this.gifPath = intent.getStringExtra(BeamDetailsFragment.GIF_PATH_KEY);
        this.pngPath = intent.getStringExtra(BeamDetailsFragment.PNG_PATH_KEY);
        this.expressionInterval = intent.getIntExtra(SLIDE_SHOW_DELAY_KEY, 0);
        this.isFromMyBeamTab = intent.getBooleanExtra(FROM_MY_BEAMS_TAB_KEY, false);
        this.isBeamContainInSlideshow = intent.getBooleanExtra(IS_BEAM_CONTAIN_IN_SLIDESHOW, false);

    }

    private boolean isBeam() {
        return beam != null;
    }

    public boolean isFromMyBeamTab() {
        return isFromMyBeamTab;
    }

    public boolean isBeamContainInSlideshow() {
        return isBeamContainInSlideshow;
    }

    public void showSuccessDialog(String message) {
        // When the dialog calls back, keyboard listening is stopped and the keyboard is hidden.
        SuccessDialog successDialog = new SuccessDialog(this, message, () -> {
            unregisterKeyboardEvent();
            hideKeyboard();
        });
        successDialog.show();
    }

    private void unregisterKeyboardEvent() {
        // Registers an empty listener and immediately unregisters it through the handle that
        // registerEventListener returns.
        KeyboardVisibilityEvent.registerEventListener(this, isOpen -> {
        }).unregister();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Facebook results go to callbackManager first, and then the result is passed on to the
        // fragment in the container. callbackManager is set in onViewReady.
        callbackManager.onActivityResult(requestCode, resultCode, data);

        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.container);
        if (fragment != null) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }

}
