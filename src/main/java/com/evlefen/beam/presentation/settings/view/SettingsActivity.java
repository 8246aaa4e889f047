/*
 * Settings screen for a paired device and the signed-in account. It shows the device's brightness,
 * auto-adjust, dim level, dim and auto-off timers, battery and firmware, and lists profile,
 * linking, invite and privacy rows through UserSettingsAdapter. Device readings arrive as
 * broadcasts that onResume registers and onPause removes; each one updates the widgets and the
 * shared currentDeviceParams, which getDeviceSettings replays when it does not read the device
 * live. User edits go from the widget listeners to the presenter and the application's data
 * transfer manager, and device writes first pass checkIfBeamingNow, which blocks them and restores
 * the stored value while a transfer runs. One timerRestart field chains the read, reconnect and
 * connection-lost timeouts, and account deletion is a dialog chain that passes back and forth
 * between this view and the presenter.
 */
package com.evlefen.beam.presentation.settings.view;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.evlefen.beam.AbsActivity;
import com.evlefen.beam.BeamApplication;
import com.evlefen.beam.R;
import com.evlefen.beam.UserData;
import com.evlefen.beam.api.data.source.local.SharedPrefManager;
import com.evlefen.beam.api.data.source.remote.DataApiClient;
import com.evlefen.beam.eventBus.AppBus;
import com.evlefen.beam.eventBus.events.DeviceUnpairedEvent;
import com.evlefen.beam.eventBus.events.HideBlockBtn;
import com.evlefen.beam.eventBus.events.ProfileEvent;
import com.evlefen.beam.eventBus.events.StreamEvent;
import com.evlefen.beam.glide.CustomGlideUrl;
import com.evlefen.beam.glide.GlideOptionsUtils;
import com.evlefen.beam.navigation.Navigation;
import com.evlefen.beam.presentation.SpinnerView;
import com.evlefen.beam.presentation.SuccessDialog;
import com.evlefen.beam.presentation.TwoOptionDialog;
import com.evlefen.beam.presentation.WarningDialog;
import com.evlefen.beam.presentation.authentication.data.source.AuthRepositoryImpl;
import com.evlefen.beam.presentation.authentication.facebookLogin.FacebookBeamLogin;
import com.evlefen.beam.presentation.authentication.facebookLogin.LogInToBeamServer;
import com.evlefen.beam.presentation.beam.stream.view.BeamStreamActivity;
import com.evlefen.beam.presentation.block.users.view.BlockUsersActivity;
import com.evlefen.beam.presentation.di.DaggerViewComponent;
import com.evlefen.beam.presentation.di.ViewModule;
import com.evlefen.beam.presentation.panicButton.view.PanicActivity;
import com.evlefen.beam.presentation.profile.model.UserProfileModel;
import com.evlefen.beam.presentation.settings.SettingsContract;
import com.evlefen.beam.presentation.settings.data.UserSettings;
import com.evlefen.beam.presentation.settings.pairDevice.data.BeamDevice;
import com.evlefen.beam.presentation.settings.pairDevice.data.DeviceParams;
import com.evlefen.beam.presentation.settings.pairDevice.data.FilterBeamDeviceRepositoryImpl;
import com.evlefen.beam.presentation.settings.pairDevice.view.PairDeviceActivity;
import com.evlefen.beam.presentation.settings.view.adapter.UserSettingsAdapter;
import com.evlefen.beam.presentation.settings.view.dialog.AccountRemovedDialog;
import com.evlefen.beam.presentation.settings.view.dialog.ConfirmRemoveAccountDialog;
import com.evlefen.beam.presentation.settings.view.dialog.HowRemoveAccountDialog;
import com.evlefen.beam.presentation.settings.view.dialog.RemoveAccountDialog;
import com.evlefen.beam.presentation.settings.view.dialog.RemoveAccountWithDescriptionDialog;
import com.evlefen.beam.presentation.splash.InfoDialog;
import com.evlefen.beam.presentation.tutorials.view.TutorialsActivity;
import com.evlefen.beam.services.LockerTread;
import com.evlefen.beam.services.recover.DataRecoverService;
import com.evlefen.beam.usecase.LinkFacebookAccountUseCase;
import com.evlefen.beam.usecase.LinkTwitterAccountUseCase;
import com.evlefen.beam.util.SimpleCheckLocationIsOn;
import com.evlefen.beam.util.SimplePermissionTool;
import com.evlefen.beam.util.Validator;
import com.evlefen.beam.util.VersionComparator;
import com.evlefen.beam.util.view.ErrorMessageDialog;
import com.evlefen.beam.util.Const;
import com.bumptech.glide.Glide;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import javax.inject.Inject;

import retrofit2.Retrofit;

/**
 * The activity is its own listener for both seek bars, both radio groups and the auto-adjust
 * checkbox. The two onCheckedChanged overloads are told apart by parameter type: RadioGroup for
 * the timers, CompoundButton for the checkbox.
 */
public class SettingsActivity extends AbsActivity
        implements SettingsContract.View, SeekBar.OnSeekBarChangeListener, RadioGroup.OnCheckedChangeListener, CompoundButton.OnCheckedChangeListener {

    /**
     * Request code for the contacts permission asked for in inviteViaPhone;
     * onRequestPermissionsResult opens the SMS invite only when this code comes back granted.
     */
    private static final int RC_CONTACTS_PERMISSION = 5;

    /**
     * Same text as the platform's READ_CONTACTS permission name, passed to both the check and the
     * request so they always refer to one permission.
     */
    private static final String PERMISSION_READ_CONTACTS = "android.permission.READ_CONTACTS";

    private static final String TAG = SettingsActivity.class.getSimpleName();
    /**
     * Thirty seconds in milliseconds, as Timer.schedule expects; connectToDevice waits this long
     * for a connect broadcast before showing the connection-lost layout.
     */
    private static final long TIMEOUT_DELAY = 30 * 1000;

    /**
     * Set by the adapter's bio and user-name callbacks when an update is requested, not when it
     * succeeds, and never reset here; backClick and onBackPressed post a ProfileEvent when either
     * flag is true.
     */
    private boolean bioWasUpdated = false;
    private boolean userNameWasUpdated = false;
    /**
     * Created on the first blocked edit and then reused, so repeated blocked edits during a
     * transfer show one dialog instead of stacking new ones.
     */
    private ErrorMessageDialog errorMessageDialog = null;
    /**
     * The single pending timer for this screen. getDeviceSettings arms a 5 second connect step and
     * connectToDevice arms the 30 second connection-lost step, each cancelling the previous timer
     * first; a connect broadcast, an auto-adjust broadcast and onDestroy also cancel it.
     */
    private Timer timerRestart = null;
    /**
     * Built on the main thread at the end of onViewReady and used only to delay the server
     * brightness update; startTimerForBrightnessUpdate needs it to exist.
     */
    private Handler handler;

    /**
     * True from the erase confirmation until attemptToFinalizeDeviceErasedDialogProcess or
     * onDestroy clears it. While it is true the back key is ignored, and connection broadcasts are
     * treated as the end of the erase.
     */
    private boolean isErasingInProcess;

    /**
     * Filled by onInitializeInjection. Most calls still check it for null, so a missing presenter
     * turns clicks into no-ops rather than crashes.
     */
    @Inject
    SettingsContract.Presenter presenter;

    @BindView(R.id.ly_settings)
    View settingsContainer;
    @BindView(R.id.ly_buttons)
    View buttonsContainer;
    @BindView(R.id.rl_connecting_to_device)
    RelativeLayout connectingToDeviceLayout;
    @BindView(R.id.scroll_view)
    NestedScrollView scrollView;
    @BindView(R.id.rl_device_connection_lost)
    LinearLayout connectionLostLayout;
    @BindView(R.id.tv_unpair_beam)
    TextView unpairBtn;
    @BindView(R.id.rl_wait_till_connect)
    LinearLayout waitTillConnectLayout;
    @BindView(R.id.tv_build_number)
    TextView buildInfoTextView;
    @BindView(R.id.tv_battery_level)
    TextView batteryLevelTextView;
    @BindView(R.id.pb_battery_level)
    ProgressBar batteryLevelProgress;
    @BindView(R.id.cb_auto_brightness)
    CheckBox autoAdjustCheckBox;
    @BindView(R.id.tv_erase_device)
    TextView tvBtnEraseDevice;
    @BindView(R.id.tv_dim_value)
    TextView dimValueTextView;
    @BindView(R.id.sb_dim_value)
    SeekBar dimSeekBar;
    @BindView(R.id.rg_dim)
    RadioGroup dimeRadioGroup;
    @BindView(R.id.rg_turn_off)
    RadioGroup turnOffRadioGroup;
    @BindView(R.id.sb_brightness)
    SeekBar brightnessSeekBar;
    @BindView(R.id.tv_brightness_percents)
    TextView brightnessTextView;
    @BindView(R.id.tv_beam_name)
    TextView deviceNameTextView;
    @BindView(R.id.img_device)
    ImageView lastBeamImageView;

    /**
     * Cached device settings, loaded from preferences in onViewReady and updated by every settings
     * broadcast. They are written back to preferences only when a firmware revision arrives, and
     * getDeviceSettings replays them when it does not make a live read.
     */
    private DeviceParams currentDeviceParams;

    /**
     * Snapshot that updateBrightness reads when it runs. startTimerForBrightnessUpdate overwrites
     * this field and lastMacAddress before re-posting, so only the last value reaches the server.
     */
    private int lastBrightness;

    private String lastMacAddress;

    @BindView(R.id.rcv_user_data)
    RecyclerView userSettingsRecyclerView;

    /**
     * Null until initAdapter runs; every render method skips its update while it is null.
     */
    @Nullable
    private UserSettingsAdapter userSettingsAdapter;
    /**
     * Kept in a field, unlike the Facebook use case, so onActivityResult can hand the sign-in
     * result to it; it is replaced each time a Twitter link is started.
     */
    LinkTwitterAccountUseCase linkTwitterAccountUseCase;

    /**
     * Last warning dialog shown for an interruption or content-load broadcast. A new broadcast
     * dismisses it if it is visible before showing its own, so only one of these is on screen at a
     * time.
     */
    private WarningDialog interruptionDialog;


    /**
     * Both launch overloads start this screen with a plain explicit intent and no extras; the
     * Context version serves callers that are not an AppCompatActivity.
     */
    public static void launch(@NonNull AppCompatActivity activity) {
        activity.startActivity(new Intent(activity, SettingsActivity.class));
    }

    public static void launch(@NonNull Context context) {
        context.startActivity(new Intent(context, SettingsActivity.class));
    }

    /**
     * Order matters here: the bus is registered before the presenter is asked for data, and
     * currentDeviceParams is loaded before any broadcast or replay can use it. The reconnection
     * flag is cleared while this screen is open; showConnectionLost and onDestroy set it again.
     */
    @Override
    protected void onViewReady() {
        // Sets the label before any firmware revision is known; the firmware broadcast fills that
        // part in later.
        setBuildInfo(542, "");
        AppBus.getBus().register(this);

        currentDeviceParams = SharedPrefManager.getInstance(this).getLastDeviceSettings();

        if (presenter != null) {
            presenter.getProfile();
            presenter.checkWhileDeviceConnecting();
            presenter.getBlockUsersCount();

            // The device-name check gets its own repository, built on an authenticated Retrofit
            // client from AuthRepositoryImpl.
            Retrofit retrofit = DataApiClient.getRetrofit(AuthRepositoryImpl.getSingleton(this), this, true);
            FilterBeamDeviceRepositoryImpl impl = new FilterBeamDeviceRepositoryImpl(retrofit);
            presenter.checkDeviceName(impl);
        }

        SharedPrefManager.getInstance(this).setReconnectionFlag(false);
        initAdapter(this);
        // The stored state is applied before the listener is attached. In the other order,
        // onCheckedChanged would run and send auto-adjust to the device just because the screen
        // opened.
        autoAdjustCheckBox.setChecked(SharedPrefManager.getInstance(this).getAutoBrightnessState());
        autoAdjustCheckBox.setOnCheckedChangeListener(this);
        dimeRadioGroup.setOnCheckedChangeListener(this);
        turnOffRadioGroup.setOnCheckedChangeListener(this);
        // Manual brightness can be changed only while auto-adjust is off, the same rule
        // setAutoBrightness applies when the box is toggled.
        brightnessSeekBar.setEnabled(!autoAdjustCheckBox.isChecked());
        brightnessSeekBar.setOnSeekBarChangeListener(this);
        dimSeekBar.setOnSeekBarChangeListener(this);

        handler = new Handler();
    }

    @OnClick(R.id.tv_help)
    void helpClick() {
        TutorialsActivity.launch(this);
    }

    /**
     * Builds the Dagger view component with this activity as the view, which fills presenter
     * before onViewReady uses it.
     */
    @Override
    protected void onInitializeInjection() {
        DaggerViewComponent.builder()
                .applicationComponent(getApplicationComponent())
                .viewModule(new ViewModule(this))
                .build()
                .inject(this);
    }

    /**
     * The three receivers are rebuilt on every resume and registered with
     * Const.BROADCAST_PERMISSION, so only senders holding that permission reach them. onPause
     * unregisters these same instances, so registration must stay paired with it.
     */
    @Override
    protected void onResume() {
        super.onResume();

        connectDeviceReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Actions are matched case-insensitively; a broadcast with any other action does
                // nothing.
                if (intent.getAction().equalsIgnoreCase("android-er.ACTION_GATT_CONNECTED")) {
                    Log.i(getClass().getCanonicalName(), "[SUCCESS] connected to beam device");
                    // A connect ends the wait, so the pending connect or connection-lost timer
                    // must not fire afterwards.
                    if (timerRestart != null) {
                        timerRestart.cancel();
                    }
                    if (presenter != null) {
                        // The wait before telling the presenter runs on a worker thread, and the
                        // call is posted back with runOnUiThread, so the UI thread is not held up.
                        new Thread(() -> {
                            Log.d("ax", "waiting while BEAM prepare");
                            LockerTread.lockThisThread(10000);
                            runOnUiThread(() -> presenter.deviceConnected());
                        }).start();
                    }
                    // During an erase, a reconnect means the device has come back, so
                    // problemOccurOnBeamErase schedules the erased dialog for 20 seconds later.
                    if (isErasingInProcess) {
                        problemOccurOnBeamErase();
                    }

                } else if (intent.getAction().equalsIgnoreCase("android-er.ACTION_GATT_DISCONNECTED")) {
                    // The build label is reset as soon as the link goes down, until a new firmware
                    // broadcast arrives.
                    setBuildInfo(542, "");
                    Log.e(getClass().getCanonicalName(), "[ERROR] can not connect to beam device");
                    if (presenter != null) {
                        // Preferences decide the layout. A device still marked connected gets the
                        // reconnecting and connection-lost layout; otherwise showUnpair shows the
                        // pair and purchase buttons.
                        if (SharedPrefManager.getInstance(context).isDeviceConnected()) {
                            showConnectionLost();
                        } else {
                            showUnpair();
                        }
                        // Posted so the scroll runs after the visibility changes above have been
                        // laid out.
                        scrollView.post(() -> scrollView.scrollTo(0, 0));
                        // Hides the spinner. During an erase it shows the erased dialog at once
                        // and clears isErasingInProcess; outside an erase it closes any
                        // InfoDialog.
                        attemptToFinalizeDeviceErasedDialogProcess();
                        if (isErasingInProcess) {
                            problemOccurOnBeamErase();
                        }
                    }
                } else if (intent.getAction().equalsIgnoreCase("android-er.ACTION_GATT_NO_DEVICE_ON_THE_AIR")) {
                    // When no device is found on the air, the screen shows the same state as a
                    // lost link and scrolls to the top so the message is visible.
                    showConnectionLost();
                    scrollView.scrollTo(0, 0);
                }
            }
        };

        // Any broadcast in its filter first switches the screen to the settings layout, even when
        // it carries no extras. Each action then updates one widget and the matching field of
        // currentDeviceParams from the "android-er.EXTRA_DATA" extra.
        deviceSettingsReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                showSettingsContainer(true);
                showEraseDeviceButton(true);
                showWaitForConnect(false);
                showButtonsContainer(false);
                if (intent.getExtras() != null) {
                    // Only this branch saves currentDeviceParams to preferences, so values from
                    // the other broadcasts are kept when a firmware revision follows them.
                    // checkMinFWVersion then decides whether the beam button stays enabled.
                    if (intent.getAction().equalsIgnoreCase("android-er.ACTION_FIRWARE_REVISION")) {
                        setBuildInfo(542, intent.getStringExtra("android-er.EXTRA_DATA"));
                        currentDeviceParams.setBuildInfo(intent.getStringExtra("android-er.EXTRA_DATA"));
                        checkMinFWVersion(intent.getStringExtra("android-er.EXTRA_DATA"));
                        SharedPrefManager.getInstance(SettingsActivity.this).setLastDeviceSettings(currentDeviceParams);
                    } else if (intent.getAction().equalsIgnoreCase("android-er.ACTION_AUTO_ADJUST")) {
                        // Only an extra of 1 checks the box; 0 or any other value clears it. The
                        // checkbox listener stays attached, so a change here runs
                        // onCheckedChanged, which stores the state and sends it to the device
                        // unless a transfer is running.
                        setAutoAdjust(intent.getExtras().getInt("android-er.EXTRA_DATA") == 1);
                        currentDeviceParams.setAutoAdjust(intent.getExtras().getInt("android-er.EXTRA_DATA"));
                        // An auto-adjust reply answers the read that getDeviceSettings started, so
                        // the pending connect timer is no longer needed.
                        if (timerRestart != null) {
                            timerRestart.cancel();
                        }
                    } else if (intent.getAction().equalsIgnoreCase("android-er.ACTION_BRIGHTNESS")) {
                        // Brightness is kept in three places: the widget, currentDeviceParams and
                        // preferences. The stored copy is what setBrightness shows, and what the
                        // slider returns to, while a transfer is running.
                        int brightness = intent.getExtras().getInt("android-er.EXTRA_DATA");
                        setBrightness(brightness);
                        currentDeviceParams.setBrighteness(brightness);
                        SharedPrefManager.getInstance(SettingsActivity.this).setDeviceScreenBrightness(brightness);
                    } else if (intent.getAction().equalsIgnoreCase("android-er.ACTION_BATTERY_LEVEL")) {
                        // The battery level is stored in currentDeviceParams only when a presenter
                        // exists to receive it.
                        if (presenter != null) {
                            presenter.batteryLevelReceived(intent.getExtras().getInt("android-er.EXTRA_DATA"));
                            currentDeviceParams.setBatteryLevel(intent.getExtras().getInt("android-er.EXTRA_DATA"));
                        }
                    } else if (intent.getAction().equalsIgnoreCase("android-er.ACTION_DIM_LEVEL")) {
                        // Dim level follows the same three-place pattern as brightness, with
                        // preferences as the fallback for setDimValue during a transfer.
                        int dimLevel = intent.getExtras().getInt("android-er.EXTRA_DATA");
                        setDimValue(dimLevel);
                        SharedPrefManager.getInstance(SettingsActivity.this).setDeviceDimLvl(dimLevel);
                        currentDeviceParams.setDimValue(dimLevel);
                    } else if (intent.getAction().equalsIgnoreCase("android-er.ACTION_AUTO_DIM")) {
                        // setDimCheck selects a radio button, which runs onCheckedChanged for the
                        // dim group; when nothing is beaming, that stores the value and passes it
                        // to presenter.setAutoDim again. The auto-off branch below works the same
                        // way through setTurnOffCheck.
                        setDimCheck(intent.getExtras().getInt("android-er.EXTRA_DATA"));
                        currentDeviceParams.setDimCheck(intent.getExtras().getInt("android-er.EXTRA_DATA"));
                    } else if (intent.getAction().equalsIgnoreCase("android-er.ACTION_DIM_OFF")) {
                        setTurnOffCheck(intent.getExtras().getInt("android-er.EXTRA_DATA"));
                        currentDeviceParams.setTurnOffCheck(intent.getExtras().getInt("android-er.EXTRA_DATA"));
                    }
                }
            }
        };

        // Reacts only to broadcasts that carry extras. Upload start and sent return the layout to
        // the pair buttons, the three data actions show dialogs, and low battery shows an error
        // dialog.
        beamUploadReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent.getExtras() != null) {
                    if (intent.getAction().equalsIgnoreCase("ACTION_BEAM_UPLOAD_START")
                        || intent.getAction().equalsIgnoreCase("ACTION_BEAM_SENT")) {
                        // showUnpair also re-reads the transfer state, so the unpair button is
                        // hidden once an upload is running.
                        showUnpair();
                    } else if (intent.getAction().equalsIgnoreCase("ACTION_DATA_INTERRUPTION")) {
                        Log.d(TAG, "ACTION_DATA_INTERRUPTION intent");
                        String interruptionType = null;
                        if (intent.getExtras() != null && intent.hasExtra("EXTRA_PARAM1")) {
                            interruptionType = intent.getExtras().getString("EXTRA_PARAM1", null);
                        }
                        // Only a visible dialog is dismissed; the reference is then replaced
                        // whether or not the old one was showing.
                        if (interruptionDialog != null && interruptionDialog.isVisible()) {
                            interruptionDialog.dismiss();
                        }
                        // The optional EXTRA_PARAM1 string is passed as the third argument and
                        // stays null when the broadcast leaves it out.
                        interruptionDialog = WarningDialog.newInstance(getResources().getString(R.string.data_reupload_content),
                                getResources().getString(R.string.warning_interruption),
                                interruptionType);
                        interruptionDialog.show(getSupportFragmentManager(), null);
                    } else if (intent.getAction().equalsIgnoreCase("ACTION_DATA_CONTENT_LOAD")) {
                        Log.d(TAG, "ACTION_DATA_CONTENT_LOAD intent");
                        if (interruptionDialog != null && interruptionDialog.isVisible()) {
                            interruptionDialog.dismiss();
                        }
                        interruptionDialog = WarningDialog.newInstance(getResources().getString(R.string.warning_content_loading),
                                getResources().getString(R.string.reupload_title));
                        interruptionDialog.show(getSupportFragmentManager(), null);
                    } else if (intent.getAction().equalsIgnoreCase("ACTION_DATA_REUPLOAD")) {
                        Log.d(TAG, "ACTION_DATA_REUPLOAD intent");
                        // OK starts DataRecoverService with KEY_REUPLOAD set; cancel clears the
                        // stored recover content through the application component's
                        // SharedPrefManager.
                        TwoOptionDialog twoOptionDialog = new TwoOptionDialog(getResources().getString(R.string.reupload_title),
                                getResources().getString(R.string.reupload_message),
                                SettingsActivity.this, new TwoOptionDialog.OnOkCancelClick() {
                            @Override
                            public void onOkClick() {
                                Intent intent = new Intent(SettingsActivity.this, DataRecoverService.class);
                                intent.putExtra("KEY_REUPLOAD", true);
                                startService(intent);
                            }

                            @Override
                            public void onCancelClick() {
                                ((BeamApplication)SettingsActivity.this.getApplication())
                                        .getComponent()
                                        .getSharedPrefManager()
                                        .clearRecoverContent();
                            }
                        });
                        twoOptionDialog.show();
                    } else if (intent.getAction().equalsIgnoreCase("LOW_BATTERY_LVL")) {
                        new ErrorMessageDialog(SettingsActivity.this,
                                getResources().getString(R.string.low_battery_message))
                                .withTitle(getResources().getString(R.string.low_battery_title)).show();
                    }
                }
            }
        };

        // Connection-state actions, handled by connectDeviceReceiver.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android-er.ACTION_GATT_CONNECTED");
        intentFilter.addAction("android-er.ACTION_GATT_DISCONNECTED");
        intentFilter.addAction("android-er.ACTION_GATT_NO_DEVICE_ON_THE_AIR");

        registerReceiver(connectDeviceReceiver, intentFilter, Const.BROADCAST_PERMISSION, null);

        final IntentFilter intentFilter1 = new IntentFilter();
        intentFilter1.addAction("android-er.ACTION_AUTO_ADJUST");
        intentFilter1.addAction("android-er.ACTION_BRIGHTNESS");
        intentFilter1.addAction("android-er.ACTION_BATTERY_LEVEL");
        intentFilter1.addAction("android-er.ACTION_DIM_LEVEL");
        intentFilter1.addAction("android-er.ACTION_AUTO_DIM");
        intentFilter1.addAction("android-er.ACTION_DIM_OFF");
        intentFilter1.addAction("android-er.ACTION_FIRWARE_REVISION");

        // Device-setting actions for deviceSettingsReceiver. The firmware revision action is in
        // this filter too, so a firmware broadcast also switches the screen to the settings
        // layout.
        registerReceiver(deviceSettingsReceiver, intentFilter1, Const.BROADCAST_PERMISSION, null);

        final IntentFilter uploadIntentFilter = new IntentFilter();
        uploadIntentFilter.addAction("ACTION_BEAM_UPLOAD_START");
        uploadIntentFilter.addAction("ACTION_BEAM_SENT");
        uploadIntentFilter.addAction("LOW_BATTERY_LVL");
        uploadIntentFilter.addAction("ACTION_DATA_INTERRUPTION");
        uploadIntentFilter.addAction("ACTION_DATA_CONTENT_LOAD");
        uploadIntentFilter.addAction("ACTION_DATA_REUPLOAD");

        // Upload, low-battery and data-recovery actions for beamUploadReceiver.
        registerReceiver(beamUploadReceiver, uploadIntentFilter, Const.BROADCAST_PERMISSION, null);

        // Checked again on every resume, because a transfer may have started or ended while the
        // screen was in the background.
        updateUnpairButton();
        checkDeviceDescription();
    }

    /**
     * Asks the presenter for the connected device's description by lowercase MAC. Nothing happens
     * when preferences hold no connected device or it has no device record.
     */
    private void checkDeviceDescription() {
        BeamDevice beamDevice = SharedPrefManager.getInstance(this).getConnectedDevice();

        if (beamDevice != null && beamDevice.getDevice() != null) {
            // Lowercased the same way as in startTimerForBrightnessUpdate, so both presenter calls
            // get the address in one form.
            String beamDeviceMacAddress = beamDevice.getDevice().getMacAddress().toLowerCase();
            presenter.getDeviceDescription(beamDeviceMacAddress);
        }
    }

    /**
     * Must undo exactly the three registrations made in onResume; unregistering a receiver that is
     * not registered throws IllegalArgumentException.
     */
    @Override
    protected void onPause() {
        super.onPause();

        unregisterReceiver(connectDeviceReceiver);
        unregisterReceiver(deviceSettingsReceiver);
        unregisterReceiver(beamUploadReceiver);
    }

    /**
     * Results go to callbackManager and to any Twitter link use case before the request code is
     * checked, so their sign-in flows finish whatever code they used. A RESULT_OK from pairing
     * reports a connection. The panic screen's result code carries the button state in
     * "android-er.EXTRA_DATA", read as false when absent.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        callbackManager.onActivityResult(requestCode, resultCode, data);
        if (linkTwitterAccountUseCase != null) {
            linkTwitterAccountUseCase.onActivityResult(requestCode, resultCode, data);
        }

        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == PairDeviceActivity.DEVICE_CONNECTED_CODE) {
                if (presenter != null) {
                    presenter.deviceConnected();
                }
            }
        } else if (resultCode == PanicActivity.CODE_PANIC_STATE) {
            boolean isButtonSet = data.getBooleanExtra("android-er.EXTRA_DATA", false);
            if (presenter != null) {
                presenter.changePanicButtonState(isButtonSet);
            }
        }
    }

    /**
     * Posts the same profile-change event as onBackPressed, then calls finish.
     */
    @OnClick(R.id.img_back)
    void backClick() {
        if (checkThereWereChangesInProfile()) {
            AppBus.getBus().post(new ProfileEvent());
        }

        finish();
    }

    /**
     * Each step runs from the previous step's callback: location services must be on, then the
     * location permission must be granted, and only then is the presenter asked to start pairing.
     */
    @OnClick(R.id.ib_pait_device)
    void pairDeviceClick() {
        SimpleCheckLocationIsOn.checkIsLocationActive(this, R.string.location_must_be_on_,
                R.string.open_location_setting, () ->
                SimplePermissionTool.getPermissionSimple(this, R.string.location_permission_was_denied_, R.string.go_to_app_setting,
                    () -> {
                        if (presenter != null) {
                            presenter.pairDevice();
                        }
                    })
        );
    }

    /**
     * Both unpair entry points open the same confirmation dialog.
     */
    @OnClick(R.id.tv_unpair_beam)
    void unPairDeviceClick() {
        showUnpairedDeviceDialog();
    }

    @OnClick(R.id.btn_purchase)
    void purchaseClick() {
        if (presenter != null) {
            presenter.purchaseClick();
        }
    }

    @OnClick(R.id.tv_connect_unpair)
    void unpair() {
        showUnpairedDeviceDialog();
    }

    /**
     * Does nothing without a presenter. Otherwise it ends the Facebook and Twitter sessions and
     * sets LogInToBeamServer's closing behaviour before the presenter logs out.
     */
    @OnClick(R.id.tv_log_out)
    void logOutClick() {
        if (presenter != null) {
            FacebookBeamLogin.logOut(this);
            LinkTwitterAccountUseCase.twitterLogOut(this);
            LogInToBeamServer.setActivityClosingBehaviour(true);
            presenter.logOut();
        }
    }

    /**
     * Passes the click to the presenter; the confirmation itself is shown by eraseDevice, one of
     * this view's contract methods.
     */
    @OnClick(R.id.tv_erase_device)
    void eraseDeviceClick() {
        if (presenter != null) {
            presenter.attemptEraseDevice();
        }
    }

    @OnClick(R.id.tv_delete_account)
    void deleteAccountClick() {
        if (presenter != null) {
            presenter.attemptRemoveAccount();
        }
    }

    /**
     * Chosen in howToRemoveAccount and read later by removeDialogWithDescription and
     * accountRemoved, so that step must set it before the chain reaches them. It starts as false.
     */
    boolean removeAccountData = false;

    /**
     * Shared by both radio groups, whose button ids are distinct, so one switch covers auto-off
     * and auto-dim. When nothing is beaming, the chosen value is saved and sent; for example,
     * rb_20_min sends 1200 through autoOffChange. When beaming, the group is reset to the stored
     * value. That check() calls this method again, but no second dialog appears while one is
     * showing, and check() on the already selected id does nothing, so it stops there.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Read once so every branch below gets the same answer.
        boolean isBeamingNow = checkIfBeamingNow();
        switch (checkedId) {
            case R.id.rb_never:
                if (!isBeamingNow) {
                    autoOffChange(0);
                } else {
                    setTurnOffCheck(SharedPrefManager.getInstance(SettingsActivity.this).getAutoOffValue());
                }
                break;
            case R.id.rb_5_min:
                if (!isBeamingNow) {
                    autoOffChange(300);
                } else {
                    setTurnOffCheck(SharedPrefManager.getInstance(SettingsActivity.this).getAutoOffValue());
                }
                break;
            case R.id.rb_20_min:
                if (!isBeamingNow) {
                    autoOffChange(1200);
                } else {
                    setTurnOffCheck(SharedPrefManager.getInstance(SettingsActivity.this).getAutoOffValue());
                }
                break;
            case R.id.rb_60_min:
                if (!isBeamingNow) {
                    autoOffChange(3600);
                } else {
                    setTurnOffCheck(SharedPrefManager.getInstance(SettingsActivity.this).getAutoOffValue());
                }
                break;
            case R.id.rb_120_min:
                if (!isBeamingNow) {
                    autoOffChange(7200);
                } else {
                    setTurnOffCheck(SharedPrefManager.getInstance(SettingsActivity.this).getAutoOffValue());
                }
                break;
            case R.id.rb_dim_never:
                if (!isBeamingNow) {
                    dimValueChange(0);
                } else {
                    setDimCheck(SharedPrefManager.getInstance(SettingsActivity.this).getDeviceDimValue());
                }
                break;
            case R.id.rb_dim_5_min:
                if (!isBeamingNow) {
                    dimValueChange(300);
                } else {
                    setDimCheck(SharedPrefManager.getInstance(SettingsActivity.this).getDeviceDimValue());
                }
                break;
            case R.id.rb_dim_20_min:
                if (!checkIfBeamingNow()) {
                    dimValueChange(1200);
                } else {
                    setDimCheck(SharedPrefManager.getInstance(SettingsActivity.this).getDeviceDimValue());
                }
                break;
            case R.id.rb_dim_60_min:
                if (!isBeamingNow) {
                    dimValueChange(3600);
                } else {
                    setDimCheck(SharedPrefManager.getInstance(SettingsActivity.this).getDeviceDimValue());
                }
                break;
            case R.id.rb_dim_120_min:
                if (!isBeamingNow) {
                    dimValueChange(7200);
                } else {
                    setDimCheck(SharedPrefManager.getInstance(SettingsActivity.this).getDeviceDimValue());
                }
                break;
        }
    }

    /**
     * Saves the value before handing it to the presenter. Both steps are skipped without a
     * presenter, so a value is never stored without also being passed on.
     */
    private void dimValueChange(int currentValue) {
        if (presenter != null) {
            SharedPrefManager.getInstance(SettingsActivity.this).setDeviceDimValue(currentValue);
            presenter.setAutoDim(currentValue);
        }
    }

    /**
     * Auto-off version of dimValueChange, with the same order and the same presenter check.
     */
    private void autoOffChange(int currentValue) {
        if (presenter != null) {
            SharedPrefManager.getInstance(SettingsActivity.this).setAutoOffValue(currentValue);
            presenter.setAutoOff(currentValue);
        }
    }

    /**
     * Sets the reconnection flag that onViewReady cleared, stops bus delivery and the presenter,
     * and drops any erase in progress.
     */
    @Override
    public void onDestroy() {
        SharedPrefManager.getInstance(this).setReconnectionFlag(true);
        AppBus.getBus().unregister(this);
        presenter.onStop();
        isErasingInProcess = false;
        // A pending redial or connection timeout would otherwise still reach the link after the
        // screen is gone.
        if (timerRestart != null) {
            timerRestart.cancel();
        }
        super.onDestroy();
    }

    @Override
    public int onRequestLayout() {
        return R.layout.activity_settings;
    }

    /**
     * The result comes back through onActivityResult with DEVICE_CONNECTED_CODE.
     */
    @Override
    public void showPairDevice() {
        PairDeviceActivity.launchForResult(this, PairDeviceActivity.DEVICE_CONNECTED_CODE);
    }

    /**
     * Opens the store page in whatever app handles ACTION_VIEW for that address.
     */
    @Override
    public void purchaseBeam() {
        openUrlInBrowser("https://www.store.example");
    }

    /**
     * Acts only while getLeService() returns a service: the layout switches to the pair buttons
     * and a bond reset is queued on the data transfer manager.
     */
    @Override
    public void unPairDevice(BeamDevice beamDevice) {
        if (BeamApplication.getLeService() != null) {
            showButtonsContainer(true);
            showWaitForConnect(false);
            showSettingsContainer(false);
            showEraseDeviceButton(false);
            BeamApplication.getInstance().getDataTransferManager().bondResetAsQueue();
        }
    }

    /**
     * The label always follows the value; for example, 75 gives "75%". The write to the device is
     * skipped while a transfer runs or when getLeService() returns null.
     */
    @Override
    public void changeBrightness(int currentValue) {
        String value = currentValue + "%";
        brightnessTextView.setText(value);
        if (checkIfBeamingNow()) {
            return;
        }
        if (BeamApplication.getLeService() != null) {
            BeamApplication.getInstance().getDataTransferManager().changeScreenBrightnessAsQueue(currentValue);
        }
    }

    /**
     * The label puts a space before the percent sign, so 80 gives "80 %", while the progress bar
     * takes the raw level.
     */
    @Override
    public void setBatteryLevel(int level) {
        String progress = level + " %";
        batteryLevelTextView.setText(progress);
        batteryLevelProgress.setProgress(level);
    }

    /**
     * While a transfer runs, the label shows the stored preference value, but the slider still
     * moves to intValue. The listener is detached around setProgress so this programmatic move
     * does not reach the seek bar callbacks.
     */
    @Override
    public void setBrightness(int intValue) {
        int storedBrightness = SharedPrefManager.getInstance(this).getDeviceScreenBrightness();
        String value;
        if (!checkIfBeamingNow()) {
            value = intValue + "%";
        } else {
            value = storedBrightness + "%";
        }
        brightnessTextView.setText(value);
        brightnessSeekBar.setOnSeekBarChangeListener(null);
        brightnessSeekBar.setProgress(intValue);
        brightnessSeekBar.setOnSeekBarChangeListener(this);
    }

    /**
     * Same flow as changeBrightness for the dim level, but this label puts a space before the
     * percent sign ("75 %"), unlike setDimValue.
     */
    @Override
    public void changeDimValue(int currentValue) {
        String value = currentValue + " %";
        dimValueTextView.setText(value);
        if (checkIfBeamingNow()) {
            return;
        }
        if (BeamApplication.getLeService() != null) {
            BeamApplication.getInstance().getDataTransferManager().changeDimLevelAsQueue(currentValue);
        }
    }

    /**
     * Dim-slider version of setBrightness, falling back to the stored dim level during a transfer.
     */
    @Override
    public void setDimValue(int intValue) {
        int storedDimValue = SharedPrefManager.getInstance(this).getDeviceDimLvl();
        String value;
        if (!checkIfBeamingNow()) {
            value = intValue + "%";
        } else {
            value = storedDimValue + "%";
        }
        dimValueTextView.setText(value);
        dimSeekBar.setOnSeekBarChangeListener(null);
        dimSeekBar.setProgress(intValue);
        dimSeekBar.setOnSeekBarChangeListener(this);
    }

    /**
     * setChecked runs onCheckedChanged when the state changes, which may send the value back to
     * the device.
     */
    @Override
    public void setAutoAdjust(boolean isChecked) {
        autoAdjustCheckBox.setChecked(isChecked);
    }

    /**
     * Pops the framework fragment back stack, not the support one, before moving to the login
     * screen.
     */
    @Override
    public void logOut() {
        getFragmentManager().popBackStack();
        Navigation.navigateToLoginScreen(this);
    }

    /**
     * Nothing is shown when the share dialog cannot display link content.
     */
    @Override
    public void inviteViaFacebook() {
        ShareDialog shareDialog = new ShareDialog(this);
        if (ShareDialog.canShow(ShareLinkContent.class)) {
            ShareLinkContent linkContent = new ShareLinkContent.Builder()
                    .setContentUrl(Uri.parse("https://www.mydomain.com/myapplink"))
                    .build();
            shareDialog.show(linkContent); // This will launch the share dialog with the link
        }
    }

    /**
     * Devices before Android M grant the permission at install time, so they go straight to the
     * SMS invite. From M on, a missing grant is requested and the answer is handled in
     * onRequestPermissionsResult.
     */
    @Override
    public void inviteViaPhone() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(this, PERMISSION_READ_CONTACTS)
                    != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this,
                        new String[]{PERMISSION_READ_CONTACTS},
                        RC_CONTACTS_PERMISSION);
            } else {
                inviteViaSms();
            }
        } else {
            inviteViaSms();
        }
    }

    /**
     * SimplePermissionTool handles its own request codes first, and the method returns when it
     * reports that it did. After that, any empty or denied result shows the contact-permission
     * error whatever the code; only a grant for RC_CONTACTS_PERMISSION opens the SMS invite.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (SimplePermissionTool.forOnRequestPermissionsResult(this, requestCode)) return;
        if (grantResults.length == 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
            renderError(getString(R.string.enable_contact_permission));
        } else {
            if (requestCode == RC_CONTACTS_PERMISSION) {
                inviteViaSms();
            }
        }
    }

    /**
     * The sms URI has no recipient, so the user picks one in the messaging app, and the body comes
     * from send_message_body. startActivity would throw ActivityNotFoundException if no app
     * handled the intent, hence the resolveActivity check.
     */
    private void inviteViaSms() {
        String link = getResources().getString(R.string.send_message_body);
        Intent sendIntent = new Intent(Intent.ACTION_VIEW);
        sendIntent.setData(Uri.fromParts("sms", "", null));
        sendIntent.putExtra("sms_body",
                link);
        if (sendIntent.resolveActivity(getPackageManager()) != null) {
            startActivity(sendIntent);
        }
    }

    /**
     * Confirming starts the erase and clears the saved content ids at once. The spinner stays up,
     * and later connection broadcasts settle the outcome while isErasingInProcess is true.
     */
    @Override
    public void eraseDevice() {
        InfoDialog.showDialog(this, getStringById(R.string.reset_device), getStringById(R.string.this_erase_all_content_),
                getStringById(R.string.reset_erase), true,
                view -> {
                    isErasingInProcess = true;
                    SpinnerView.show(SettingsActivity.this);

                    BeamApplication.getInstance().getDataTransferManager().getDataTransferHelper().eraseDevice();
                    SharedPrefManager.getInstance(this).saveDeviceContentIds(null);
                });
    }

    /**
     * Uses a Handler on the main thread, so the erased dialog appears 20 seconds after the
     * reconnect that triggered it.
     */
    private void problemOccurOnBeamErase() {
        new Handler().postDelayed(this::attemptToFinalizeDeviceErasedDialogProcess, 20000);
    }

    /**
     * The spinner is hidden either way. The erased dialog appears only while an erase is pending;
     * because the flag is cleared afterwards, a second call closes the InfoDialog instead of
     * showing another.
     */
    private void attemptToFinalizeDeviceErasedDialogProcess() {
        SpinnerView.hide();
        if (isErasingInProcess) {
            InfoDialog.showDialog(this, getStringById(R.string.reset_device), getStringById(R.string.beam_device_has_been_erased), null);
        } else {
            InfoDialog.close();
        }
        isErasingInProcess = false;
    }

    private String getStringById(@StringRes int stringRes) {
        return getResources().getString(stringRes);
    }

    /**
     * First step of deletion: the dialog's confirm calls presenter.howToRemoveAccount, and the
     * view method of the same name shows the next dialog.
     */
    @Override
    public void removeAccount() {
        Log.d("TEST_SETTINGS", "settings Activity removeAccount");
        new RemoveAccountDialog(this, () -> {
            if (presenter != null) {
                presenter.howToRemoveAccount();
            }
        }).show();
    }

    /**
     * Both choices lead to the same confirmation and differ only in removeAccountData, which later
     * goes to removeAccount and to AccountRemovedDialog.
     */
    @Override
    public void howToRemoveAccount() {
        Log.d("TEST_SETTINGS", "settings Activity howToRemoveAccount");
        new HowRemoveAccountDialog(this, new HowRemoveAccountDialog.HowToRemoveAccountCallback() {
            @Override
            public void onDeleteAccountOnly() {
                removeAccountData = false;
                confirmRemove();
            }

            @Override
            public void onDeleteAccountAndData() {
                removeAccountData = true;
                confirmRemove();
            }

            private void confirmRemove() {
                if (presenter != null) {
                    presenter.confirmRemoveAccount();
                }
            }
        }).show();
    }

    /**
     * The presenter checks the entered credentials, and onCredentialsForAccountDeletingChecked
     * handles the outcome.
     */
    @Override
    public void confirmRemoveAccount() {
        Log.d("TEST_SETTINGS", "settings Activity confirmRemoveAccount");
        new ConfirmRemoveAccountDialog(this, (userName, password) -> {
            if (presenter != null) {
                presenter.checkUserCredentialsForAccountDeleting(userName, password);
            }
        }).show();
    }

    /**
     * Valid credentials move on to the description step. Invalid ones show the error and open a
     * fresh credentials dialog, so the user can try again as often as needed. Nothing happens
     * without a presenter.
     */
    @Override
    public void onCredentialsForAccountDeletingChecked(boolean isValid, @StringRes int errorMessageStringId) {
        Log.d("TEST_SETTINGS", "settings Activity onCredentialsForAccountDeletingChecked");
        if (presenter != null) {
            if (isValid) {
                presenter.removeDialogWithDescription();
            } else {
                renderError(getResources().getString(errorMessageStringId));
                new ConfirmRemoveAccountDialog(this, (userName, password) -> {
                    if (presenter != null) {
                        presenter.checkUserCredentialsForAccountDeleting(userName, password);
                    }
                }).show();
            }
        }
    }

    /**
     * The description, which may be empty, goes to removeAccount together with removeAccountData
     * in a single call.
     */
    @Override
    public void removeDialogWithDescription() {
        Log.d("TEST_SETTINGS", "settings Activity removeDialogWithDescription");
        new RemoveAccountWithDescriptionDialog(this, description -> {
            //description can be empty, it is fine
            if (presenter != null) {
                presenter.removeAccount(description, removeAccountData);
            }
        }).show();
    }

    /**
     * The final dialog is told which kind of deletion ran, and closing it logs out through the
     * presenter.
     */
    @Override
    public void accountRemoved() {
        Log.d("TEST_SETTINGS", "settings Activity accountRemoved");
        new AccountRemovedDialog(this, removeAccountData, () -> {
            if (presenter != null) {
                presenter.logOut();
            }
        }).show();
    }

    /**
     * The show methods here only switch between VISIBLE and GONE; GONE also frees the layout
     * space.
     */
    @Override
    public void showButtonsContainer(boolean isVisible) {
        buttonsContainer.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showEraseDeviceButton(boolean isVisible) {
        tvBtnEraseDevice.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showSettingsContainer(boolean isVisible) {
        settingsContainer.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    /**
     * Sends the dim timer to the device unless a transfer is running or getLeService() returns
     * null; setAutoOff below applies the same checks.
     */
    @Override
    public void setAutoDim(int value) {
        if (checkIfBeamingNow()) {
            return;
        }
        if (BeamApplication.getLeService() != null) {
            BeamApplication.getInstance().getDataTransferManager().setAutoDimAsQueue(value);
        }
    }

    @Override
    public void setAutoOff(int value) {
        if (checkIfBeamingNow()) {
            return;
        }
        if (BeamApplication.getLeService() != null) {
            BeamApplication.getInstance().getDataTransferManager().setAutoOffAsQueue(value);
        }
    }

    /**
     * Controls only the connecting layout; showConnectionLost turns it on together with the
     * connection-lost layout.
     */
    @Override
    public void showWaitForConnect(boolean isVisible) {
        connectingToDeviceLayout.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    /**
     * A refused connect attempt is reported to the presenter at once. An accepted one arms the
     * connection-lost timer, which switches the layout on the UI thread unless a connect broadcast
     * cancels it within TIMEOUT_DELAY.
     */
    @Override
    public void connectToDevice() {
        Log.d(SettingsActivity.class.getSimpleName(), "connectToDevice()");
        if (BeamApplication.getLeService() != null) {
            if (!BeamApplication.getLeService().connectToLastKnowDevice("SettingsActivity")) {
                presenter.deviceDisconnected();
            } else {
                //If no response or update info for device within N sec, device maybe got unpaired
                if (timerRestart != null) {
                    timerRestart.cancel();
                }
                timerRestart = new Timer();
                timerRestart.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        SettingsActivity.this.runOnUiThread(() -> {
                            // Skipped when the activity is finishing or restricted, because the
                            // timer can outlive the visible screen.
                            if (!isFinishing() && !isRestricted()) {
                                showConnectionLost();
                            }
                        });
                    }
                }, TIMEOUT_DELAY);
            }
        }
    }

    /**
     * Two paths. If getLeService() returns a service and nothing is beaming, the device is read
     * live: auto-adjust is requested after one second, and after five seconds connectToDevice runs
     * unless an auto-adjust or connect broadcast has cancelled it. connectToDevice then arms the
     * 30 second timer, so the lost layout can appear about 35 seconds after this call. Otherwise
     * the cached currentDeviceParams are replayed into the widgets.
     */
    @Override
    public void getDeviceSettings() {
        if (presenter != null) {
            presenter.getLastBeam();
        }

        if (BeamApplication.getLeService() != null && !BeamApplication.getInstance().getDataTransferManager().isSomethingBeamingNow("SettingsActivity")) {
            // One-shot local timer that cancels itself in run, which ends its thread after the
            // single read. The transfer check is repeated because a transfer may start during the
            // delay.
            Timer t = new Timer();
            t.schedule(new TimerTask() {
                @Override
                public void run() {
                    if (BeamApplication.getLeService() != null && !BeamApplication.getInstance().getDataTransferManager().isSomethingBeamingNow("SettingsActivity")) {
                        BeamApplication.getLeService().getAutoAdjust();
                    }
                    t.cancel();
                }
            }, 1000);

            // Any earlier timerRestart is cancelled and replaced. An auto-adjust or connect
            // broadcast cancels this one.
            if (timerRestart != null) {
                timerRestart.cancel();
            }
            timerRestart = new Timer();
            timerRestart.schedule(new TimerTask() {
                @Override
                public void run() {
                    SettingsActivity.this.runOnUiThread(() -> connectToDevice());
                }
            }, 5000);
        } else {
            // Replays every cached field, including the build line; as in the broadcast, 1 means
            // auto-adjust is on.
            setAutoAdjust(currentDeviceParams.getAutoAdjust() == 1);
            setBrightness(currentDeviceParams.getBrighteness());
            if (presenter != null) {
                presenter.batteryLevelReceived(currentDeviceParams.getBatteryLevel());
            }
            setDimValue(currentDeviceParams.getDimValue());
            setDimCheck(currentDeviceParams.getDimCheck());
            setTurnOffCheck(currentDeviceParams.getTurnOffCheck());
            setBuildInfo(542, currentDeviceParams.getBuildInfo());
        }
    }

    /**
     * The render methods below forward presenter data to the adapter rows and drop it while the
     * adapter is null.
     */
    @Override
    public void renderUserName(@NonNull String userName) {
        if (userSettingsAdapter != null) {
            userSettingsAdapter.setUserName(userName);
        }
    }

    @Override
    public void renderFacebookConnectionStatus(boolean connected) {
        if (userSettingsAdapter != null) {
            userSettingsAdapter.setFaceBookConnectionStatus(connected);
        }
    }

    @Override
    public void renderTwitterConnectionStatus(boolean connected) {
        if (userSettingsAdapter != null) {
            userSettingsAdapter.setTwitterConnectionStatus(connected);
        }
    }

    /**
     * Adds a block-users row with type 53 and the block_users title; hideBlockBtn removes it
     * again.
     */
    @Override
    public void addUserSettingBtn() {
        if (userSettingsAdapter != null) {
            UserSettings userSettings = new UserSettings();
            userSettings.setType(53);
            userSettings.setTitle(getResources().getString(R.string.block_users));
            userSettingsAdapter.addBlockUsersBtn(userSettings);
        }
    }

    @Override
    public void setDeviceName(String deviceName) {
        deviceNameTextView.setText(deviceName);
    }

    @Override
    public void renderDob(@Nullable String dob) {
        if (userSettingsAdapter != null) {
            userSettingsAdapter.setDob(dob);
        }
    }

    @Override
    public void renderIsPrivate(boolean isPrivate) {
        if (userSettingsAdapter != null) {
            userSettingsAdapter.setPrivateAccount(isPrivate);
        }
    }

    @Override
    public void renderIsNotificationEnabled(boolean isNotificationEnabled) {
        if (userSettingsAdapter != null) {
            userSettingsAdapter.setNotificationEnabled(isNotificationEnabled);
        }
    }

    @Override
    public void renderIsAllowSubscribe(boolean isAllowSubscribe) {
        if (userSettingsAdapter != null) {
            userSettingsAdapter.setAllowSubscribe(isAllowSubscribe);
        }
    }

    /**
     * Also requires UserData.allowBeamStream(), the same condition under which initAdapter keeps
     * the stream rows.
     */
    @Override
    public void renderIsAllowStreamMe(boolean isAllowStreamMe) {
        if (userSettingsAdapter != null && UserData.allowBeamStream()) {
            userSettingsAdapter.setAllowStream(isAllowStreamMe);
        }
    }

    @Override
    public void renderEmail(@NonNull String email) {
        if (userSettingsAdapter != null) {
            userSettingsAdapter.setEmail(email);
        }
    }

    @Override
    public void renderDescription(@Nullable String description) {
        if (userSettingsAdapter != null) {
            userSettingsAdapter.setBio(description);
        }
    }

    @Override
    public void renderStreamState(int streamerId) {
        if (userSettingsAdapter != null && UserData.allowBeamStream()) {
            userSettingsAdapter.setStream(streamerId);
        }
    }

    /**
     * Otto delivers this event because onViewReady registered the activity on AppBus; delivery
     * stops in onDestroy.
     */
    @Subscribe
    public void streamEvent(@NonNull StreamEvent streamEvent) {
        renderStreamState(streamEvent.getStreamerId());
    }

    /**
     * Removes the block-users row when a HideBlockBtn event is posted on AppBus.
     */
    @Subscribe
    public void hideBlockBtn(@NonNull HideBlockBtn hideBlockBtn) {
        if (userSettingsAdapter != null) {
            userSettingsAdapter.removeBlockUserBtn();
        }
    }

    /**
     * Puts the screen in the not-connected state: pair buttons visible; settings, waiting and
     * connection-lost layouts and the erase button hidden; the unpair button checked again.
     */
    @Override
    public void showUnpair() {
        Log.d(TAG, "showUnpair");
        updateUnpairButton();
        buttonsContainer.setVisibility(View.VISIBLE);
        settingsContainer.setVisibility(View.GONE);
        waitTillConnectLayout.setVisibility(View.GONE);
        connectionLostLayout.setVisibility(View.GONE);
        tvBtnEraseDevice.setVisibility(View.GONE);
    }

    /**
     * The unpair button is hidden during a transfer and otherwise shown with the unpair text.
     */
    private void updateUnpairButton() {
        boolean isBeamingNow = BeamApplication.getInstance()
                .getDataTransferManager()
                .isSomethingBeamingNow("SettingsActivity");
        Log.d(TAG, "updateUnpairButton isBeamingNow: " + isBeamingNow);
        if (isBeamingNow) {
            unpairBtn.setVisibility(View.GONE);
        } else {
            unpairBtn.setVisibility(View.VISIBLE);
            unpairBtn.setText(R.string.unpair);
        }
    }

    /**
     * Sets the reconnection flag and shows both the connecting and connection-lost layouts, hiding
     * the buttons, settings and erase button.
     */
    @Override
    public void showConnectionLost() {
        SharedPrefManager.getInstance(this).setReconnectionFlag(true);
        buttonsContainer.setVisibility(View.GONE);
        settingsContainer.setVisibility(View.GONE);
        waitTillConnectLayout.setVisibility(View.GONE);
        connectingToDeviceLayout.setVisibility(View.VISIBLE);
        connectionLostLayout.setVisibility(View.VISIBLE);
        tvBtnEraseDevice.setVisibility(View.GONE);
    }

    /**
     * Loads the last beamed image through Glide using CustomGlideUrl and the shared beam-details
     * options; Glide.with(this) ties the load to this activity's lifecycle.
     */
    @Override
    public void renderLastBeam(@NonNull String urlLastBeam) {
        Glide.with(this)
                .load(new CustomGlideUrl(urlLastBeam))
                .apply(GlideOptionsUtils.beamDetailsOptions())
                .into(lastBeamImageView);
    }

    /**
     * Maps the five supported values to the dim radio buttons; any other value leaves the
     * selection unchanged. Each change fires onCheckedChanged for the group.
     */
    @Override
    public void setDimCheck(int value) {
        Log.e(this.getClass().getCanonicalName(), "dimValueChange: " + (value * 256));
        if (value == 0) {
            dimeRadioGroup.check(R.id.rb_dim_never);
        } else if (value == 300) {
            dimeRadioGroup.check(R.id.rb_dim_5_min);
        } else if (value == 1200) {
            dimeRadioGroup.check(R.id.rb_dim_20_min);
        } else if (value == 3600) {
            dimeRadioGroup.check(R.id.rb_dim_60_min);
        } else if (value == 7200) {
            dimeRadioGroup.check(R.id.rb_dim_120_min);
        }
    }

    /**
     * Same mapping for the auto-off group; for example, 3600 selects rb_60_min.
     */
    @Override
    public void setTurnOffCheck(int value) {
        Log.e(this.getClass().getCanonicalName(), "turnOffValue: " + (value * 256));
        if (value == 0) {
            turnOffRadioGroup.check(R.id.rb_never);
        } else if (value == 300) {
            turnOffRadioGroup.check(R.id.rb_5_min);
        } else if (value == 1200) {
            turnOffRadioGroup.check(R.id.rb_20_min);
        } else if (value == 3600) {
            turnOffRadioGroup.check(R.id.rb_60_min);
        } else if (value == 7200) {
            turnOffRadioGroup.check(R.id.rb_120_min);
        }
    }

    /**
     * A name that Validator.isStringValid rejects blanks the field instead of being shown.
     */
    @Override
    public void renderDeviceName(@Nullable String deviceName) {
        deviceNameTextView.setText(Validator.isStringValid(deviceName) ? deviceName : "");
    }

    @Override
    public void renderDobUpdated() {
        if (userSettingsAdapter != null) {
            userSettingsAdapter.hideDobSaveButton();
        }
    }

    /**
     * A connected device opens the panic screen with request code 2; onActivityResult matches its
     * result by the CODE_PANIC_STATE result code, not by the request code. Without a connection, a
     * dialog explains that the feature needs one, and its callback does nothing.
     */
    @Override
    public void renderDeviceConnection(boolean isConnected) {
        if (isConnected) {
            PanicActivity.launchForResult(this, 2);
        } else {
            String title = getResources().getString(R.string.device_is_not_connected);
            String message = getResources().getString(R.string.enable_panic_feature_message);
            new SuccessDialog(title, message, SettingsActivity.this, () -> {
            }).show();
        }
    }

    /**
     * Each error is shown in a WarningDialog added to the support fragment manager with no tag.
     */
    @Override
    public void renderError(@NonNull String errorMessage) {
        WarningDialog.newInstance(errorMessage).show(getSupportFragmentManager(), null);
    }

    /**
     * Both stream entry points open BeamStreamActivity the same way.
     */
    @Override
    public void showBeamStream(UserProfileModel userType) {
        BeamStreamActivity.launch(this);
    }

    @Override
    public void showSubscribe(UserProfileModel userType) {
        BeamStreamActivity.launch(this);
    }

    /**
     * For example, code 542 with firmware "1.2.3" gives the upper-cased build label, a space and
     * 542, then a new line with the firmware label and "1.2.3". Firmware text that
     * Validator.isStringValid rejects leaves out the second line. toUpperCase uses the default
     * locale.
     */
    @Override
    public void setBuildInfo(int buildCode, @NonNull String firmwareVersion) {
        String buildText = getResources().getString(R.string.build).toUpperCase() + " " + String.valueOf(buildCode);
        if (Validator.isStringValid(firmwareVersion)) {
            buildText = buildText + "\n" + getResources().getString(R.string.firmware_version) + " " + firmwareVersion;
        }

        buildInfoTextView.setText(buildText);
    }

    /**
     * Nothing changes while no minimum version is stored. If VersionComparator reports the minimum
     * as greater than the device firmware, an error is shown and the beam button is disabled.
     * Otherwise the button is enabled, and a notice is shown first when the active version is
     * reported as greater than the device firmware.
     */
    @Override
    public void checkMinFWVersion(@NonNull String fwVersion) {
        String minPublishingVersion = SharedPrefManager.getInstance(this).getMinFWVersion();
        String activeFWVersion = SharedPrefManager.getInstance(this).getActiveFWVersion();
        Log.d(TAG, "current FW version on Beam: " + fwVersion);
        Log.d(TAG, "min publishing FW version: " + minPublishingVersion);
        Log.d(TAG, "active FW version: " + activeFWVersion);
        if (minPublishingVersion != null) {
            if (new VersionComparator().isGreater(minPublishingVersion, fwVersion)) {
                showErrorDialog(getStringById(R.string.fm_is_older_than_min));
                SharedPrefManager.getInstance(this).setBeamButtonEnabled(false);
            } else {
                if (new VersionComparator().isGreater(activeFWVersion, fwVersion)) {
                    showErrorDialog(getStringById(R.string.fm_is_not_older_than_min));
                    SharedPrefManager.getInstance(this).setBeamButtonEnabled(true);
                } else {
                    SharedPrefManager.getInstance(this).setBeamButtonEnabled(true);
                }
            }
        }
    }

    /**
     * Shows the on or off string as the panic row's subtitle; nothing happens before the adapter
     * exists.
     */
    @Override
    public void changePanicButtonState(boolean isButtonSet) {
        if (userSettingsAdapter != null) {
            String offMessage = getResources().getString(R.string.off);
            String onMessage = getResources().getString(R.string.on);
            String panicButtonSubtitle = isButtonSet ? onMessage : offMessage;
            userSettingsAdapter.setPanicButtonState(panicButtonSubtitle);
        }
    }

    /**
     * Opens the URL in whatever app handles ACTION_VIEW.
     */
    private void openUrlInBrowser(@NonNull String url) {
        final Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        startActivity(i);
    }

    /********************Control Beam Intents**********************/
    private BroadcastReceiver connectDeviceReceiver;

    /**
     * Receivers for device settings and uploads; like connectDeviceReceiver, they are rebuilt in
     * onResume and removed in onPause.
     */
    private BroadcastReceiver deviceSettingsReceiver;

    private BroadcastReceiver beamUploadReceiver;

    /**
     * Runs once when the finger lifts, so a whole drag sends one value. Brightness is saved,
     * passed to the presenter and queued for the delayed server update; dim is saved and passed
     * on. During a transfer, the slider goes back to the stored value. Nothing happens without a
     * presenter.
     */
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        switch (seekBar.getId()) {
            case R.id.sb_brightness:
                if (presenter != null) {
                    if (!checkIfBeamingNow()) {
                        SharedPrefManager.getInstance(this).setDeviceScreenBrightness(seekBar.getProgress());
                        presenter.changeBrightness(seekBar.getProgress());
                        startTimerForBrightnessUpdate(seekBar.getProgress());
                    } else {
                        setBrightness(SharedPrefManager.getInstance(this).getDeviceScreenBrightness());
                    }
                }
                break;
            case R.id.sb_dim_value:
                if (presenter != null) {
                    if (!checkIfBeamingNow()) {
                        SharedPrefManager.getInstance(this).setDeviceDimLvl(seekBar.getProgress());
                        presenter.changeDimValue(seekBar.getProgress());
                    } else {
                        setDimValue(SharedPrefManager.getInstance(this).getDeviceDimLvl());
                    }

                }
                break;
        }
    }

    /**
     * Delays the server update and keeps only the latest: the pending run is removed before the
     * new one is posted. For example, drags to 40 and then 60 within three seconds send only 60,
     * three seconds after the last drag. The MAC comes from the connected device in preferences at
     * the time of the drag.
     */
    private void startTimerForBrightnessUpdate(int currentValue) {
        lastMacAddress = SharedPrefManager.getInstance(this)
                .getConnectedDevice()
                .getDevice()
                .getMacAddress()
                .toLowerCase();
        lastBrightness = currentValue;
        handler.removeCallbacks(updateBrightness);
        handler.postDelayed(updateBrightness, 3000);
    }

    /**
     * Reads lastMacAddress and lastBrightness only when it runs, so it always sends the latest
     * snapshot.
     */
    Runnable updateBrightness = new Runnable() {
        @Override
        public void run() {
            presenter.updateServerBrightness(lastMacAddress, lastBrightness);
        }
    };

    /**
     * Each adapter callback forwards its row action to the presenter and skips it when there is
     * none; the block-users row opens its screen directly. After the list is set, the stream rows
     * are removed when UserData.allowBeamStream() is false, and the panic row's state is requested
     * last.
     */
    private void initAdapter(Context context) {
        userSettingsAdapter = new UserSettingsAdapter(this, new UserSettingsAdapter.SettingsCallback() {
            @Override
            public void onFacebookInvite() {
                if (presenter != null) {
                    presenter.inviteViaFacebook();
                }
            }

            @Override
            public void onPhoneInvite() {
                if (presenter != null) {
                    presenter.inviteViaPhone();
                }
            }

            @Override
            public void onDOBUpdated(@NonNull String dob) {
                if (presenter != null) {
                    presenter.updateDob(dob);
                }
            }

            @Override
            public void onBIOUpdated(@NonNull String bio) {
                if (presenter != null) {
                    // Set when the update is requested, so going back posts a ProfileEvent
                    // whatever the outcome of the update.
                    bioWasUpdated = true;
                    presenter.updateBio(bio);
                }
            }

            @Override
            public void onFacebookAccountConnected(boolean connected) {
                if (presenter != null) {
                    Log.d(TAG, "on connect Facebook click connected: " + connected);
                    validateFacebookConnection(connected);
                }
            }

            @Override
            public void onTwitterAccountConnected(boolean connected) {
                if (presenter != null) {
                    Log.d(TAG, "on connect Twitter click connected: " + connected);
                    validateTwitterConnection(connected);
                }
            }

            @Override
            public void onAllowBeamStreamMe(boolean enabled) {
                if (presenter != null) {
                    presenter.updateAllowBeamStreamMe(enabled);
                }
            }

            @Override
            public void onAllowSubscribe(boolean enabled) {
                if (presenter != null) {
                    presenter.updateAllowSubscribe(enabled);
                }
            }

            @Override
            public void onBeamStreamEnabled(boolean enabled) {
                if (presenter != null) {
                    presenter.showBeamStream();
                }
            }

            @Override
            public void onSubscribeEnabled(boolean enabled) {
                if (presenter != null) {
                    presenter.showSubscribe();
                }
            }

            @Override
            public void onPanicButtonEnabled(boolean enabled) {
                // The panic row asks the presenter to check the device connection;
                // renderDeviceConnection is the view side of this check.
                if (presenter != null) {
                    presenter.checkDeviceConnection();
                }
            }

            @Override
            public void onNotificationsChecked(boolean enabled) {
                if (presenter != null) {
                    presenter.updateEnableNotification(enabled);
                }
            }

            @Override
            public void onMakeAccountPrivate(boolean enabled) {
                if (presenter != null) {
                    presenter.updatePrivateAccount(enabled);
                }
            }

            @Override
            public void onUserNameUpdated(@NonNull String userName) {
                if (presenter != null) {
                    userNameWasUpdated = true;
                    presenter.updateUserName(userName);
                }
            }

            @Override
            public void showBlockUsers() {
                BlockUsersActivity.launch(SettingsActivity.this);
            }
        });
        userSettingsRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        userSettingsRecyclerView.setAdapter(userSettingsAdapter);
        // notifyDataSetChanged makes the RecyclerView draw the new list at once.
        userSettingsAdapter.setUserSettings(buildSettingsList());
        userSettingsAdapter.notifyDataSetChanged();

        if (!UserData.allowBeamStream()) {
            userSettingsAdapter.removeBeamStreamComponents();
        }

        if (presenter != null) {
            presenter.checkPanicButtonState();
        }
    }

    /**
     * Linking stores a new use case so onActivityResult can pass it the sign-in result; completion
     * updates the status, and failure leaves it as it was. Unlinking clears both stored tokens
     * locally and reports the new status.
     */
    private void validateTwitterConnection(boolean connected) {
        if (connected) {
            linkTwitterAccountUseCase = new LinkTwitterAccountUseCase(this, new LinkTwitterAccountUseCase.LinkTwitterAccountListener() {
                @Override
                public void onComplete() {
                    updateTwitterConnectionStatus(connected);
                }

                @Override
                public void onFailure() {
                }
            });
            linkTwitterAccountUseCase.execute(null);
        } else {
            SharedPrefManager.getInstance(this).setTwitterToken(null);
            SharedPrefManager.getInstance(this).setSecretTwitterToken(null);
            updateTwitterConnectionStatus(connected);
        }
    }

    /**
     * The presenter hears about the change when the one-second CountDownTimer finishes; the
     * timer's callbacks run on the main thread that created it.
     */
    private void updateTwitterConnectionStatus(boolean connected) {
        CountDownTimer countDownTimer = new CountDownTimer(1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                if (presenter != null) {
                    presenter.updateTwitterConnectionStatus(connected);
                }
            }
        };
        countDownTimer.start();
    }

    /**
     * Same flow as the Twitter version, but the use case is not kept: it gets its results through
     * callbackManager, which onActivityResult feeds.
     */
    private void validateFacebookConnection(boolean connected) {
        if (connected) {
            new LinkFacebookAccountUseCase(this, callbackManager, new LinkFacebookAccountUseCase.LinkFacebookAccountListener() {
                @Override
                public void onComplete() {
                    updateFacebookConnectionStatus(connected);
                }

                @Override
                public void onFailure() {
                }
            }).execute(null);
        } else {
            SharedPrefManager.getInstance(this).setFacebookToken(null);
            SharedPrefManager.getInstance(this).setFacebookEmail(null);
            updateFacebookConnectionStatus(connected);
        }
    }

    private void updateFacebookConnectionStatus(boolean connected) {
        CountDownTimer countDownTimer = new CountDownTimer(1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                if (presenter != null) {
                    presenter.updateFacebookConnectionStatus(connected);
                }
            }
        };

        countDownTimer.start();
    }

    /**
     * List order is display order. UserSettingsAdapter reads the type and sub-type codes, and the
     * two type 0 entries carry the profile_settings and my_account titles. The phone invite row is
     * added only on devices with telephony, and each account link row starts checked when its
     * stored token is non-empty.
     */
    private List<UserSettings> buildSettingsList() {
        PackageManager packageManager = this.getPackageManager();

        List<UserSettings> list = new ArrayList<>();

        UserSettings userSettings = new UserSettings();
        userSettings.setType(0);
        userSettings.setTitle(getResources().getString(R.string.profile_settings));
        list.add(userSettings);

        UserSettings userNameSetting = new UserSettings();
        userNameSetting.setType(12);
        userNameSetting.setTitle(getResources().getString(R.string.user_name));
        list.add(userNameSetting);

        UserSettings bioSetting = new UserSettings();
        bioSetting.setType(1);
        bioSetting.setTitle(getResources().getString(R.string.bio));
        list.add(bioSetting);

        UserSettings emailSetting = new UserSettings();
        emailSetting.setType(2);
        emailSetting.setSubType(11);
        emailSetting.setTitle(getResources().getString(R.string.email));
        list.add(emailSetting);

        UserSettings dateOfBirthSetting = new UserSettings();
        dateOfBirthSetting.setType(7);
        dateOfBirthSetting.setTitle(getResources().getString(R.string.date_of_birth));
        list.add(dateOfBirthSetting);

        UserSettings allowSubscribe = new UserSettings();
        allowSubscribe.setType(4);
        allowSubscribe.setSubType(17);
        allowSubscribe.setTitle(getResources().getString(R.string.allow_subscribe));
        list.add(allowSubscribe);

        UserSettings allowStream = new UserSettings();
        allowStream.setType(4);
        allowStream.setSubType(16);
        allowStream.setTitle(getResources().getString(R.string.allow_beam_stream));
        list.add(allowStream);

        UserSettings beamStreamSettings = new UserSettings();
        beamStreamSettings.setType(6);
        beamStreamSettings.setTitle(getResources().getString(R.string.beam_stream));
        list.add(beamStreamSettings);

        UserSettings panicButton = new UserSettings();
        panicButton.setType(8);
        panicButton.setTitle(getResources().getString(R.string.panic_buttom));
        // Starts as off; changePanicButtonState replaces it later.
        panicButton.setValue(getResources().getString(R.string.off));
        list.add(panicButton);

        UserSettings settings = new UserSettings();
        settings.setType(0);
        settings.setTitle(getResources().getString(R.string.my_account));
        list.add(settings);

        UserSettings userSettings1 = new UserSettings();
        userSettings1.setType(5);
        userSettings1.setSubType(51);
        userSettings1.setTitle(getResources().getString(R.string.facebook));
        userSettings1.setChecked(!SharedPrefManager.getInstance(this).getFacebookToken().isEmpty());
        list.add(userSettings1);

        UserSettings userSettings2 = new UserSettings();
        userSettings2.setType(5);
        userSettings2.setSubType(52);
        userSettings2.setChecked(!SharedPrefManager.getInstance(this).getTwitterToken().isEmpty());
        userSettings2.setTitle(getResources().getString(R.string.twitter));
        list.add(userSettings2);

        UserSettings inviteFacebook = new UserSettings();
        inviteFacebook.setType(3);
        inviteFacebook.setTitle(getResources().getString(R.string.invite_facebook_friends));
        list.add(inviteFacebook);

        if (packageManager.hasSystemFeature(PackageManager.FEATURE_TELEPHONY)) {
            UserSettings invitePhoneContacts = new UserSettings();
            invitePhoneContacts.setType(3);
            invitePhoneContacts.setTitle(getResources().getString(R.string.invite_phone_contacts));
            list.add(invitePhoneContacts);
        }

        UserSettings notificationsSettings = new UserSettings();
        notificationsSettings.setType(4);
        notificationsSettings.setSubType(15);
        notificationsSettings.setTitle(getResources().getString(R.string.notifications));
        list.add(notificationsSettings);

        UserSettings privateAccountSettings = new UserSettings();
        privateAccountSettings.setType(4);
        privateAccountSettings.setSubType(14);
        privateAccountSettings.setTitle(getResources().getString(R.string.make_profile_private));
        list.add(privateAccountSettings);

        return list;
    }

    /**
     * Yes resets the build label, asks the presenter to unpair and posts DeviceUnpairedEvent;
     * without a presenter the dialog just closes. No dismisses the dialog and logs any exception.
     */
    private void showUnpairedDeviceDialog() {
        new AlertDialog.Builder(this)
                .setMessage(getResources().getString(R.string.unpair_device_message))
                .setPositiveButton(getResources().getString(R.string.yes), (dialog, which) -> {
                    if (presenter != null) {
                        setBuildInfo(542, "");
                        presenter.unPairDevice();
                        AppBus.getBus().post(new DeviceUnpairedEvent());
                    }
                })
                .setNegativeButton(getResources().getString(R.string.no), (dialog, which) -> {
                    try {
                        dialog.dismiss();
                    } catch (Exception e) {
                        Log.e("Settings", "Can't dismiss unpair dialog");
                    }
                })
                .show();
    }

    /**
     * True once a user name or bio update has been requested during this visit.
     */
    private boolean checkThereWereChangesInProfile() {
        return userNameWasUpdated || bioWasUpdated;
    }

    /**
     * The back key is ignored for the whole erase; otherwise profile changes are announced before
     * the normal back handling.
     */
    @Override
    public void onBackPressed() {
        if (isErasingInProcess) return;
        if (checkThereWereChangesInProfile()) {
            AppBus.getBus().post(new ProfileEvent());
        }

        super.onBackPressed();
    }

    /**
     * Left empty because values are only applied in onStopTrackingTouch.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

    }

    /**
     * Returns the transfer state and, as a side effect, shows the wait dialog during a transfer,
     * unless it is already showing or the activity is finishing or restricted. The brightness,
     * dim, timer and auto-adjust paths call it before writing, so a blocked edit always tells the
     * user why.
     */
    private boolean checkIfBeamingNow() {
        Log.d(TAG, "checkIfBeamingNow");
        boolean isBeamingNow = BeamApplication.getInstance().getDataTransferManager().isSomethingBeamingNow("SettingsActivity");
        if (isBeamingNow) {
            if (errorMessageDialog == null || !errorMessageDialog.isShowing()) {
                if (!isFinishing() && !isRestricted()) {
                    if (errorMessageDialog == null) {
                        errorMessageDialog = new ErrorMessageDialog(this, getResources().getString(R.string.wait_until_beam_settings))
                                .withTitle(getResources().getString(R.string.wait_until_beam_title_settings));
                    }
                    errorMessageDialog.show();
                }
            }
            return true;
        }
        return false;
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    /**
     * While beaming, the box is set back to the stored state. That setChecked calls this method
     * again, but setting the same state again does not notify, so it stops there. Otherwise the
     * new state is stored and sent through setAutoBrightness.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        SharedPrefManager sharedPrefManager = SharedPrefManager.getInstance(this);

        if (checkIfBeamingNow()) {
            autoAdjustCheckBox.setChecked(sharedPrefManager.getAutoBrightnessState());
        } else {
            sharedPrefManager.setAutoBrighntessState(isChecked);
            autoAdjustCheckBox.setChecked(isChecked);
            setAutoBrightness(isChecked);
        }
    }

    /**
     * Sends 1 for on and 0 for off. The slider's enabled state changes only when getLeService()
     * returns a service; otherwise it stays as it was.
     */
    void setAutoBrightness(boolean enabled) {
        if (checkIfBeamingNow()) {
            return;
        }

        if (BeamApplication.getLeService() != null) {
            BeamApplication.getLeService().setAutoAdjust(enabled ? 1 : 0);
            brightnessSeekBar.setEnabled(!enabled);
        }
    }
}
