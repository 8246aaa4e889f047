/*
 * Hosts the five-tab main screen. A TabLayout with custom tab views drives a non-swipable
 * ViewPager whose pages come from TabPagerAdapter, but selecting the create tab opens the camera
 * instead of paging. When the view is ready, the activity registers a broadcast receiver for
 * device and data-transfer actions, subscribes to the app event bus, builds the pager, and asks
 * the presenter to send device info and fetch settings. The receiver turns broadcasts into
 * dialogs, bus events or a location-permission flow, and location updates from the base activity
 * go to the presenter as panic requests. Each resume and each new intent re-reads intent extras to
 * jump to a tab or run a tag search, and moves off the create tab.
 */
package com.evlefen.beam.presentation.main.view;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.Location;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.BindView;

import com.evlefen.beam.BeamApplication;
import com.evlefen.beam.R;
import com.evlefen.beam.api.data.source.local.StacksSaveManager;
import com.evlefen.beam.eventBus.AppBus;
import com.evlefen.beam.eventBus.events.BeamingEvent;
import com.evlefen.beam.eventBus.events.BluetoothDeleteEvent;
import com.evlefen.beam.eventBus.events.NewsFeedEvent;
import com.evlefen.beam.eventBus.events.RemoveBeamEvent;
import com.evlefen.beam.eventBus.events.UpdateTabCount;
import com.evlefen.beam.navigation.Navigation;
import com.evlefen.beam.presentation.AbsLocationActivity;
import com.evlefen.beam.presentation.SuccessDialog;
import com.evlefen.beam.presentation.TwoOptionDialog;
import com.evlefen.beam.presentation.WarningDialog;
import com.evlefen.beam.presentation.authentication.data.source.AuthRepository;
import com.evlefen.beam.presentation.beamDetails.view.BeamDetailsFragment;
import com.evlefen.beam.presentation.di.DaggerViewComponent;
import com.evlefen.beam.presentation.di.ViewModule;
import com.evlefen.beam.presentation.main.MainContract;
import com.evlefen.beam.presentation.panicButton.view.PanicDeliveredActivity;
import com.evlefen.beam.services.recover.DataRecoverService;
import com.evlefen.beam.util.view.ErrorMessageDialog;
import com.evlefen.beam.util.view.NonSwipableViewPager;
import com.evlefen.beam.util.Const;
import com.bumptech.glide.Glide;
import com.google.firebase.iid.FirebaseInstanceId;

import javax.inject.Inject;

import net.ralphpina.permissionsmanager.PermissionsManager;

public class MainActivity extends AbsLocationActivity implements MainContract.View {

    @Inject
    AuthRepository mAuthRepository;

    @Inject
    MainContract.Presenter presenter;

    @BindView(R.id.vp_main)
    NonSwipableViewPager mainViewPager;

    @BindView(R.id.tab_layout)
    TabLayout tabLayout;

    private static final String TAG = MainActivity.class.getSimpleName();

    /**
     * Created in initPagerAdapter during onViewReady; loadSearchTabWithBeamTag relies on that
     * having run.
     */
    @NonNull
    private TabPagerAdapter tabPagerAdapter;

    /**
     * Registered in initBeamDeviceActionReceiver and unregistered in onDestroy, so it receives
     * broadcasts from onViewReady until destruction.
     */
    @NonNull
    private BroadcastReceiver dataTransferReceiver;

    /**
     * Holds the last interruption or content-load warning; the receiver dismisses it if it is
     * still visible before replacing it, so these warnings do not stack.
     */
    private WarningDialog interruptionDialog;

    /**
     * Set when the user is sent to app settings for the location permission;
     * checkSettingsLocationResult clears it on a later resume once location is enabled, then
     * retries.
     */
    private boolean settingsResult = false;

    /**
     * Starts this activity with no extras, so checkBundle finds nothing to act on.
     */
    public static void launch(@NonNull AppCompatActivity activity) {
        Intent intent = new Intent(activity, MainActivity.class);
        activity.startActivity(intent);
    }

    public static Intent buildLaunchIntent(@NonNull Context context) {
        return new Intent(context, MainActivity.class);
    }

    /**
     * initPagerAdapter adds the tabs and creates tabPagerAdapter, which the tab lookups in
     * onResume and the receiver depend on. The two server calls go through the presenter.
     */
    @Override
    protected void onViewReady() {
        initBeamDeviceActionReceiver();
        AppBus.getBus().register(this);
        initPagerAdapter();
        sendDeviceInfoToServer();
        getSettingFromServer();
    }

    /**
     * Reads the Firebase instance token and the secure Android ID and hands both to the presenter;
     * the token is passed as returned, even if null.
     */
    private void sendDeviceInfoToServer() {
        String fcmID = FirebaseInstanceId.getInstance().getToken();
        String deviceId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);

        presenter.setDeviceInfo(deviceId, fcmID);
    }

    private void getSettingFromServer() {
        presenter.getSettingFromServer();
    }

    /**
     * Each location delivered by the base activity is forwarded as a panic request after the base
     * handling; the null check guards against a presenter that has not been injected yet.
     */
    @Override
    public Location locationUpdating(@NonNull Location location) {
        super.locationUpdating(location);
        if(presenter != null) {
            presenter.sendPanicRequest(location);
        }
        return null;
    }

    @Override
    public void beforeLayout() {
        super.beforeLayout();
    }

    /**
     * Unregisters the receiver registered in onViewReady and stops the presenter, after the base
     * teardown.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(dataTransferReceiver);
        presenter.onStop();
    }

    /**
     * A "true" value under is_reset_camera is used only once: it is overwritten before the camera
     * opens, so the next resume does not open the camera again. A missing key falls back to the
     * default, which does not match.
     */
    @Override
    protected void onResume() {
        super.onResume();
        boolean reset = getSharedPreferences("com.evlefen.beam.SHARED_PREFERENCES_KEY",
                Context.MODE_PRIVATE).getString("is_reset_camera", "").equals("true");
        if (reset) {
            getSharedPreferences("com.evlefen.beam.SHARED_PREFERENCES_KEY",
                    Context.MODE_PRIVATE).edit()
                    .putString("is_reset_camera", "")
                    .apply();
            Navigation.navigateToCameraScreen(this);
        }
        // Next, it asks the presenter to check the login state, retries the location flow if the
        // user is returning from settings, applies any navigation extras, moves off the create
        // tab, and clears the StacksSaveManager singleton.
        presenter.isUserLoggedIn();
        checkSettingsLocationResult();
        checkBundle();
        checkIfEditTabActive();
        StacksSaveManager.getInstance().clear();
    }

    /**
     * Any exception from unregistering from the bus is printed and ignored, so the stop still
     * completes.
     */
    @Override
    protected void onStop() {
        super.onStop();

        try {
            AppBus.getBus().unregister(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        Log.w(TAG, "OnLowMemory");
        // Also tells Glide to clear its memory caches.
        Glide.get(this).onLowMemory();
    }

    /**
     * The fragment in root_container is looked up before the base back handling removes it; if
     * that fragment was a BeamDetailsFragment, the tab bar is made visible again.
     */
    @Override
    public void onBackPressed() {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.root_container);
        super.onBackPressed();
        if (fragment instanceof BeamDetailsFragment) {
            changeTabsVisibility(true);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so that checkBundle reads this intent's extras instead of
        // those of the intent that first started the activity.
        setIntent(intent);
        checkBundle();
        checkIfEditTabActive();
    }

    @Override
    protected void onInitializeInjection() {
        // Builds the view component with this activity in ViewModule, then fills mAuthRepository
        // and presenter.
        DaggerViewComponent.builder()
                .applicationComponent(getApplicationComponent())
                .viewModule(new ViewModule(this))
                .build()
                .inject(this);
    }

    @Override
    public void redirectToLogin() {
        Navigation.navigateToLoginScreen(this);
        // Finishing after starting login keeps back navigation from returning to the main screen.
        finish();
    }

    @Override
    public void changeTabsVisibility(boolean visible) {
        // GONE rather than INVISIBLE, so a hidden tab bar takes no layout space.
        tabLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void renderPanicRequestSent() {
        // The panic-delivered notice is queued through the data transfer manager only when the
        // application's LE service exists; the confirmation screen is shown either way.
        if(BeamApplication.getLeService() != null) {
            BeamApplication.getInstance().getDataTransferManager().sendPanicDeliveredAsQueue(true);

        }
        PanicDeliveredActivity.show(this, getResources().getString(R.string.panic_sent_title),
                getResources().getString(R.string.panic_sent_message));
    }

    @Override
    public void renderError(@NonNull String message) {
        new ErrorMessageDialog(this, message).show();
    }

    /**
     * Shows the tabs, pages to search, then has the adapter run the tag search. The tab position
     * is read after the page switch, and getContainer maps it to a container id; position 4, for
     * example, gives root_container_search_tab.
     */
    public void loadSearchTabWithBeamTag(String tagText) {
        changeTabsVisibility(true);
        mainViewPager.setCurrentItem(TabPagerAdapter.SEARCH_POSITION);
        tabPagerAdapter.loadSearchBeamWithTag(tagText,
                tabLayout.getSelectedTabPosition());
    }

    private void initPagerAdapter() {
        // Tabs must exist before the page-change listener is attached so it has tabs to select.
        // Five pages with an offscreen limit of 5 means all five pages are created up front and
        // none is detached while paging.
        initTabLayout();
        tabPagerAdapter = new TabPagerAdapter(getSupportFragmentManager(),
                5, this);
        mainViewPager.setAdapter(tabPagerAdapter);
        mainViewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        mainViewPager.setOffscreenPageLimit(5);
    }

    /**
     * Moves both the pager and the tab selection to the feed; getTabAt relies on initTabLayout
     * having added the tabs.
     */
    public void loadNewsFeed() {
        mainViewPager.setCurrentItem(TabPagerAdapter.FEED_POSITION);
        tabLayout.getTabAt(TabPagerAdapter.FEED_POSITION).select();
    }

    public void showUserProfileTab() {
        mainViewPager.setCurrentItem(TabPagerAdapter.PROFILE_POSITION);
    }

    private void redirectToFeedScreen() {
        // Acts only when the slide show tab is selected: it posts a NewsFeedEvent and then pages
        // to the feed. From any other tab, nothing happens.
        if (tabLayout.getSelectedTabPosition() == TabPagerAdapter.SLIDE_SHOW_POSITION) {
            AppBus.getBus().post(new NewsFeedEvent());
            mainViewPager.setCurrentItem(TabPagerAdapter.FEED_POSITION);
        }
    }

    private void checkIfEditTabActive() {
        // The create tab's page is an empty DummyFragment, so when that tab is still selected on
        // resume or on a new intent, the screen falls back to the feed.
        if (tabLayout.getSelectedTabPosition() == TabPagerAdapter.CREATE_POSITION) {
            loadNewsFeed();
        }
    }

    /**
     * Each extra is removed once it is handled, so a later onResume with the same intent does not
     * repeat the navigation.
     */
    private void checkBundle() {
        if (getIntent() != null) {
            Bundle bundle = getIntent().getExtras();
            if (bundle != null && bundle.containsKey("SEARCH_STRING_KEY")) {
                String searchString = bundle.getString("SEARCH_STRING_KEY");
                // Posted to the pager's queue, so the search runs after the current main-thread
                // work; the captured string is unaffected by removing the extra on the next line.
                mainViewPager.post(() -> loadSearchTabWithBeamTag(searchString));
                getIntent().removeExtra("SEARCH_STRING_KEY");
            }

            if (bundle != null && bundle.containsKey("EXTRA_FLAG_NAVIGATION")) {
                // A value of 1 opens the feed and 2 opens the profile tab; any other value, such
                // as 0, changes nothing, but the extra is still removed.
                int tabIndex = bundle.getInt("EXTRA_FLAG_NAVIGATION", 0);
                switch (tabIndex) {
                    case 1:
                        loadNewsFeed();
                        break;
                    case 2:
                        showUserProfileTab();
                        break;
                }
                getIntent().removeExtra("EXTRA_FLAG_NAVIGATION");
            }
        }
    }

    /**
     * Tabs are added in the order item_feed, item_profile, item_create, item_quee, item_search.
     * Their positions 0 to 4 must match TabPagerAdapter's position constants.
     */
    private void initTabLayout() {
        View firstTab = LayoutInflater.from(this).inflate(R.layout.item_feed, null);
        tabLayout.addTab(tabLayout.newTab().setCustomView(firstTab));

        View secondTab = LayoutInflater.from(this).inflate(R.layout.item_profile, null);
        tabLayout.addTab(tabLayout.newTab().setCustomView(secondTab));

        View thirdTab = LayoutInflater.from(this).inflate(R.layout.item_create, null);
        tabLayout.addTab(tabLayout.newTab().setCustomView(thirdTab));

        View forthTab = LayoutInflater.from(this).inflate(R.layout.item_quee, null);
        tabLayout.addTab(tabLayout.newTab().setCustomView(forthTab));

        View fifthTab = LayoutInflater.from(this).inflate(R.layout.item_search, null);
        tabLayout.addTab(tabLayout.newTab().setCustomView(fifthTab));
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);

        // Selecting create opens the camera and leaves the pager on its previous page; on return,
        // onResume's checkIfEditTabActive switches to the feed. Selecting profile also posts
        // UpdateTabCount.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                int position = tab.getPosition();
                if (position == TabPagerAdapter.CREATE_POSITION) {
                    Navigation.navigateToCameraScreen(MainActivity.this);
                } else {
                    mainViewPager.setCurrentItem(position);
                }
                if (position == TabPagerAdapter.PROFILE_POSITION) {
                    AppBus.getBus().post(new UpdateTabCount());
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) { }

            // Reselecting does nothing, so tapping the create tab while it is still selected does
            // not open the camera again.
            @Override
            public void onTabReselected(TabLayout.Tab tab) { }
        });
    }

    /**
     * onReceive matches the action name case-insensitively. With no handler given at registration,
     * it runs on the main thread, so dialogs and tab changes happen directly.
     */
    private void initBeamDeviceActionReceiver() {
        dataTransferReceiver =  new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                    // After a beam is sent, it shows the congratulation, leaves the slide show tab
                    // for the feed if that tab is selected, and notifies subscribers with
                    // BeamingEvent.
                    if(intent.getAction().equalsIgnoreCase("ACTION_BEAM_SENT")) {
                        new SuccessDialog(
                                MainActivity.this,
                                getResources().getString(R.string.congrats_beaming),
                                () -> {}
                        ).show();
                        redirectToFeedScreen();
                        AppBus.getBus().post(new BeamingEvent());
                    } else if (intent.getAction().equalsIgnoreCase("android-er.ACTION_BEAM_REMOVED") || intent.getAction().
                            equalsIgnoreCase("android-er.ACTION_SLIDE_SHOW_REMOVED")) {
                        // Both removal actions post the same RemoveBeamEvent.
                        AppBus.getBus().post(new RemoveBeamEvent());
                    } else if (intent.getAction().equalsIgnoreCase("android-er.ACTION_GIF_REMOVING_START")){
                        // The start of GIF removal posts BluetoothDeleteEvent(false) plus
                        // RemoveBeamEvent; the finish action below posts only
                        // BluetoothDeleteEvent(true).
                        AppBus.getBus().post(new BluetoothDeleteEvent( false));
                        AppBus.getBus().post(new RemoveBeamEvent());
                    } else if (intent.getAction().equalsIgnoreCase("android-er.ACTION_GIF_REMOVING_FINISHED")) {
                        AppBus.getBus().post(new BluetoothDeleteEvent(true));
                    } else if (intent.getAction().equalsIgnoreCase("ACTION_NO_FREE_SPACE")) {
                        new SuccessDialog(
                                getResources().getString(R.string.no_free_space_title),
                                getResources().getString(R.string.no_free_space_message),
                                MainActivity.this,
                                () -> {}
                        ).show();
                    } else if (intent.getAction().equalsIgnoreCase("android-er.ACTION_SEND_PANIC_REQUEST")) {
                        // There are three paths. If the permission is granted, locationAllowed
                        // runs at once. If the user chose never to be asked, app settings open and
                        // settingsResult lets onResume continue later. Otherwise the permission is
                        // requested, and a grant calls locationAllowed while a denial calls
                        // onPermissionsDenied(-1).
                        Log.e(getClass().getSimpleName(), "panic event received on main activity");
                        if(!PermissionsManager.get().isLocationGranted()) {
                            if(PermissionsManager.get().neverAskForLocation(MainActivity.this)) {
                                Log.e(getClass().getSimpleName(), "location permission denied");
                                // Set before leaving for settings so that
                                // checkSettingsLocationResult can resume the flow when the
                                // activity comes back.
                                settingsResult = true;
                                PermissionsManager.get().intentToAppSettings(MainActivity.this);
                            } else {
                                Log.e(getClass().getSimpleName(), "ask for location permission");
                                PermissionsManager.get()
                                        .requestLocationPermission()
                                        .subscribe(permissionsResult -> {
                                            if(permissionsResult.isGranted()) {
                                                locationAllowed();
                                            } else {
                                                onPermissionsDenied(-1);
                                            }
                                        });
                            }
                        } else {
                            Log.e(getClass().getSimpleName(), "location permission granted");
                            locationAllowed();
                        }
                    } else if (intent.getAction().equalsIgnoreCase("LOW_BATTERY_LVL")) {
                        new ErrorMessageDialog(MainActivity.this,
                                getResources().getString(R.string.low_battery_message))
                                .withTitle(getResources().getString(R.string.low_battery_title))
                                .show();
                    } else if (intent.getAction().equalsIgnoreCase("ACTION_DATA_INTERRUPTION")) {
                        Log.d(TAG, "ACTION_DATA_INTERRUPTION intent");
                        String reuploadObjectStr = null;
                        // The re-upload payload is optional; without EXTRA_PARAM1, the dialog
                        // receives null.
                        if (intent.getExtras() != null && intent.hasExtra("EXTRA_PARAM1")) {
                            reuploadObjectStr = intent.getExtras().getString("EXTRA_PARAM1", null);
                        }
                        // An earlier warning that is still visible is dismissed first, so the new
                        // one replaces it.
                        if(interruptionDialog != null && interruptionDialog.isVisible()) {
                            interruptionDialog.dismiss();
                        }
                        interruptionDialog = WarningDialog.newInstance(getResources()
                                        .getString(R.string.data_reupload_content), getResources().getString(R.string.warning_interruption),
                                reuploadObjectStr);
                        interruptionDialog.show(getSupportFragmentManager(), null);
                    }  else if (intent.getAction().equalsIgnoreCase("ACTION_DATA_CONTENT_LOAD")) {
                        Log.d(TAG, "ACTION_DATA_CONTENT_LOAD intent");
                        if(interruptionDialog != null && interruptionDialog.isVisible()) {
                            interruptionDialog.dismiss();
                        }
                        // Same replacement as above, but this warning carries no re-upload
                        // payload.
                        interruptionDialog = WarningDialog.newInstance(getResources()
                                        .getString(R.string.warning_content_loading), getResources().getString(R.string.reupload_title));
                        interruptionDialog.show(getSupportFragmentManager(), null);
                    } else if (intent.getAction().equalsIgnoreCase("ACTION_DATA_REUPLOAD")) {
                        Log.d(TAG, "ACTION_DATA_REUPLOAD intent");
                        // OK starts DataRecoverService with KEY_REUPLOAD set to true; Cancel
                        // clears the stored recover content through the shared preference manager.
                        new TwoOptionDialog(
                                getResources().getString(R.string.reupload_title),
                                getResources().getString(R.string.reupload_message),
                                MainActivity.this,
                                new TwoOptionDialog.OnOkCancelClick() {
                                    @Override
                                    public void onOkClick() {
                                        Intent dataRecoverService = new Intent(MainActivity.this, DataRecoverService.class);
                                        dataRecoverService.putExtra("KEY_REUPLOAD", true);
                                        startService(dataRecoverService);
                                    }

                                    @Override
                                    public void onCancelClick() {
                                        BeamApplication app = (BeamApplication) MainActivity.this.getApplication();
                                        app.getComponent().getSharedPrefManager().clearRecoverContent();
                                    }
                                }).show();
                    }
            }
        };

        // Every action handled in onReceive must be added here, or the receiver never sees it.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android-er.ACTION_BEAM_REMOVED");
        intentFilter.addAction("android-er.ACTION_GIF_REMOVING_START");
        intentFilter.addAction("android-er.ACTION_GIF_REMOVING_FINISHED");
        intentFilter.addAction("android-er.ACTION_SLIDE_SHOW_REMOVED");
        intentFilter.addAction("ACTION_BEAM_SENT");
        intentFilter.addAction("LOW_BATTERY_LVL");
        intentFilter.addAction("ACTION_NO_FREE_SPACE");
        intentFilter.addAction("android-er.ACTION_SEND_PANIC_REQUEST");
        intentFilter.addAction("ACTION_DATA_INTERRUPTION");
        intentFilter.addAction("ACTION_DATA_CONTENT_LOAD");
        intentFilter.addAction("ACTION_DATA_REUPLOAD");

        // Registered with Const.BROADCAST_PERMISSION as the required sender permission, so only
        // senders holding that permission reach the receiver.
        registerReceiver(dataTransferReceiver, intentFilter, Const.BROADCAST_PERMISSION, null);
    }

    private void updateBeamedListOnServer() {
        if (presenter != null) {
            presenter.updateBeamedListOnServer();
        }
    }

    private void locationAllowed() {
        Log.e(getClass().getSimpleName(), "request location permission");
        // Asks for coarse location through the base activity's requestPermission.
        requestPermission(new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}, 21);
    }

    private void checkSettingsLocationResult() {
        // Runs on every resume. Only when the user has come back from settings and location is
        // enabled is the flag cleared and the request retried; otherwise the flag stays set for a
        // later resume.
        if(settingsResult && isLocationEnabled(this)) {
            settingsResult = false;
            locationAllowed();
        }
    }

    @Override
    protected int onRequestLayout() {
        return R.layout.activity_main;
    }
}
