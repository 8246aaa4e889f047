/*
 * Shows one tab of a user's content as a three-column RecyclerView grid. The type argument picks
 * the mode: TYPE_MY_BEAM shows content read from a connected device through ContentAdapter, and
 * every other type shows a paged list of beams or slideshows through ListBeansAdapter. onViewReady
 * registers on the bus and a broadcast receiver, reads the arguments and builds the adapter, then
 * gives type, launch mode and user id to the presenter and loads page 1. The presenter answers
 * through the ListBeamsContract.View callbacks such as addBeams and renderContent. Bus events and
 * device broadcasts trigger reloads, and the bus, receiver and presenter are released in
 * onDestroyView.
 */
package com.evlefen.beam.presentation.profile.presentation.view.list.beams.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;

import com.evlefen.beam.AbsFragment;
import com.evlefen.beam.BeamApplication;
import com.evlefen.beam.R;
import com.evlefen.beam.api.api.model.Beam;
import com.evlefen.beam.api.api.model.NewsFeed;
import com.evlefen.beam.api.api.model.SlideShow;
import com.evlefen.beam.api.data.source.local.SharedPrefManager;
import com.evlefen.beam.eventBus.AppBus;
import com.evlefen.beam.eventBus.events.BeamSaveEvent;
import com.evlefen.beam.eventBus.events.BeamingEvent;
import com.evlefen.beam.eventBus.events.DeviceContentEvent;
import com.evlefen.beam.eventBus.events.DonateAction;
import com.evlefen.beam.eventBus.events.ProfileEvent;
import com.evlefen.beam.eventBus.events.RemoveBeamEvent;
import com.evlefen.beam.eventBus.events.RemoveContentEvent;
import com.evlefen.beam.eventBus.events.UpdateLikeEvent;
import com.evlefen.beam.presentation.beamDetails.view.BeamDetailsActivity;
import com.evlefen.beam.presentation.di.DaggerViewComponent;
import com.evlefen.beam.presentation.di.ViewModule;
import com.evlefen.beam.presentation.profile.presentation.view.list.beams.ListBeamsContract;
import com.evlefen.beam.presentation.search.view.usersTab.view.ContentAdapter;
import com.evlefen.beam.util.PaginationBeamsListener;
import com.evlefen.beam.util.view.SpacesItemDecoration;
import com.evlefen.beam.util.Const;
import com.squareup.otto.Subscribe;

import java.util.List;

import javax.inject.Inject;

public class ListBeamsFragment extends AbsFragment implements ListBeamsContract.View {
    public static final String TYPE_BEAM_KEY = "beam_type";
    public static final String LAUNCH_MODE = "launch_mode_key";
    public static final String USER_ID_KEY = "user_id";
    /**
     * Launch modes; only LAUNCH_MODE_PROFILE makes a BeamSaveEvent reload the list.
     */
    public static final int LAUNCH_MODE_PROFILE = 1;
    public static final int LAUNCH_MODE_OTHER_PROFILE = 2;
    /**
     * Values of the type argument, which is also passed to the presenter and to ListBeansAdapter;
     * TYPE_MY_BEAM alone switches to the device content grid.
     */
    public static final int TYPE_BEAM = 0;
    public static final int TYPE_SLIDESHOW = 1;
    public static final int TYPE_GIF = 2;
    public static final int TYPE_DONATE = 3;
    public static final int TYPE_MY_BEAM = 4;

    @Inject
    ListBeamsContract.Presenter presenter;
    /**
     * Assigned only by initContentAdapter; the beams path builds its own local manager instead.
     */
    GridLayoutManager gridLayoutManager;
    @BindView(R.id.rec_view)
    RecyclerView recyclerView;
    @BindView(R.id.top)
    View myBeamsTop;
    @BindView(R.id.tv_click_here)
    TextView clickHereTextView;
    @BindView(R.id.progress_bar)
    ProgressBar progressBar;

    /**
     * Stays null on the TYPE_MY_BEAM tab, so like updates, refreshBeams, addBeams and addSlideshow
     * do nothing there.
     */
    @Nullable
    private ListBeansAdapter adapter;

    /**
     * Set only on the TYPE_MY_BEAM tab; renderContent drops feeds on any other tab.
     */
    @Nullable
    private ContentAdapter contentAdapter;

    /**
     * Null on the TYPE_MY_BEAM tab, where no paging is set up.
     */
    @Nullable
    PaginationBeamsListener paginationListener;

    // Fields
    int type = 0;
    /**
     * Defaults until getArgs overwrites them from the arguments bundle.
     */
    int launchMode = LAUNCH_MODE_PROFILE;
    int userId = -1;
    /**
     * Set by a DonateAction on the donate tab and consumed on the next onResume, so the reload
     * waits until the fragment resumes.
     */
    boolean needToUpdateDonateTab = false;

    // Receiver for retrieved IDs
    private BroadcastReceiver retrieveContentIdsReceiver;

    // Shared preferences
    SharedPrefManager sharedPrefManager;
    /**
     * Runs for every preference change but acts only on the CONTENT_IDS key, and hides the spinner
     * only when a non-empty id array is saved; a missing or empty array leaves the spinner as
     * onResume set it. It is live only between onResume and onPause.
     */
    SharedPreferences.OnSharedPreferenceChangeListener sharedPreferenceChangeListener = (sharedPreferences, key) -> {
        if (key.equals("CONTENT_IDS")) {
            final long[] contentIds = sharedPrefManager.getDeviceContent() != null ? sharedPrefManager.getDeviceContent().getIds() : null;
            if (contentIds != null && contentIds.length > 0) {
                setProgressVisible(false);
            }
        }
    };

    /**
     * Stores the three values in the arguments bundle so they survive fragment recreation; getArgs
     * reads them back.
     */
    public static ListBeamsFragment newInstance(int type, int launchMode, int userId) {
        final ListBeamsFragment listBeamsFragment = new ListBeamsFragment();
        final Bundle args = new Bundle();
        args.putInt(TYPE_BEAM_KEY, type);
        args.putInt(LAUNCH_MODE, launchMode);
        args.putInt(USER_ID_KEY, userId);
        listBeamsFragment.setArguments(args);
        return listBeamsFragment;
    }

    @Override
    protected int onRequestLayout() {
        return R.layout.fragment_list_beams;
    }

    @Override
    protected void onViewReady() {
        // The receiver is registered before getLastWrittenDate asks the device to read its
        // content.
        AppBus.getBus().register(this);
        initIdsReceiver();
        initClickHere();
        // Must run before the type check below and before setInfo, which both depend on the
        // arguments.
        getArgs();
        // Must be assigned before displaySavedDeviceContent and onResume use it.
        sharedPrefManager = SharedPrefManager.getInstance(getActivity());
        getLastWrittenDate();
        displaySavedDeviceContent();

        if (type == TYPE_MY_BEAM) {
            initContentAdapter();
        } else {
            initRecyclerView();
        }

        presenter.setInfo(type, launchMode, userId);
        // Page 1 with shouldClean true, so the adapter starts from an empty list.
        presenter.loadBeams(1, true);
    }

    private void displaySavedDeviceContent() {
        // Saved ids are used only when the device is both marked connected and currently
        // connected; otherwise the presenter is not asked for content.
        final boolean isDeviceConnectedNow = sharedPrefManager.isDeviceConnected() && sharedPrefManager.isNowConnected();
        if (isDeviceConnectedNow) {
            final long[] arrayOfContentIds = sharedPrefManager.getDeviceContentIds();
            presenter.getContentByIds(arrayOfContentIds);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (needToUpdateDonateTab) {
            // The flag is cleared first, so one DonateAction gives exactly one reload.
            needToUpdateDonateTab = false;
            refreshBeams();
        }

        // Any other tab, a disconnected device, or a stored non-zero date hides the spinner
        // instead.
        final boolean isEmptyDeviceContent = type == TYPE_MY_BEAM
                && sharedPrefManager.isDeviceConnected()
                && sharedPrefManager.isNowConnected()
                && sharedPrefManager.getLastWrittenDate() == 0;

        if (isEmptyDeviceContent) {
            setProgressVisible(true); //ask device for any available content till new LAST_WRITTEN_DATE comes
        } else {
            setProgressVisible(false);
        }

        // Listen for saved device content changes
        sharedPrefManager.registerOnChangeListener(sharedPreferenceChangeListener);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Paired with the registration in onResume.
        sharedPrefManager.unRegisterOnChangeListener(sharedPreferenceChangeListener);
    }

    @Override
    public void onDestroyView() {
        AppBus.getBus().unregister(this);
        // Pairs with the registration in initIdsReceiver, called from onViewReady.
        getActivity().unregisterReceiver(retrieveContentIdsReceiver);
        if (presenter != null) {
            presenter.onStop();
        }
        super.onDestroyView();
    }

    @Override
    protected void onInitializeInjection() {
        // Builds the view component with this fragment as the view and fills the @Inject presenter
        // field.
        BeamApplication app = (BeamApplication) getActivity().getApplication();
        DaggerViewComponent.builder()
                .applicationComponent(app.getComponent())
                .viewModule(new ViewModule(this))
                .build()
                .inject(this);
    }

    @Subscribe
    public void beamingFinished(@NonNull BeamingEvent event) {
        // Reload My Beams content after beaming
        if (type == TYPE_MY_BEAM && presenter != null) {
            // Uses the presenter's no-argument overload rather than passing ids.
            presenter.getContentByIds();
        }
    }

    @Subscribe
    public void beamUpdated(@NonNull ProfileEvent event) {
        refreshBeams();
    }

    @Subscribe
    public void updateTabsAfterBeamDeleting(@NonNull RemoveBeamEvent event) {
        // Refresh all tabs after a beam was deleted
        refreshBeams();
        // Besides reloading the list, asks the device to read its content again.
        getLastWrittenDate();
    }

    @Subscribe
    public void likeUpdateEvent(@NonNull UpdateLikeEvent event) {
        if (adapter != null) {
            // Updates the like state of the matching item in place, without a reload.
            adapter.updateInfo(event.getId(), event.isSingleBeam(), event.isLiked());
        }
    }

    @Subscribe
    public void beamShouldUpdate(@NonNull BeamSaveEvent event) {
        Log.e(this.getClass().getSimpleName(), "beamShouldUpdate");
        Log.e("Event", "BeamSlideshowSaveEvent:" + type);
        // Saves reload only the signed-in user's own profile lists.
        if (launchMode == LAUNCH_MODE_PROFILE) {
            refreshBeams();
        }
    }

    @Subscribe
    public void removeContentEvent(@NonNull RemoveContentEvent event) {
    }

    @Subscribe
    public void needToUpdateDonateTab(@NonNull DonateAction action) {
        // Only the donate tab records the pending reload.
        if (type == TYPE_DONATE) {
            needToUpdateDonateTab = true;
        }
    }

    private void initRecyclerView() {
        // The type tells the adapter which items it holds; beam and slideshow taps open the detail
        // screen.
        adapter = new ListBeansAdapter(getContext(),
                new ListBeansAdapter.ListBeamsListener() {
                    @Override
                    public void onBemaClick(@NonNull Beam beam) {
                        loadBeamDetail(beam);
                    }

                    @Override
                    public void onSlideShowClick(@NonNull SlideShow slideShow) {
                        loadSlideShowDetail(slideShow);
                    }
                },
                type
        );

        recyclerView.setAdapter(adapter);
        int spacesInPixels = getResources().getDimensionPixelSize(R.dimen.spacing_thin);
        GridLayoutManager gridLayoutManager = getGridLayoutManager();
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.addItemDecoration(new SpacesItemDecoration(spacesInPixels, false));

        // Each further page is appended with shouldClean false; refreshBeams resets this listener
        // so page counting starts again at 1.
        paginationListener = new PaginationBeamsListener(gridLayoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                if (presenter != null) {
                    presenter.loadBeams(page, false);
                }
            }
        };
        recyclerView.addOnScrollListener(paginationListener);
    }

    // Get arguments
    private void getArgs() {
        final Bundle args = getArguments();
        type = args.getInt(TYPE_BEAM_KEY);
        launchMode = args.getInt(LAUNCH_MODE);
        userId = args.getInt(USER_ID_KEY);
    }

    public void loadBeamDetail(@NonNull Beam beam) {
        BeamDetailsActivity.launch(getContext(), beam);
    }

    public void loadSlideShowDetail(@NonNull SlideShow slideShow) {
        // A slideshow without properties opens with a time interval of 0.
        BeamDetailsActivity.launch(getContext(), slideShow, false, slideShow.getProperties() != null ? slideShow.getProperties().getTimeInterval() : 0);
    }

    /**
     * View events
     */

    @Override
    public void deviceNotConnected() {
        // Hides the grid and shows the top panel while no device is connected.
        recyclerView.setVisibility(View.GONE);
        myBeamsTop.setVisibility(View.VISIBLE);
    }

    @Override
    public void getIdsFromBeamDevice() {
        recyclerView.setVisibility(View.VISIBLE);
        myBeamsTop.setVisibility(View.GONE);
        // With no LE service available, nothing is read and the grid stays as it is.
        if (BeamApplication.getLeService() != null) {
            BeamApplication.getLeService().readDeviceContent(false);
        }
    }

    @Override
    public void openInBrowser(@NonNull String url) {
        openUrlInBrowser(url);
    }

    @Override
    public void getContentBySavedIds(long[] ids) {
        if (presenter != null) {
            presenter.getContentByIds(ids);
        }
    }

    @Override
    public void getLastWrittenDate() {
        if (BeamApplication.getLeService() != null) {
            BeamApplication.getLeService().readDeviceContent(false);
        }
    }

    @Override
    public void renderContent(@NonNull List<NewsFeed> feeds) {
        if (contentAdapter != null) {
            contentAdapter.setFeeds(feeds);
        }
    }

    @Override
    public void renderContentCount(int contentCount) {
        // Other screens learn the count of content stored on the device through the bus.
        AppBus.getBus().post(new DeviceContentEvent(contentCount));// post count of content that is on device
    }

    @Override
    public void setProgressVisible(boolean isVisible) {
        if (isVisible) {
            progressBar.setVisibility(View.VISIBLE);
        } else {
            progressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void addBeams(@NonNull List<Beam> beams, boolean shouldClean) {
        // The top panel is shown only on the TYPE_MY_BEAM tab.
        myBeamsTop.setVisibility(type == TYPE_MY_BEAM ? View.VISIBLE : View.GONE);
        if (adapter != null && recyclerView != null) {
            if (shouldClean) {
                // On a full replace, cached item views from the previous contents are dropped
                // before the new list is set.
                recyclerView.getRecycledViewPool().clear();
            }
            adapter.addBeams(beams, shouldClean);
        }
    }

    @Override
    public void addSlideshow(@NonNull List<SlideShow> slidesShow, boolean shouldClean) {
        if (adapter != null && recyclerView != null) {
            if (shouldClean) {
                recyclerView.getRecycledViewPool().clear();
            }
            adapter.addSlideshow(slidesShow, shouldClean);
        }
    }

    /**
     * Additional
     */

    private GridLayoutManager getGridLayoutManager() {
        // Three columns, matching the grid in initContentAdapter.
        return new NpaGridLayoutManager(getContext(), 3);
    }

    // Formatting Text Views
    private void initClickHere() {
        final String textAll = getResources().getString(R.string.click_here_to_buy);
        final String textPart = "Click here";
        SpannableString text = new SpannableString(textAll);
        // The resource text must contain the literal "Click here"; for example, with "Please Click
        // here" from is 7 and to is 17.
        int from = text.toString().indexOf(textPart);
        int to = from + textPart.length();
        text.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                if (presenter != null) {
                    // Goes through the presenter, which calls back openInBrowser.
                    presenter.openUrlInBrowser("https://www.store.example");
                }
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                // Underline and colour make the span look like a link.
                ds.setUnderlineText(true);
                ds.setColor(ContextCompat.getColor(getContext(), R.color.com_facebook_blue));
            }
        }, from, to, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        clickHereTextView.setText(text);
        // Without LinkMovementMethod the TextView would not deliver taps to the ClickableSpan.
        clickHereTextView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    private void openUrlInBrowser(@NonNull String url) {
        // Opens the url with whatever activity handles ACTION_VIEW.
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    // Init contentAdapter
    private void initContentAdapter() {
        contentAdapter = new ContentAdapter(getContext(), false, true);
        gridLayoutManager = new GridLayoutManager(getContext(), 3);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setAdapter(contentAdapter);
        // Spaces between grid items
        int spacesInPixels = getResources().getDimensionPixelSize(R.dimen.spacing_tiny);
        recyclerView.addItemDecoration(new SpacesItemDecoration(spacesInPixels, false));
    }

    // Prepare receiver to get content ids and last written date from the device
    private void initIdsReceiver() {
        retrieveContentIdsReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // If the stored last written date differs from the broadcast one (-1 when absent),
                // the presenter checks for new content; for example, stored 5 and received 7 calls
                // checkIfIsNewContentOnDevice(7). Equal dates just show the saved content again.
                if (intent.getAction().equalsIgnoreCase("android-er.LAST_WRITTEN_DATE")) {
                    if (SharedPrefManager.getInstance(getActivity()).getLastWrittenDate()
                            != intent.getExtras().getInt("android-er.EXTRA_DATA", -1)) {
                        presenter.checkIfIsNewContentOnDevice(intent.getIntExtra("android-er.EXTRA_DATA", 0)); // check for new beams
                    } else {
                        displaySavedDeviceContent();
                    }
                } else if (intent.getAction().equalsIgnoreCase("ACTION_CONTENT_IDS")) {
                    // Ids pushed by the device service go straight to the presenter.
                    final long[] ids = intent.getLongArrayExtra("ACTION_CONTENT_IDS");
                    if (presenter != null) {
                        presenter.getContentByIds(ids);
                    }
                }
            }
        };
        final IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("ACTION_CONTENT_IDS");
        intentFilter.addAction("android-er.LAST_WRITTEN_DATE");
        // Registered with Const.BROADCAST_PERMISSION, so only senders holding that permission are
        // delivered.
        getActivity().registerReceiver(retrieveContentIdsReceiver, intentFilter, Const.BROADCAST_PERMISSION, null);
    }

    // Reloads beams starting from the first page
    private void refreshBeams() {
        // Does nothing on the TYPE_MY_BEAM tab. Otherwise it clears the list, resets paging, and
        // reloads page 1 as a full replace.
        if (adapter != null) {
            adapter.clear();
            if (paginationListener != null) {
                paginationListener.resetState();
            }
            presenter.loadBeams(1, true);
        }
    }
}
