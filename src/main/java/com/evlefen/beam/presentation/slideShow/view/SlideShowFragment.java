/*
 * Drives the slide-show building screen by passing every trigger to the injected presenter.
 * Triggers come from lifecycle callbacks, Otto bus events and broadcasts from the Bluetooth device
 * service. onViewReady registers on the bus, sets up the tabs and drag target, and hands the
 * argument slide show and its interval to the presenter before asking for initial data. It then
 * registers the broadcast receiver, and onDestroyView undoes the bus and receiver registration and
 * stops the presenter. Each onStart asks the service to read the device, and each onResume
 * rebuilds the adapters, checks for updates and shows the saved device content again.
 */
package com.evlefen.beam.presentation.slideShow.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.View;

import com.evlefen.beam.BeamApplication;
import com.evlefen.beam.api.api.model.Beam;
import com.evlefen.beam.api.api.model.SlideShow;
import com.evlefen.beam.api.data.source.local.SharedPrefManager;
import com.evlefen.beam.eventBus.AppBus;
import com.evlefen.beam.eventBus.events.BeamSaveEvent;
import com.evlefen.beam.eventBus.events.BeamingEvent;
import com.evlefen.beam.eventBus.events.DonateAction;
import com.evlefen.beam.eventBus.events.NewsFeedEvent;
import com.evlefen.beam.eventBus.events.ProfileEvent;
import com.evlefen.beam.eventBus.events.RemoveBeamEvent;
import com.evlefen.beam.eventBus.events.RemoveContentEvent;
import com.evlefen.beam.presentation.beamDetails.view.BeamDetailsActivity;
import com.evlefen.beam.presentation.beamDetails.view.DonateDialog;
import com.evlefen.beam.presentation.di.DaggerViewComponent;
import com.evlefen.beam.presentation.di.ViewModule;
import com.evlefen.beam.presentation.slideShow.SlideShowContract;
import com.evlefen.beam.util.Const;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

/**
 * Views, adapters and the presenter come from SlideShowView; the presenter is set by the Dagger
 * component built in onInitializeInjection.
 */
public class SlideShowFragment extends SlideShowView
        implements SlideShowContract.Screen {

    private static final String TAG = "SlideShowFragment";
    private static final String SLIDE_SHOW_KEY = "SLIDE_SHOW_KEY";
    /**
     * Sent to BeamDetailsActivity when the drag target holds exactly one beam, so that beam opens
     * alone instead of as a slide show.
     */
    public static final String ONE_BEAM_IN_SLIDE_SHOW = "SINGLE_BEAM_IN_SLIDESHOW_OPEN_IT";

    /**
     * Kept so onDestroyView can unregister the same instance; it stays null until initIdsReceiver
     * runs.
     */
    private BroadcastReceiver retrieveContentIdsReceiver; // retrieving ids from beam device service


    /**
     * @param slideShow - slide show object passed to the screen in arguments.
     */
    @NonNull
    public static SlideShowFragment newInstance(@NonNull final SlideShow slideShow) {
        // Fragment arguments survive recreation, so the slide show stored here is still there when
        // getIntentData reads it back under SLIDE_SHOW_KEY.
        SlideShowFragment slideShowFragment = new SlideShowFragment();
        Bundle args = new Bundle();
        args.putSerializable(SLIDE_SHOW_KEY, slideShow);
        slideShowFragment.setArguments(args);
        return slideShowFragment;
    }

    public static SlideShowFragment newInstance() {
        SlideShowFragment slideShowFragment = new SlideShowFragment();
        // An empty bundle rather than none, so getIntentData can read getArguments() without a
        // null check; the lookup then gives a null slide show and an interval of 10.
        Bundle args = new Bundle();
        slideShowFragment.setArguments(args);
        return slideShowFragment;
    }

    @Override
    protected void onViewReady() {
        // getIntentData runs before getInitialData, so the slide show and interval are already on
        // the presenter when initial data is requested.
        AppBus.getBus().register(this);
        enableButtons(false);
        initView();
        getIntentData();
        getInitialData();
        checkActivity();
        initIdsReceiver();
    }

    @Override
    public void onStart() {
        super.onStart();
        // The reply comes back as a LAST_WRITTEN_DATE broadcast to the receiver that onViewReady
        // registered.
        getLastWrittenDate(); // asks beam device service to read device content
    }

    private void initView() {
        setTabViews();
        initTargetDragAdapter();
        initClickHere();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The adapters are created again on every resume, and then the presenter is told to
        // refresh.
        initBeamsAdapter();
        initSlideShowsAdapter();
        initGifsAdapter();
        initDonatedBeamsAdapter();
        initMyContentAdapter();

        presenter.needToUpdate();
        presenter.checkForUpdates(); // each onResume need to check if we have updates

        displaySavedDeviceContent(); // display saved beam
    }

    private void checkActivity() {
        // Showing back button only when hosted by SlideShowActivity
        if (getActivity() instanceof SlideShowActivity) {
            imgBack.setVisibility(View.VISIBLE);
        } else {
            imgBack.setVisibility(View.GONE);
        }
    }

    private void displaySavedDeviceContent() {

        // When the device is connected, load the content by the ids saved in shared preferences.
        // Without saved content an empty id list is used.
        SharedPrefManager sharedPrefManager = SharedPrefManager.getInstance(getActivity());
        // Both flags must be true; if either is false, no content request is made at all.
        boolean isNeedShowSaved = sharedPrefManager.isDeviceConnected() && sharedPrefManager.isNowConnected();
        if (isNeedShowSaved) {

            // getDeviceContent is read twice. When connected, the presenter is always called, with
            // an empty array if nothing was saved.
            long[] ids = sharedPrefManager.getDeviceContent() != null ?
                                        sharedPrefManager.getDeviceContent().getIds() : new long[]{};

            // saved beamed content ids
            presenter.getContentByIds(ids);
        }
    }

    @Subscribe
    public void beamingFinished(@NonNull BeamingEvent event) {
        // we need to load beams, because user have new number after beaming
        presenter.getBeams(1, true);

        // if tab my beams was shown, we need to update content that we have new stickers or gifs.
        if (tabLayout.getSelectedTabPosition() == 4
                && presenter != null) {
            // The no-argument overload is used here, unlike the id-array form used for saved or
            // broadcast ids.
            presenter.getContentByIds();
        }
    }

    @Subscribe
    public void removeBeamEvent(@NonNull RemoveBeamEvent event) {
        // Only logs; a RemoveBeamEvent triggers no refresh.
        Log.e(TAG, "remove beam event");
    }

    @Subscribe
    public void removeBeamEvent(@NonNull RemoveContentEvent event) {
        // A removal from the device alone leaves the tabs as they are. A library removal, alone or
        // together with the device, flags every tab for update.
        if (event.isFromLibrary() || event.isRemoveFromDeviceAndLibrary()) {
            presenter.needToUpdate(); // update all tabs
        }
    }

    @Subscribe
    public void beamingEvent(@NonNull NewsFeedEvent event) {
        Log.e(TAG, "new slide show beamed event");
        clearClick(); // remove all added to slide show drag and drop targets
    }

    @Subscribe
    public void beamShouldUpdate(@NonNull ProfileEvent event) {
        Log.e(TAG, "update beams event");
        // Same refresh pair as onResume: flag for update, then check for updates.
        presenter.needToUpdate();
        presenter.checkForUpdates();
    }

    @Subscribe
    public void tabsShouldUpdate(@NonNull BeamSaveEvent event) {
        Log.d(TAG, "tabsShouldUpdate beamSaveEvent isgif: " + event.isGif());
        // A saved beam, GIF or not, refreshes the tabs in the same way as a profile change.
        presenter.needToUpdate();
        presenter.checkForUpdates();
    }

    @Subscribe
    public void needToUpdateDonateTab(@NonNull DonateAction donateAction) {
        // Flags only the donate tab and does not call checkForUpdates, unlike the profile and save
        // handlers.
        presenter.needToUpdateDonate();
    }

    @Override
    protected void onInitializeInjection() {
        BeamApplication app = BeamApplication.get(getContext());
        // The component combines the application component with a ViewModule bound to this screen
        // and injects the presenter field.
        DaggerViewComponent.builder()
                .applicationComponent(app.getComponent())
                .viewModule(new ViewModule(this))
                .build()
                .inject(this);
    }

    @Override
    public void onDestroyView() {
        // Leaving the bus stops events from reaching a fragment whose views are gone. The receiver
        // is unregistered only if both the activity and the receiver exist.
        AppBus.getBus().unregister(this);
        if (presenter != null) presenter.onStop();

        if (getActivity() != null && retrieveContentIdsReceiver != null) {
            getActivity().unregisterReceiver(retrieveContentIdsReceiver);
        }

        super.onDestroyView();
    }

    @Override
    public void showNext() {
        if (dragTargetAdapter != null) {
            // More than one item opens slide-show mode, exactly one opens that beam on its own,
            // and zero does nothing.
            if (dragTargetAdapter.getRealItemCount() > 1) {
                // A clock tag of 0 falls back to 10: tag 0 gives 10 and tag 30 gives 30. The tag
                // must hold an Integer or the cast fails.
                int timeInterval = (Integer) clockImageView.getTag() == 0 ? 10 : (Integer) clockImageView.getTag();
                BeamDetailsActivity.launch(getContext(),
                        dragTargetAdapter.getSlideShow(),
                        true,
                        timeInterval);
            } else if (dragTargetAdapter.getRealItemCount() == 1) {
                // Only the first entry is read because the count is exactly one.
                Beam singleInSlideShowBeam = (Beam) dragTargetAdapter.getSlideShow().getBeams().get(0);
                BeamDetailsActivity.launch(getContext(), singleInSlideShowBeam,
                        ONE_BEAM_IN_SLIDE_SHOW, false, false);
            }
        }
    }

    @Override
    public void openBrowser(@NonNull String url) {
        openUrlInBrowser(url);
    }


    // region Beam Device Service
    @Override
    public void getIdsFromBeamDevice() {
        // Hides myBeamsTop and then sends the same readDeviceContent(false) request as
        // getLastWrittenDate. With no service, nothing is sent and no broadcast follows.
        Log.e(TAG, "get beam device content ids");
        myBeamsTop.setVisibility(View.GONE);
        if (BeamApplication.getLeService() != null) {
            BeamApplication.getLeService().readDeviceContent(false);
        }
    }

    @Override
    public void getLastWrittenDate() {
        Log.e(TAG, "getLastWrittenDate");
        if (BeamApplication.getLeService() != null) {
            BeamApplication.getLeService().readDeviceContent(false);
        }
    }
    // endregion

    @Override
    protected void showDonateDialog(@NonNull final List<Beam> beamList) {
        // The donate callback ignores count and goes on with the whole list; cancel does nothing.
        new DonateDialog(getContext(), beamList.size(), new DonateDialog.DonateDialogCallback() {
            @Override
            public void donate(int count) {
                goToDonateBeamsScreen(beamList); // go to website
            }

            @Override
            public void cancel() {

            }
        }).show();

    }

    /**
     * That method for beams donation.
     */
    private void goToDonateBeamsScreen(List<Beam> beamList) {
        // The token is read once and reused for every URL.
        String authToken = presenter.getAuthToken();

        // collect the donation url of each beam
        List<String> donationUrlList = new ArrayList<>();
        for (Beam beam : beamList) {
            donationUrlList.add(beam.getDonationUrl());
        }

        // open browser for each donated beam with a valid url
        for (int i = 0; i < donationUrlList.size(); i++) {
            String beamDonateUrl = donationUrlList.get(i);
            // A beam with a null or empty URL is skipped, and all beams are skipped if the token
            // is null or empty. For example, URL U with token T opens U?T.
            if (authToken != null && beamDonateUrl != null
                    && !authToken.equals("") && !beamDonateUrl.equals("")) {
                String fullDonateUrl = beamDonateUrl + "?" + authToken;
                // One DonateAction is posted per opened URL, so two valid beams open two browser
                // intents and flag the donate tab twice.
                AppBus.getBus().post(new DonateAction());
                openUrlInBrowser(fullDonateUrl); // open browser
            }
        }
    }

    /**
     * That method getting initial data for slide show screen.
     */
    private void getInitialData() {
        // Returns quietly if injection has not set the presenter.
        if (presenter == null) return;

        presenter.getInitialData();
    }

    /**
     * Open link in browser.
     */
    private void openUrlInBrowser(@NonNull String url) {
        // ACTION_VIEW lets the system choose the app that opens the URL; startActivity throws
        // ActivityNotFoundException if none can.
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    /**
     * Saved ids devices listener.
     */
    private void initIdsReceiver() {
        retrieveContentIdsReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Actions are matched case-insensitively against the two strings in the filter.
                if (intent.getAction().equalsIgnoreCase("ACTION_CONTENT_IDS")) {
                    Log.d(TAG, "ACTION_CONTENT_IDS received");

                    long[] ids = intent.getLongArrayExtra("ACTION_CONTENT_IDS");
                    // A broadcast without an id array is ignored completely, including the update
                    // check.
                    if (ids == null) return;
                    Log.e(getClass().getCanonicalName(), "ids: " + ids.length);
                    if (presenter != null) {
                        presenter.getContentByIds(ids);
                    }

                    presenter.checkForUpdates();
                } else if (intent.getAction().equalsIgnoreCase
                        ("android-er.LAST_WRITTEN_DATE")) {
                    Log.d(TAG, "ACTION_LAST_WRITTEN_DATE received");
                    // if the received date equals the saved one, no need to load same content
                    int savedWrittenDate = SharedPrefManager.getInstance(getActivity()).getLastWrittenDate();
                    int receivedWrittenDate = intent.getIntExtra(
                            "android-er.EXTRA_DATA", -1);

                    if (savedWrittenDate != receivedWrittenDate) {
                        presenter.checkIfIsNewContentOnDevice(
                                intent.getIntExtra("android-er.EXTRA_DATA", 0));
                    } else {
                        displaySavedDeviceContent();
                    }
                }
            }
        };

        // intent filter is needed for listening only this two events
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("ACTION_CONTENT_IDS");
        intentFilter.addAction("android-er.LAST_WRITTEN_DATE");
        // Only senders holding Const.BROADCAST_PERMISSION reach the receiver, and the null handler
        // makes onReceive run on the main thread.
        getActivity().registerReceiver(retrieveContentIdsReceiver, intentFilter, Const.BROADCAST_PERMISSION, null);
    }

    private void getIntentData() {
        // Null when the fragment was built with the no-argument newInstance; the presenter then
        // receives null.
        SlideShow slideShow = (SlideShow) getArguments().getSerializable(SLIDE_SHOW_KEY);
        presenter.setSlideShow(slideShow);

        // slide show interval data
        int interval = 10;
        if (slideShow != null && slideShow.getProperties() != null) {
            interval = slideShow.getProperties().getTimeInterval();
        }
        presenter.setSlideShowInterval(interval);
    }
}
