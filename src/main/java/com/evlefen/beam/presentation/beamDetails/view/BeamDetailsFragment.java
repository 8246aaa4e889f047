/*
 * Shows one beam, GIF or slideshow in detail and handles what the user can do with it: beaming to
 * a device, saving, deleting, flagging, blocking, liking, commenting, sending by SMS and sharing
 * to Instagram, Twitter or Facebook. onViewReady reads the arguments from a newInstance overload
 * into a BeamDetailsDataHolder. Most actions are handed to the injected presenter, and results
 * come back through the overridden view methods. Beaming goes through a connection check and, for
 * newly made content, an upload step; the resulting ContentLeaf or ContentNode is saved for
 * recovery and then given to the LE service. An Otto bus subscription and a broadcast receiver
 * report transfer progress, deletions and permission results; both are registered in onViewReady
 * and released in onDestroy. The isCreatedBeam and isFromSlideShowScreen flags choose between
 * uploading content first and acting on content looked up by id.
 */
package com.evlefen.beam.presentation.beamDetails.view;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;
import android.widget.ToggleButton;

import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.evlefen.beam.AbsActivity;
import com.evlefen.beam.BeamApplication;
import com.evlefen.beam.R;
import com.evlefen.beam.UserData;
import com.evlefen.beam.api.api.model.Beam;
import com.evlefen.beam.api.api.model.BeamModel;
import com.evlefen.beam.api.api.model.Comment;
import com.evlefen.beam.api.api.model.NewsFeed;
import com.evlefen.beam.api.api.model.Post;
import com.evlefen.beam.api.api.model.Properties;
import com.evlefen.beam.api.api.model.SlideShow;
import com.evlefen.beam.api.data.source.local.SharedPrefManager;
import com.evlefen.beam.eventBus.AppBus;
import com.evlefen.beam.eventBus.events.BeamSaveEvent;
import com.evlefen.beam.eventBus.events.BlockEvent;
import com.evlefen.beam.eventBus.events.BluetoothDeleteEvent;
import com.evlefen.beam.eventBus.events.ConnectToBeamDevice;
import com.evlefen.beam.eventBus.events.DonateAction;
import com.evlefen.beam.eventBus.events.LikeEvent;
import com.evlefen.beam.eventBus.events.NewsFeedEvent;
import com.evlefen.beam.eventBus.events.RemoveBeamEvent;
import com.evlefen.beam.eventBus.events.RemoveBeamFromDeviceEvent;
import com.evlefen.beam.eventBus.events.RemoveContentEvent;
import com.evlefen.beam.eventBus.events.StoragePermision;
import com.evlefen.beam.eventBus.events.UpdateLikeEvent;
import com.evlefen.beam.navigation.Navigation;
import com.evlefen.beam.presentation.SuccessDialog;
import com.evlefen.beam.presentation.TwoOptionDialog;
import com.evlefen.beam.presentation.WarningDialog;
import com.evlefen.beam.presentation.allBeamers.view.AllBeamersActivity;
import com.evlefen.beam.presentation.allComments.view.AllCommentsActivity;
import com.evlefen.beam.presentation.allLikes.view.AllLikesActivity;
import com.evlefen.beam.presentation.authentication.facebookLogin.FacebookBeamLogin;
import com.evlefen.beam.presentation.authentication.facebookLogin.LogInToBeamServer;
import com.evlefen.beam.presentation.beamDetails.data.BeamDetailsDataHolder;
import com.evlefen.beam.presentation.beamDetails.model.GetBeamForShareCallback;
import com.evlefen.beam.presentation.beamDetails.model.GetBitmapsCallback;
import com.evlefen.beam.presentation.beamDetails.removeContent.view.RemoveBeamActivity;
import com.evlefen.beam.presentation.beamDetails.task.GetGifFramesTask;
import com.evlefen.beam.presentation.di.DaggerViewComponent;
import com.evlefen.beam.presentation.di.ViewModule;
import com.evlefen.beam.presentation.main.view.MainActivity;
import com.evlefen.beam.presentation.other.user.profile.view.OtherProfileActivity;
import com.evlefen.beam.presentation.profile.model.Asset;
import com.evlefen.beam.presentation.profile.model.UserProfileModel;
import com.evlefen.beam.presentation.set.user.picture.view.PermissionManager;
import com.evlefen.beam.presentation.settings.view.SettingsActivity;
import com.evlefen.beam.presentation.slideShow.view.SlideShowActivity;
import com.evlefen.beam.services.datatransfer.DataTransferManager;
import com.evlefen.beam.services.datatransfer.model.ContentLeaf;
import com.evlefen.beam.services.datatransfer.model.ContentNode;
import com.evlefen.beam.services.datatransfer.model.DataTransferSource;
import com.evlefen.beam.services.recover.DataRecoverService;
import com.evlefen.beam.usecase.LinkFacebookAccountUseCase;
import com.evlefen.beam.usecase.LinkTwitterAccountUseCase;
import com.evlefen.beam.util.Const;
import com.evlefen.beam.util.Validator;
import com.evlefen.beam.util.VersionComparator;
import com.evlefen.beam.util.image.CapturePhotoUtils;
import com.evlefen.beam.util.view.ErrorMessageDialog;
import com.bumptech.glide.Glide;
import com.facebook.CallbackManager;
import com.facebook.share.model.SharePhoto;
import com.facebook.share.model.SharePhotoContent;
import com.facebook.share.widget.ShareDialog;
import com.squareup.otto.Subscribe;
import com.twitter.sdk.android.core.TwitterCore;
import com.twitter.sdk.android.core.TwitterSession;
import com.twitter.sdk.android.tweetcomposer.ComposerActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.ExecutionException;

import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent;
import net.yslibrary.android.keyboardvisibilityevent.Unregistrar;

public class BeamDetailsFragment extends BeamDetailsView {

    /**
     * Log tag; it is also the caller tag passed to isSomethingBeamingNow at each transfer guard.
     */
    private static final String TAG = "BeamDetailsFragment";

    /**
     * Argument keys for the Bundle built by the newInstance overloads. getIntentData reads the
     * same keys, so renaming one breaks the hand-off between the two.
     */
    public static String BEAM_KEY = "BEAM_KEY";
    public static String FEED_KEY = "FEED_KEY";
    public static String GIF_PATH_KEY = "GIF_PATH_KEY";
    public static String PNG_PATH_KEY = "PNG_PATH_KEY";
    public static String IS_CREATED_BEAM_KEY = "IS_CREATED_BEAM_KEY";
    public static String SLIDE_SHOW_KEY = "SLIDE_SHOW_KEY";
    public static String SLIDE_SHOW_DELAY_KEY = "SLIDE_SHOW_DELAY_KEY";
    public static String IS_FROM_SLIDE_SHOW_SCREEN_KEY = "IS_FROM_SLIDE_SHOW_SCREEN_KEY";
    public static String IS_MENU = "IS_MENU";

    /**
     * Contacts permission is requested before the SMS composer is opened (see
     * sendMessage(String)). Storage permission gates every social share path.
     */
    private static final String PERMISSION_READ_CONTACTS = Manifest.permission.READ_CONTACTS;
    private static final String PERMISSION_WRITE_STORAGE = Manifest.permission.WRITE_EXTERNAL_STORAGE;

    /**
     * Request codes passed to the permission APIs. Only RC_CONTACTS_PERMISSION is acted on in
     * onRequestPermissionsResult; the storage result instead arrives as a StoragePermision bus
     * event.
     */
    private static final int RC_STORAGE_PERMISSION = 2;
    private static final int RC_CONTACTS_PERMISSION = 5;

    /**
     * Rendered still image supplied through setBitmap. beam(), deviceConnectedPrivacy and
     * renderBeamCreated send it to the device, and they show image_processing_error while it is
     * still null.
     */
    private Bitmap bitmap;
    /**
     * The last WarningDialog shown. Receiver branches dismiss it when it is visible before
     * replacing it, so interruption warnings do not stack.
     */
    private WarningDialog interruptionDialog;
    /**
     * Set just before showWrongUrl and cleared in that dialog's callback. It stops repeated
     * keyboard-close validations from opening several invalid-URL dialogs.
     */
    private boolean isInvalidUrlDialogVisible = false;

    private LinkTwitterAccountUseCase linkTwitterAccountUseCase;
    /**
     * Static, so it is shared by every instance in the process. It is set only by the newInstance
     * overloads that take a CallbackManager; the other overloads leave the previous value in
     * place, or null if none has run.
     */
    private static CallbackManager callbackManager;

    /**
     * Message held across the contacts-permission request so that onRequestPermissionsResult can
     * still send it after the user grants access.
     */
    private String smsBody;
    /**
     * True for content built just before opening this screen. While true, saving and beaming
     * upload the content first, and comment loading and checkIfNeedSave are skipped. The
     * updateBeam and updateSlideshow callbacks clear it.
     */
    private boolean isCreatedBeam = false;
    private boolean isSaved = false;
    private boolean isPrivate = false;
    private boolean hasGif = false;
    private boolean isSlideShow = false;
    private boolean isDeleted = false;
    private boolean isFromSlideShowScreen = false;
    /**
     * Set when the user leaves for SettingsActivity to connect a device. onResume beams again only
     * if connectToDevice also became true, and then clears both flags.
     */
    private boolean waitBeaming = false;
    private boolean connectToDevice = false;
    /**
     * Slideshow frame interval in the unit the switch in beamingSlideShow uses (5 or 10).
     * getIntentData raises any argument value below 10 to 10. A news feed post's properties may
     * then replace it with a smaller value.
     */
    private int expressionInterval = 0;

    /**
     * Pending-share flags set when storage permission is missing. changeStoragePermison retries
     * each pending share once permission is granted and clears its flag first, so the retry runs
     * only once.
     */
    private boolean showChooserDialogPermissionForInstagram = false;
    private boolean showChooserDialogPermissionForTwitter = false;
    private boolean showChooserDialogPermissionForFacebook = false;

    /**
     * Local file path of a newly created GIF. A non-null value makes isGif() true, so rendering
     * and uploads read the file instead of a URL.
     */
    @Nullable
    private String gifPath;

    /**
     * Local file path of a newly created still image. A non-null value makes isPng() true and is
     * used as the file to upload.
     */
    @Nullable
    private String pngPath;

    /**
     * Decoded GIF frames that can be reused by renderBeamCreated. clearGifFrames sets the list to
     * null, so each reader checks for null before use.
     */
    private List<Bitmap> frames = new ArrayList<>();

    /**
     * Running frame-decoding task. It is kept so that clearGifFrames can cancel it when the
     * fragment is destroyed.
     */
    private AsyncTask<String, Void, List<Bitmap>> getFramesTask = null;

    protected SharedPrefManager sharedPrefManager;

    /**
     * Created in initBeamDeviceActionReceiver, registered on the host activity, and unregistered
     * in onDestroy. The two calls must stay paired.
     */
    @NonNull
    private BroadcastReceiver dataTransferReceiver;

    private boolean mIsFbOn = false;
    private boolean mIsInstaOn = false;
    private boolean mIsTwiter = false;

    /**
     * Dialog shown while the device deletes a GIF. renderOptionDeleted and deletedEvent check
     * whether it is showing to choose between closing silently and showing a success dialog.
     */
    private AlertDialog deviceDeleteGifDialog = null;

    @Nullable
    private Uri shareURI;

    /**
     * Handle from KeyboardVisibilityEvent. It is nulled after unregistering, so
     * unregisterKeyboardEvent may be called more than once safely.
     */
    @Nullable
    private Unregistrar keyboardUnregistrar;

    /**
     * Receives decoded GIF frames. A non-empty list goes to presenter.transferGif with content
     * type 3, the GIF type in the transfer-type switch below. An empty list resets the button to
     * BEAM and reports an error, so the disabled BEAMING state does not stay on screen.
     */
    private GetGifFramesTask.GetGifFramesListener listener = (bitmaps, uuid) -> {

        if (presenter != null) {

            if (Validator.isListValid(bitmaps)) {
                presenter.transferGif((byte) 3, bitmaps, uuid);
            } else {
                beamButtonTextView.setText(getResources().getString(R.string.beam).toUpperCase());
                showMessage("Error occurred while prepare GIF");
                Log.e(TAG, "empty frames list");
            }
        }
    };

    public BeamDetailsFragment() {
    }

    /**
     * Each overload stores its payload under one key (FEED_KEY, BEAM_KEY or SLIDE_SHOW_KEY).
     * getIntentData checks them in the order feed, beam, slideshow, so only one should be set.
     */
    public static BeamDetailsFragment newInstance(@NonNull NewsFeed newsFeed) {
        BeamDetailsFragment fragment = new BeamDetailsFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(FEED_KEY, newsFeed);
        fragment.setArguments(bundle);
        Log.d(TAG, "newInstance 1");
        return fragment;
    }

    /**
     * Same as the feed-only overload, but first replaces the static callbackManager used by the
     * Facebook login and link flows.
     */
    public static BeamDetailsFragment newInstance(@NonNull NewsFeed newsFeed, CallbackManager callbackManager) {
        BeamDetailsFragment.callbackManager = callbackManager;
        BeamDetailsFragment fragment = new BeamDetailsFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(FEED_KEY, newsFeed);
        fragment.setArguments(bundle);
        Log.d(TAG, "newInstance 2");
        return fragment;
    }

    public static BeamDetailsFragment newInstance(@NonNull Beam beam) {
        BeamDetailsFragment fragment = new BeamDetailsFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(BEAM_KEY, beam);
        fragment.setArguments(bundle);
        Log.d(TAG, "newInstance 3");
        return fragment;
    }

    public static BeamDetailsFragment newInstance(@NonNull Beam beam, CallbackManager callbackManager) {
        BeamDetailsFragment.callbackManager = callbackManager;
        BeamDetailsFragment fragment = new BeamDetailsFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(BEAM_KEY, beam);
        fragment.setArguments(bundle);
        Log.d(TAG, "newInstance 4");
        return fragment;
    }

    /**
     * isCreatedBeam marks a beam made just before this screen opened. It changes how saving,
     * beaming and the bottom controls behave.
     */
    public static BeamDetailsFragment newInstance(@NonNull Beam beam, boolean isCreatedBeam) {
        BeamDetailsFragment fragment = new BeamDetailsFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(BEAM_KEY, beam);
        bundle.putBoolean(IS_CREATED_BEAM_KEY, isCreatedBeam);
        fragment.setArguments(bundle);
        Log.d(TAG, "newInstance 5");
        return fragment;
    }

    public static BeamDetailsFragment newInstance(@NonNull Beam beam, boolean isCreatedBeam, CallbackManager callbackManager) {
        BeamDetailsFragment.callbackManager = callbackManager;
        BeamDetailsFragment fragment = new BeamDetailsFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(BEAM_KEY, beam);
        bundle.putBoolean(IS_CREATED_BEAM_KEY, isCreatedBeam);
        fragment.setArguments(bundle);
        Log.d(TAG, "newInstance 6");
        return fragment;
    }

    /**
     * The path is stored under GIF_PATH_KEY or PNG_PATH_KEY depending on isGIF. Exactly one of
     * isGif() and isPng() can then become true. Example: isGIF=false with a PNG path sets only
     * pngPath.
     */
    public static BeamDetailsFragment newInstance(@NonNull Beam beam, String filePath, boolean isGIF, boolean isCreatedBeam, CallbackManager callbackManager) {
        BeamDetailsFragment.callbackManager = callbackManager;
        BeamDetailsFragment fragment = new BeamDetailsFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(BEAM_KEY, beam);
        if (isGIF) {
            bundle.putSerializable(GIF_PATH_KEY, filePath);
        } else {
            bundle.putSerializable(PNG_PATH_KEY, filePath);
        }
        bundle.putBoolean(IS_CREATED_BEAM_KEY, isCreatedBeam);
        fragment.setArguments(bundle);
        Log.d(TAG, "newInstance 7");
        return fragment;
    }

    /**
     * isMenu is stored as IS_FROM_SLIDE_SHOW_SCREEN_KEY. The delay becomes expressionInterval, and
     * values below 10 are raised to 10 when read.
     */
    public static BeamDetailsFragment newInstance(@NonNull SlideShow slideShow, boolean isMenu, int delay) {
        BeamDetailsFragment fragment = new BeamDetailsFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(SLIDE_SHOW_KEY, slideShow);
        bundle.putBoolean(IS_FROM_SLIDE_SHOW_SCREEN_KEY, isMenu);
        bundle.putInt(SLIDE_SHOW_DELAY_KEY, delay);
        fragment.setArguments(bundle);
        Log.d(TAG, "newInstance 8");
        return fragment;
    }

    public static BeamDetailsFragment newInstance(@NonNull SlideShow slideShow, boolean isMenu, int delay, CallbackManager callbackManager) {
        BeamDetailsFragment.callbackManager = callbackManager;
        BeamDetailsFragment fragment = new BeamDetailsFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(SLIDE_SHOW_KEY, slideShow);
        bundle.putBoolean(IS_FROM_SLIDE_SHOW_SCREEN_KEY, isMenu);
        bundle.putInt(SLIDE_SHOW_DELAY_KEY, delay);
        fragment.setArguments(bundle);
        Log.d(TAG, "newInstance 9");
        return fragment;
    }

    /**
     * Setup order matters here. The holder must exist before getIntentData fills it, and the
     * beaming check and button checks need the holder data. sharedPrefManager is created last, so
     * it is ready only for the click and callback paths that run later.
     */
    @Override
    protected void onViewReady() {
        dataHolder = new BeamDetailsDataHolder();

        if (getActivity() != null) {
            ((AbsActivity) getActivity()).hideKeyboard();
        }

        AppBus.getBus().register(this);

        initBeamDeviceActionReceiver();
        initCommentAdapter();
        getIntentData();

        // check whether this content is being beamed right now
        presenter.checkIfIsBeamingNow(dataHolder.getBeamUUID(), BeamApplication.getInstance().getDataTransferManager().getBeamingId());

        checkVisibleDotaneBtn();
        checkVisibleDirectBeamButton();
        showSpecificButton();
        checkClickableBeamBtn();

        setBeamButtonStyle(UserData.allowBeaming());

        // Comments are fetched only for content that already exists. Newly created beams and
        // slideshow-screen previews have nothing on the server to load.
        if (presenter != null) {
            if (!isCreatedBeam && !isFromSlideShowScreen)
                presenter.getBeamComments(dataHolder.isSingleBeam(), dataHolder.getBeamIdAsString());
        }

        initHashTagHelper();
        initUrlHelper();
        registerKeyboardEvent();
        loadUserAva();
        fakeFocus.requestFocus();

        sharedPrefManager = new SharedPrefManager(getActivity().getApplicationContext());
    }

    @OnClick(R.id.user_ava)
    void userAvaBeamClick() {
        userAvaClick();
    }

    @OnClick(R.id.ll_user_ava)
    void userAvaSlideshowClick() {
        userAvaClick();
    }

    /**
     * A user id of 0 means there is no known author, so no profile is opened.
     */
    private void userAvaClick() {
        int userID = dataHolder.getUserId();

        if (userID != 0) {
            OtherProfileActivity.launch(getContext(), userID);
        }
    }

    /**
     * A not-deleted event opens the device-delete dialog, which cancels itself after 24 * 1000 =
     * 24000 ms. A deleted event closes the screen with flag 0, but only while that dialog is still
     * showing, and then always cancels and clears the dialog.
     */
    @Subscribe
    public void deletedEvent(@NonNull BluetoothDeleteEvent event) {
        Log.d("ax", "deletedEvent():" + event.isDeleted());
        if (!event.isDeleted()) {
            deviceDeleteGifDialog = DeviceDeleteGifDialog.showWithAutoCancelMs(getActivity(), 24 * 1000);
        } else {
            if (deviceDeleteGifDialog != null && deviceDeleteGifDialog.isShowing()) {
                closeView(0);
            }

            DeviceDeleteGifDialog.cancelDialog();
            deviceDeleteGifDialog = null;

        }
    }

    @Subscribe
    public void likedFeed(@NonNull LikeEvent likeFeedEvent) {
        dataHolder.setLiked(likeFeedEvent.isLiked());
    }

    /**
     * Shows one more than the holder's comment total and appends the new comment to the list, so
     * no reload is needed.
     */
    @Subscribe
    public void commentedEvent(@NonNull Comment comment) {

        Log.d(TAG, "commentedEvent: " + comment.getText());
        setCommentsCount(dataHolder.getAllCommentsCount() + 1);
        dataHolder.setAllCommentsCount(dataHolder.getAllCommentsCount());
        addComment(comment);
    }

    /**
     * Recorded so that onResume can tell whether a device connected while the user was away in
     * settings.
     */
    @Subscribe
    public void connectToBeamDevice(@NonNull ConnectToBeamDevice connectToBeamDevice) {
        connectToDevice = true;
    }

    /**
     * Handles the RemoveBeamActivity choice. For "both" it removes the content from the device and
     * then deletes it from the library. Otherwise it runs only the matching action. An event with
     * no flag set does nothing.
     */
    @Subscribe
    public void removeContentEvent(@NonNull RemoveContentEvent removeEvent) {
        if (presenter != null) {
            long uuid = dataHolder.getBeamUUID();
            String beamId = dataHolder.getBeamIdAsString();
            Log.e(getClass().getSimpleName(), "remove from device: " + removeEvent.isFromDevice() + " remove from library: " + removeEvent.isFromLibrary());
            if (removeEvent.isRemoveFromDeviceAndLibrary()) {
                presenter.removeFromDevice(uuid);
                presenter.delete(dataHolder.isSingleBeam(), dataHolder.getUserId(), beamId);
            } else if (removeEvent.isFromDevice()) {
                Log.e(getClass().getSimpleName(), "remove content from device: " + uuid);
                presenter.removeFromDevice(uuid);
            } else if (removeEvent.isFromLibrary()) {
                Log.e(getClass().getSimpleName(), "remove content from library: " + uuid);
                presenter.delete(dataHolder.isSingleBeam(), dataHolder.getUserId(), beamId);
            }
        }
    }

    /**
     * Dagger injection builds a ViewModule around this fragment and the application component. The
     * presenter and other injected members are only set after this runs.
     */
    @Override
    protected void onInitializeInjection() {
        BeamApplication application = BeamApplication.get(getContext());

        DaggerViewComponent.builder()
                .applicationComponent(application.getComponent())
                .viewModule(new ViewModule(this))
                .build()
                .inject(this);
    }

    /**
     * Releases everything onViewReady acquired. It publishes the final like state, removes the
     * keyboard listener, receiver and bus registration, and cancels GIF decoding before the
     * presenter stops. It also restores the tab bar when hosted in MainActivity.
     */
    @Override
    public void onDestroy() {
        saveLikeState();
        unregisterKeyboardEvent();
        getActivity().unregisterReceiver(dataTransferReceiver);

        AppBus.getBus().unregister(this);
        clearGifFrames();

        if (presenter != null) {
            presenter.onStop();
        }

        if (getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).changeTabsVisibility(true);
        }

        super.onDestroy();
    }

    /**
     * Posts the like state so other screens can sync. The id is the beam id for a single beam and
     * the slideshow id otherwise, matching the isSingle flag in the event.
     */
    private void saveLikeState() {
        final boolean isSingle = dataHolder.isSingleBeam();
        long id = isSingle ? dataHolder.getBeamId() : dataHolder.getSlideshowID();

        AppBus.getBus().post(new UpdateLikeEvent(id, dataHolder.isLiked(), isSingle));
    }

    /**
     * cancel(true) lets the decoding task be interrupted. frames is then set to null rather than
     * only emptied, so later readers must handle null.
     */
    private void clearGifFrames() {
        if (bitmap != null) {
            bitmap = null;
        }
        if (getFramesTask != null) {
            getFramesTask.cancel(true);
            getFramesTask = null;
        }

        if (frames != null) {
            frames.clear();
            frames = null;
        }
    }

    /**
     * Refreshes the like count whenever the screen returns. If the user went to settings from the
     * not-connected dialog and a device connected in the meantime, the beam attempt is repeated
     * once.
     */
    @Override
    public void onResume() {
        super.onResume();

        // findRightID gives the first beam's id for a single item and the post or slideshow id
        // otherwise, with 0 when no feed or slideshow is held.
        boolean isSingle = dataHolder.isSingleBeam();
        presenter.getLikeCount(isSingle, findRightID(isSingle));

        if (waitBeaming && connectToDevice) {
            beamingClick();
        }
        waitBeaming = false;
        connectToDevice = false;
    }

    /**
     * Users without beaming rights get a warning dialog instead of the transfer flow.
     */
    @OnClick(R.id.beamButton)
    void beamingClick() {
        if (UserData.allowBeaming()) {
            startBeamingProcess();
        } else {
            showUnableToBeamDialog();
        }
    }

    private void showUnableToBeamDialog() {
        interruptionDialog = WarningDialog.newInstance(getResources().getString(R.string.beam_details_unable_beam_body)
                , getResources().getString(R.string.beam_details_unable_beam_title));
        interruptionDialog.show(getFragmentManager(), null);
    }

    private void showFWErrorDialog() {
        showMessage(getResources().getString(R.string.fm_is_older_than_min));
    }

    /**
     * If no transfer is running, a donation link or donation dialog takes priority, then the
     * device check. isAllowBeaming blocks only when a device is connected and the saved
     * beam-button setting is off. While another transfer runs, the user is told which kind it is;
     * after that dialog, they are offered a save when no donation is attached.
     */
    private void startBeamingProcess() {
        // This id is sent to the connection check and is either the beam id or the slideshow id.
        long id = dataHolder.isSingleBeam() ? dataHolder.getBeamId() : dataHolder.getSlideshowID();

        if (!BeamApplication.getInstance().getDataTransferManager().isSomethingBeamingNow(TAG)) {
            if (dataHolder.isHasDonationDonated()) {
                goToDonateBeam();
            } else if (dataHolder.isHasDonationInSlideShow()) {
                showDonateDialog();
            } else if (presenter != null) {

                if (isAllowBeaming()) {
                    presenter.checkDeviceConnection(dataHolder.getUserId(), id, dataHolder.isSingleBeam());
                } else {
                    showFWErrorDialog();
                }
            }
        } else {

            String title = getResources().getString(R.string.wait_until_beam_title);
            String buttonText = getResources().getString(R.string.wait_until_beam_finished);

            // transfer type: 1 - single beam, 2 - slide show, 3 - gif
            switch (BeamApplication.getInstance().getDataTransferManager().getTransferType()) {
                case 1:
                    buttonText = getResources().getString(R.string.wait_until_single_beam_finished);
                    break;
                case 2:
                    buttonText = getResources().getString(R.string.wait_until_slideshow_finished);
                    break;
                case 3:
                    buttonText = getResources().getString(R.string.wait_until_gif_finished);
                    break;
            }

            if (getActivity() != null && !getActivity().isFinishing()) {
                new ErrorMessageDialog(getActivity(), buttonText).withTitle(title).withCallback(() -> {
                    if (!dataHolder.isHasDonation() && !dataHolder.isHasDonationInSlideShow()) {
                        showSaveDialog();
                    }
                }).show();
            }
        }
    }

    /**
     * True when any beam in the list is a GIF. A null list counts as having no GIF.
     */
    private boolean containGif(List<Beam> beams) {
        if (beams != null) {
            for (Beam beam : beams) {
                if (beam.isGif()) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * With no connected device, beaming is allowed so the user can still reach the online path.
     * With a device connected, the stored beam-button flag decides.
     */
    private boolean isAllowBeaming() {
        if (!sharedPrefManager.isNowConnected()) {
            return true;
        }

        return sharedPrefManager.isBeamButtonEnabled();
    }

    /**
     * The donation count limits how many beams the dialog offers. Cancelling re-enables the beam
     * button, which may have been disabled before this point.
     */
    private void showDonateDialog() {
        int donations = dataHolder.getDonationCount();
        new DonateDialog(getContext(), donations, new DonateDialog.DonateDialogCallback() {
            @Override
            public void donate(int count) {
                goToDonateSlideShowBeams(count);
            }

            @Override
            public void cancel() {
                enableBeamButton();
            }
        }).show();
    }

    /**
     * Confirming saves without publishing (publish=false) and without the after-save flag.
     */
    private void showSaveDialog() {
        new SaveOrCancelDialog(getActivity(), () -> saveBeam(false, false)).show();
    }

    /**
     * Options shown for items opened from the user's own beam tab: save to library, or open the
     * delete-from-device screen. The neutral button only closes the dialog.
     */
    @OnClick(R.id.img_options_mybeams)
    void myBeamTabOptions() {
        new AlertDialog.Builder(getActivity())
                .setCancelable(true)
                .setPositiveButton(getResources().getText(R.string.save_to_library), (dialog, which) -> presenter.saveBeam(dataHolder.isSingleBeam(), dataHolder.getBeamIdAsString()))
                .setNegativeButton(getResources().getText(R.string.delete_from_device), (dialog, which) -> showRemoveDialogFromMyBeamsTab())
                .setNeutralButton(getResources().getString(R.string.cancel), (dialog, which) -> {
                })
                .show();
    }

    @OnClick(R.id.btn_back)
    void backClick() {
        if (getActivity() != null) {
            getActivity().onBackPressed();
        }
    }

    @OnClick(R.id.donate_text_view)
    void onDonateClick() {
        goToDonateBeam();
    }

    /**
     * The button label decides the action. While it reads close_beam_detail, the screen closes to
     * the profile (flag 2) and update events are posted. Otherwise donations take priority over a
     * save with afterSave=true.
     */
    @OnClick(R.id.save_text_view)
    void saveClick() {
        if (saveTextView.getText().toString().equals(getResources().getText(R.string.close_beam_detail))) {
            closeView(2);

            sendUpdateEvent();
        } else {
            if (dataHolder.isHasDonation()) {
                goToDonateBeam();
            } else if (dataHolder.isHasDonationInSlideShow()) {
                showDonateDialog();
            } else {
                saveBeam(false, true);
            }
        }

    }

    /**
     * Asks feed lists to reload and reports the saved content type. Transfers, closes and option
     * results all call it.
     */
    private void sendUpdateEvent() {
        AppBus.getBus().post(new NewsFeedEvent());
        AppBus.getBus().post(new BeamSaveEvent(dataHolder.getContentType()));
    }

    @OnClick(R.id.remove_image_view)
    void removeClick() {
        showRemoveBeamDialog();
    }

    @OnClick(R.id.options_image_view)
    void optionsClick() {
        selectOption();
    }

    /**
     * Acts only when the toggle becomes checked. Unchecking it does nothing.
     */
    @OnClick(R.id.comments_toggle_button)
    void commentsClick(View v) {
        ToggleButton button = (ToggleButton) v;
        if (button.isChecked()) {
            if (dataHolder.isHasDonation()) {
                goToDonateBeam();
            } else {
                sendMessage();
            }
        }
    }

    /**
     * The three share toggles act only when checked. Each share path first needs storage
     * permission; see sendToInstagram and its siblings.
     */
    @OnClick(R.id.instagram_toggle_button)
    void instagramClick(View v) {
        mIsInstaOn = false;
        ToggleButton button = (ToggleButton) v;
        if (button.isChecked()) {
            sendToInstagram();
        }
    }

    @OnClick(R.id.twitter_toggle_button)
    void twiterClick(View v) {
        mIsTwiter = false;
        ToggleButton button = (ToggleButton) v;
        if (button.isChecked()) {
            sendToTwitter();
        }
    }

    @OnClick(R.id.facebook_toggle_button)
    void facebookClick(View v) {
        mIsFbOn = false;
        ToggleButton button = (ToggleButton) v;
        if (button.isChecked()) {
            sendToFacebook();
        }
    }

    @OnClick(R.id.ll_beamed)
    void beamedClick() {
        if (presenter != null) {
            presenter.showAllBeamers(dataHolder.isSingleBeam(), dataHolder.getBeamIdAsString(), dataHolder.getAuthorId());
        }
    }

    /**
     * Opens the comment list by post id; -1 is passed as the last argument.
     */
    @OnClick(R.id.ll_comments)
    void commentsLayoutClick() {
        int beamId = dataHolder.getPostId();
        AllCommentsActivity.launch(getContext(), dataHolder.isSingleBeam(), beamId, -1);
    }

    /**
     * A news feed item uses its post id, and a slideshow uses its slideshow id cast to int.
     * Content with neither does nothing.
     */
    @OnClick(R.id.ll_likes)
    void likesClick() {
        if (presenter != null) {
            boolean isLiked = dataHolder.isLiked();
            boolean isSingle = dataHolder.isSingleBeam();
            int id;

            if (dataHolder.hasNewsFeed()) {
                id = dataHolder.getPostId();

                presenter.showLikes(isSingle, id, isLiked);
            } else if (dataHolder.hasSlideShow()) {
                id = (int) dataHolder.getSlideshowID();

                presenter.showLikes(isSingle, id, isLiked);
            }
        }
    }

    /**
     * When opened from the slideshow editor, this goes back to it. Otherwise the presenter
     * receives the current adapter beams and interval, which arrive in editSlideShow.
     */
    @OnClick(R.id.iv_edit_slideShow)
    void editSlideShowClick() {
        if (presenter != null) {
            if (isFromSlideShowScreen) {
                getActivity().onBackPressed();
            } else {
                presenter.editSlideShow(getAdapterBeamsForEditing(), expressionInterval);
            }
        }
    }

    /**
     * A private user cannot turn visibility on: the dialog opens and the switch is reset. That
     * reset fires this listener again with false, which matches neither branch. For public users,
     * turning visibility off also turns beaming off, and the beam switch is enabled only while
     * visibility is on.
     */
    @OnCheckedChanged(R.id.view_toggle_button)
    void viewSwitchChanged(boolean checked) {
        if (presenter.isUserPrivate() && checked) {
            showPrivacyDialog();
            viewSwitcher.setChecked(false);
        } else if (!presenter.isUserPrivate()) {
            if (!checked) {
                beamSwitcher.setChecked(false);
            }
            beamSwitcher.setEnabled(checked);
            checkIfNeedSave();
        }
    }

    /**
     * A private user's beam switch is always forced back off. For others, the change is checked
     * for unsaved edits.
     */
    @OnCheckedChanged(R.id.beam_toggle_button)
    void beamSwitchChanged(boolean checked) {
        if (presenter.isUserPrivate()) {
            beamSwitcher.setChecked(false);
        } else {
            checkIfNeedSave();
        }
    }

    @OnClick(R.id.ll_raised)
    void raisedClick() {
    }

    @Override
    protected int onRequestLayout() {
        return R.layout.activity_beam_details;
    }

    /**
     * Only existing content can have unsaved edits. The switches, description and URL are compared
     * against the held feed or slideshow by the presenter.
     */
    @Override
    protected void checkIfNeedSave() {
        if (isCreatedBeam || isFromSlideShowScreen) {
            return;
        }

        if (dataHolder.hasNewsFeed()) {
            presenter.checkIfNeedSave(dataHolder.getUserId(), beamSwitcher.isChecked(), viewSwitcher.isChecked(), getDescription(), getUrl(), dataHolder.getNewsFeed());
        } else if (dataHolder.hasSlideShow()) {
            presenter.checkIfNeedSave(dataHolder.getUserId(), beamSwitcher.isChecked(), viewSwitcher.isChecked(), getDescription(), getUrl(), dataHolder.getSlideShow());
        }

    }

    /**
     * The presenter decides whether the beam button can be clicked from created state, author and
     * content type.
     */
    private void checkClickableBeamBtn() {
        if (presenter != null) {
            presenter.checkClickableBeam(isCreatedBeam || isFromSlideShowScreen, dataHolder.getUserId(), getType());
        }
    }

    /**
     * Acts only while the label reads save; any other label closes to the profile (flag 2). New
     * content with existing beam ids is saved as a slideshow from those ids. Otherwise a single
     * local image or GIF is uploaded through getUrlForImage. Existing content is saved by id. When
     * getBeamIds is null and no local path is set, nothing happens.
     */
    private void saveBeam(boolean publish, boolean afterSave) {
        if (saveTextView.getText().equals(getResources().getString(R.string.save))) {
            if (isCreatedBeam || isFromSlideShowScreen) {
                long[] uuids = getBeamIds();
                if (uuids != null) {
                    presenter.save(uuids, expressionInterval, publish, afterSave);
                } else {
                    if (isPng()) {
                        presenter.getUrlForImage(false, isGif(), publish, afterSave);
                    } else if (isGif()) {
                        presenter.getUrlForImage(false, isGif(), publish, afterSave);
                    }
                }
            } else {
                if (presenter != null) {
                    presenter.saveBeam(dataHolder.getUserId(), dataHolder.isDeleted(), dataHolder.isSingleBeam(), dataHolder.getBeamIdAsString());
                }
            }
        } else {
            closeView(2);
        }

    }

    private boolean isGif() {
        return gifPath != null;
    }

    private boolean isPng() {
        return pngPath != null;
    }

    /**
     * Picks the image source. A beam whose asset has no link comes from the local GIF path, the
     * PNG path, or the asset's raw bytes, in that order. Otherwise a GIF item prefers the local
     * GIF file over the URL, and a still prefers the PNG file over the URL. Example: a created PNG
     * beam whose asset has no link loads from pngPath.
     */
    @Override
    public void renderBeam(@NonNull String url) {
        if (dataHolder.hasBeam() && dataHolder.getAsset() != null && dataHolder.getAsset().getLink() == null) {

            if (isGif()) {
                loadGifFromPath(gifPath);
            } else if (isPng()) {
                loadBeamFromPath(pngPath);
            } else {
                byte[] image = dataHolder.getAsset().getBmp();

                if (image != null) {
                    Bitmap bitmap = BitmapFactory.decodeByteArray(image, 0, image.length);
                    showImage(bitmap);
                }
            }
        } else {
            if (dataHolder.isGif()) {
                if (isGif()) {
                    loadGifFromPath(gifPath);
                } else {
                    loadGif(url);
                }
            } else {
                if (isPng()) {
                    loadBeamFromPath(pngPath);
                } else {
                    loadBeam(url);
                }
            }
        }
    }

    /**
     * Refuses to start a second transfer and leaves the button unchanged in that case. Otherwise
     * it marks the button as BEAMING and sends a single-beam leaf keyed by the beam id and the
     * given UUID.
     */
    @Override
    public void beaming(@NonNull long uuid, @NonNull Bitmap bitmap) {
        if (BeamApplication.getInstance().getDataTransferManager().isSomethingBeamingNow(TAG)) {
            Log.e(TAG, "CALL CONTENT UPLOAD DURING ACTIVE TRANSFER");
            return;
        }
        disableBeamButton();
        beamButtonTextView.setText(getResources().getString(R.string.beaming).toUpperCase());
        if (BeamApplication.getLeService() != null) {
            transferContent(new ContentLeaf(DataTransferManager.TRANSFER_TYPE_SINGLE_BEAM, dataHolder.getBeamId(), uuid));
        }
    }

    /**
     * Same guard as beaming. The GIF leaf is sent and a dialog about the transfer is shown, but
     * only if the host activity is alive.
     */
    @Override
    public void startTransferGif(byte contentType, @NonNull List<Bitmap> frames, long uuid) {
        if (BeamApplication.getInstance().getDataTransferManager().isSomethingBeamingNow(TAG)) {
            Log.e(TAG, "CALL CONTENT UPLOAD DURING ACTIVE TRANSFER");
            return;
        }

        disableBeamButton();
        beamButtonTextView.setText(getResources().getString(R.string.beaming).toUpperCase());
        Log.v(getClass().getSimpleName(), "start transfer gif to device: " + uuid);
        if (BeamApplication.getLeService() != null) {
            transferContent(new ContentLeaf(DataTransferManager.TRANSFER_TYPE_GIF, dataHolder.getBeamId(), uuid));

            if (getActivity() != null && !getActivity().isFinishing()) {
                new ErrorMessageDialog(getActivity(), getResources().getString(R.string.gif_transmitting_text))
                        .withTitle(getResources().getString(R.string.gif_transmitting_title)).show();
            }
        }
    }

    /**
     * The count comes from the size of the loaded list, which replaces any locally increased
     * count.
     */
    @Override
    public void renderComments(@NonNull List<Comment> comments) {
        setCommentsCount(comments.size());
        setComments(comments);
    }

    @Override
    public void renderUrl(@Nullable String url, boolean isMy) {
        checkDescLink(urlEditText, url, isMy);
        if (dataHolder.isDonateBeam()) {
            urlEditText.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

    @Override
    public void renderDescription(@Nullable String description, boolean isMy) {
        checkDescLink(descriptionEditText, description, isMy);
        descriptionEditText.setSelectAllOnFocus(false);
        descriptionEditText.setTextIsSelectable(false);
    }

    /**
     * Donate beams make the field read-only. A null or empty text is shown as a visible empty
     * field, or hidden for donate beams; non-empty text is always visible. Example: a donate beam
     * with description "" hides the field.
     */
    private void checkDescLink(@NonNull EditText editText, @Nullable String description, boolean isMy) {
        editText.setFocusable(!dataHolder.isDonateBeam());

        if (description == null) {
            editText.setText("");
            if (!dataHolder.isDonateBeam()) {
                editText.setVisibility(View.VISIBLE);
            } else {
                editText.setVisibility(View.GONE);
            }
        } else if (!description.equals("")) {
            editText.setText(description);
            editText.setVisibility(View.VISIBLE);
        } else {
            editText.setText("");
            if (!dataHolder.isDonateBeam()) {
                editText.setVisibility(View.VISIBLE);
            } else {
                editText.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Connected-device path: publish=true, so content is sent both to the server and to the
     * device.
     */
    @Override
    public void deviceConnected(boolean isMy) {
        validatePostAndPublish(true);
    }

    /**
     * publish is true when a device is connected and false for online-only beaming. New content is
     * uploaded first: a single item as an image, a news feed as a slideshow, and a held slideshow
     * as a slideshow only when it has more than one beam. Existing content shows progress and is
     * looked up by id, and beam() later hides the progress.
     */
    private void validatePostAndPublish(boolean publish) {
        if (presenter != null) {
            if (isCreatedBeam || isFromSlideShowScreen) {
                if (dataHolder.isSingleBeam()) {
                    presenter.getUrlForImage(publish, isGif(), false, false);
                } else {
                    if (dataHolder.hasNewsFeed()) {
                        presenter.sendSlideShowToServer(getBeamIds(), expressionInterval, publish);
                    } else if (dataHolder.hasSlideShow()) {
                        if (dataHolder.getSlideShow().getBeams().size() > 1) {
                            presenter.sendSlideShowToServer(getBeamIds(), expressionInterval, publish);
                        } else {
                            presenter.getUrlForImage(publish, isGif(), false, false);
                        }

                    }
                }
            } else {
                showProgress(true);
                if (dataHolder.isSingleBeam()) {
                    presenter.findBeamAndPublish(dataHolder.getBeamId(), publish);
                } else {
                    presenter.findPostAndPublish(dataHolder.getBeamId(), publish);
                }
            }
        }
    }

    /**
     * Sends existing content to the device. A single GIF is decoded from its URL and passed to
     * listener. A single still uses the stored bitmap. A slideshow or news feed post is handed to
     * the presenter as a whole.
     */
    @Override
    public void beam() {
        showProgress(false);
        if (dataHolder.isSingleBeam()) {
            if (dataHolder.isGif()) {
                Log.e(getClass().getSimpleName(), "beaming gif");
                disableBeamButton();
                beamButtonTextView.setText(getResources().getString(R.string.beaming).toUpperCase());
                // The task is stored so it can be cancelled in onDestroy. Decoded frames arrive in
                // listener together with the GIF id.
                getFramesTask = new GetGifFramesTask(getActivity(), dataHolder.getGifID(), listener)
                        .execute(dataHolder.getGifUrl());
            } else {
                Log.e(getClass().getSimpleName(), "beaming single beam");
                if (bitmap != null) {
                    presenter.beam(dataHolder.getBeamUUID(), bitmap);
                } else {
                    showMessage(getResources().getString(R.string.image_processing_error));
                }
            }
        } else {
            if (dataHolder.hasSlideShow()) {
                presenter.beamSlideShow(dataHolder.getSlideShow());
            } else if (dataHolder.hasNewsFeed()) {
                presenter.beamNewsFeed(dataHolder.getNewsFeed());
            }
        }
    }

    /**
     * Users allowed to beam choose between opening settings, which sets waitBeaming so onResume
     * can retry, and beaming online without a device (publish=false).
     */
    @Override
    public void deviceNotConnected(boolean isMy) {
        if (UserData.allowBeaming()) {
            new DeviceNotConnectedDialog(getActivity(), new DeviceNotConnectedDialog.DeviceNotConnectedCallback() {
                @Override
                public void connectToDevice() {
                    waitBeaming = true;
                    SettingsActivity.launch((AppCompatActivity) getActivity());
                }

                @Override
                public void beamOnline() {
                    validatePostAndPublish(false);
                }
            }).show();
        } else {
            showUnableToBeamDialog();
        }
    }


    /**
     * Privacy variant of the not-connected dialog; its only action is opening settings.
     */
    @Override
    public void showNotConnectedPrivacy() {
        if (UserData.allowBeaming()) {
            new DeviceNotConnectedPrivacyDialog(getActivity(), new DeviceNotConnectedPrivacyDialog.DeviceNotConnectedCallback() {
                @Override
                public void connectToDevice() {
                    SettingsActivity.launch((AppCompatActivity) getActivity());
                }
            }).show();
        } else {
            showUnableToBeamDialog();
        }
    }

    /**
     * Same upload rules as validatePostAndPublish(true) for new content. Existing content is sent
     * straight to the device and, in the same call, published by id; no progress dialog is shown.
     */
    @Override
    public void deviceConnectedPrivacy() {
        if (presenter != null) {
            if (isCreatedBeam || isFromSlideShowScreen) {
                if (dataHolder.isSingleBeam()) {
                    presenter.getUrlForImage(true, isGif(), false, false);
                } else {
                    if (dataHolder.hasNewsFeed()) {
                        presenter.sendSlideShowToServer(getBeamIds(), expressionInterval, true);
                    } else if (dataHolder.hasSlideShow()) {
                        if (dataHolder.getSlideShow().getBeams().size() > 1) {
                            presenter.sendSlideShowToServer(getBeamIds(), expressionInterval, true);
                        } else {
                            presenter.getUrlForImage(true, isGif(), false, false);
                        }

                    }
                }
            } else {
                // when privacy on and device connected, beam to device and publish on server
                if (dataHolder.isSingleBeam()) {
                    if (dataHolder.isGif()) {
                        Log.d(getClass().getSimpleName(), "beaming gif");
                        disableBeamButton();
                        beamButtonTextView.setText(getResources().getString(R.string.beaming).toUpperCase());
                        getFramesTask = new GetGifFramesTask(getActivity(), dataHolder.getGifID(), listener)
                                .execute(dataHolder.getGifUrl());
                    } else {
                        Log.d(getClass().getSimpleName(), "beaming single beam");
                        if (bitmap != null) {
                            presenter.beam(dataHolder.getBeamUUID(), bitmap);
                        } else {
                            showMessage(getResources().getString(R.string.image_processing_error));
                        }
                    }
                } else {
                    if (dataHolder.hasSlideShow()) {
                        presenter.beamSlideShow(dataHolder.getSlideShow());
                    } else if (dataHolder.hasNewsFeed()) {
                        presenter.beamNewsFeed(dataHolder.getNewsFeed());
                    }

                }
                Log.d("TEST_FAIL", "findBeamAndPublish");
                if (dataHolder.isSingleBeam()) {
                    presenter.findBeamAndPublish(dataHolder.getBeamId(), true);
                } else {
                    presenter.findPostAndPublish(dataHolder.getBeamId(), true);
                }
            }
        }
    }

    /**
     * Runs after a single image upload. The holder takes the returned beam so later actions use
     * the server ids. With publish, the beam is sent to the device using the new UUID. Without it,
     * a success dialog closes to the news feed (flag 1).
     */
    @Override
    public void renderBeamCreated(Beam beam, boolean publish) {
        if (presenter != null) {
            if (dataHolder.isSingleBeam()) {
                if (beam != null) {
                    dataHolder.updateBeam(beam);
                    if (publish) {
                        Log.e(this.getClass().getCanonicalName(), "try beam: " + beam.getId());
                        if (dataHolder.isGif()) {

                            Log.e(getClass().getSimpleName(), "beaming gif");

                            // A local GIF reuses already decoded frames when there are any.
                            // Otherwise it decodes the file (isFilePath) rather than the URL.
                            if (isGif() && !gifPath.isEmpty()) {
                                if (frames == null || frames.isEmpty()) {
                                    disableBeamButton();
                                    beamButtonTextView.setText(getResources().getString(R.string.beaming).toUpperCase());
                                    getFramesTask = new GetGifFramesTask(getActivity(), beam.getUuid(), listener)
                                            .isFilePath()
                                            .execute(gifPath);
                                } else {
                                    presenter.transferGif((byte) 3, frames, beam.getUuid());
                                }
                            } else {
                                disableBeamButton();
                                beamButtonTextView.setText(getResources().getString(R.string.beaming).toUpperCase());
                                getFramesTask = new GetGifFramesTask(getActivity(), beam.getUuid(), listener)
                                        .execute(dataHolder.getGifUrl());
                            }
                        } else {

                            Log.e(getClass().getSimpleName(), "beaming single beam");
                            if (bitmap != null) {
                                presenter.beam(beam.getUuid(), bitmap);
                            } else {
                                showMessage(getResources().getString(R.string.image_processing_error));
                            }
                        }
                    } else {
                        new SuccessDialog(getContext(), getResources().getString(R.string.you_are_beamed), () -> {
                            unregisterKeyboardEvent();
                            ((AbsActivity) getActivity()).hideKeyboard();
                            closeView(1);
                            sendUpdateEvent();
                        }).show();
                    }
                }
            }

        }
    }

    /**
     * Online beaming finished. The progress dialog is hidden, and the success dialog closes to the
     * news feed and asks lists to reload.
     */
    @Override
    public void renderBeamed() {
        showProgress(false);
        new SuccessDialog(getContext(), getResources().getString(R.string.you_are_beamed), () -> {
            unregisterKeyboardEvent();
            ((AbsActivity) getActivity()).hideKeyboard();
            closeView(1);
            sendUpdateEvent();
        }).show();
    }

    @Override
    protected void setBitmap(@NonNull Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    @Override
    public Asset getAsset() {
        return dataHolder.getAsset();
    }

    @Override
    public String getTitle() {
        return dataHolder.getTitle();
    }

    /**
     * Upload source in the order GIF path, PNG path, then a new file written from the
     * application's current photo bytes.
     */
    @Override
    public File getSelectedImageFile() {
        return isGif() ? new File(gifPath) : isPng() ? new File(pngPath) : getCachedFile();
    }

    /**
     * Any content that is not a local GIF is reported as PNG, including content taken from cached
     * bytes.
     */
    @Override
    public String getSelectedImageFormat() {
        return isGif() ? "image/gif" : "image/png";
    }

    /**
     * beamId must be numeric; Integer.parseInt throws NumberFormatException otherwise.
     */
    @Override
    public void showAllBeamers(boolean isSingle, String beamId, int authorId) {
        AllBeamersActivity.launch(getContext(), isSingle, Integer.parseInt(beamId), authorId);
    }

    /**
     * The holder is updated only when it already held a slideshow. With publish the new slideshow
     * is beamed; otherwise a toast confirms creation.
     */
    @Override
    public void renderSlideShowCreated(SlideShow slideShow, boolean publish) {
        if (dataHolder.hasSlideShow() && slideShow != null) {
            dataHolder.setSlideShow(slideShow);
        }

        if (publish) {
            if (presenter != null)
                presenter.beamSlideShow(slideShow);
        } else {
            Toast.makeText(getContext(),"Slide Show successfully created!",Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Builds one ContentNode from the whole slideshow. When any leaf is a GIF, a dialog about the
     * transfer is shown first. The guard against a running transfer matches the other beaming
     * methods.
     */
    @Override
    public void beamingSlideShow(SlideShow slideShow) {

        if (BeamApplication.getInstance().getDataTransferManager().isSomethingBeamingNow(TAG)) {
            Log.e(TAG, "CALL CONTENT UPLOAD DURING ACTIVE TRANSFER");
            return;
        }
        disableBeamButton();

        Log.e(getClass().getSimpleName(), "transfer created slide show: " + slideShow.getBeamId().size());
        beamButtonTextView.setText(getResources().getString(R.string.beaming).toUpperCase());
        if (BeamApplication.getLeService() != null) {
            // Example: expressionInterval 5 on a device without 5-second support sends 10; 5 with
            // support, or 10, is sent unchanged.
            int expression = expressionInterval;

            // a 5 second interval falls back to 10 seconds on devices that don't support it
            if (expressionInterval == 5 && !VersionComparator.checkSupport5Sec(getActivity())) {
                expression = 10;
            }

            ContentNode contentNode = new ContentNode(slideShow, expression);

            if (slideshowHasGif(contentNode)) {
                if (getActivity() != null && !getActivity().isFinishing()) {
                    new ErrorMessageDialog(getActivity(), getResources().getString(R.string.slideshow_transmitting_text))
                            .withTitle(getResources().getString(R.string.slideshow_transmitting_title)).show();
                }
            }
            transferContent(contentNode);
        }
    }

    /**
     * True as soon as one leaf has the GIF transfer type; an empty node gives false.
     */
    private boolean slideshowHasGif(ContentNode contentNode) {
        for (ContentLeaf contentLeaf : contentNode.getLeafs()) {
            if (contentLeaf.getType() == DataTransferManager.TRANSFER_TYPE_GIF) {
                return true;
            }
        }
        return false;
    }

    /**
     * Beams a multi-beam news feed post as a ContentNode and applies the same 5-to-10 second
     * fallback as beamingSlideShow. deviceId is not read. Without a held news feed, only the
     * button state changes.
     */
    @Override
    public void beamingPost(long deviceId) {
        if (BeamApplication.getInstance().getDataTransferManager().isSomethingBeamingNow(TAG)) {
            Log.e(TAG, "CALL CONTENT UPLOAD DURING ACTIVE TRANSFER");
            return;
        }
        disableBeamButton();
        beamButtonTextView.setText(getResources().getString(R.string.beaming).toUpperCase());
        if (BeamApplication.getLeService() != null) {
            if (dataHolder.hasNewsFeed()) {
                int expression = expressionInterval;

                if (expressionInterval == 5 && !VersionComparator.checkSupport5Sec(getActivity())) {
                    expression = 10;
                }

                transferContent(new ContentNode(dataHolder.getNewsFeed(), expression));
            }
        }
    }

    /**
     * The leaf is tagged DEFAULT and saved with an attempt count of 3 before the service receives
     * it. The ACTION_DATA_REUPLOAD prompt in the receiver can then start DataRecoverService, or
     * clear the saved content on cancel.
     */
    private void transferContent(ContentLeaf contentLeaf) {
        contentLeaf.setTransferSource(DataTransferSource.DEFAULT);
        sharedPrefManager.saveRecoverContent(contentLeaf);
        sharedPrefManager.saveRecoverAttempt(3);
        BeamApplication.getLeService().transferContent(contentLeaf);
        sendUpdateEvent();
    }

    /**
     * Node version of the leaf method, with the same order: tag, persist, set 3 attempts,
     * transfer, then post update events.
     */
    private void transferContent(ContentNode contentNode) {
        contentNode.setTransferSource(DataTransferSource.DEFAULT);
        sharedPrefManager.saveRecoverContentNode(contentNode);
        sharedPrefManager.saveRecoverAttempt(3);
        BeamApplication.getLeService().transferContent(contentNode);
        sendUpdateEvent();
    }

    @Override
    public void showLikes(boolean isSingle, int id, boolean isLike) {
        AllLikesActivity.launch(getContext(), isSingle, id, isLike);
    }

    /**
     * Each update callback clears isCreatedBeam and isFromSlideShowScreen, so later saves, edit
     * checks and beaming treat the content as existing and address it by id.
     */
    @Override
    public void updateBeam(BeamModel beamModel) {
        isCreatedBeam = false;
        isFromSlideShowScreen = false;
        dataHolder.updateBeam(beamModel);
    }

    @Override
    public void updateBeam(Beam beam) {
        isCreatedBeam = false;
        isFromSlideShowScreen = false;
        dataHolder.updateBeam(beam);
    }

    @Override
    public void updateSlideshow(@NonNull SlideShow slideShow) {
        isCreatedBeam = false;
        isFromSlideShowScreen = false;
        dataHolder.updateSlideshow(slideShow);
    }

    @Override
    public void updateSlideshow(Post slideshow) {
        isCreatedBeam = false;
        isFromSlideShowScreen = false;
        dataHolder.updateSlideshow(slideshow);
    }

    /**
     * Builds a new SlideShow with the given beams and interval and opens the slideshow editor with
     * it.
     */
    @Override
    public void editSlideShow(@NonNull List<Beam> beams, int interval) {
        SlideShow slideShow = new SlideShow();
        slideShow.setBeams(beams);
        slideShow.setProperties(new Properties().withTimeInterval(interval));

        SlideShowActivity.launch(getContext(), slideShow);
    }

    /**
     * From Android M on, the contacts permission is needed at runtime. If it is missing, the
     * message waits in smsBody until onRequestPermissionsResult. On older versions it is sent at
     * once.
     */
    @Override
    public void sendMessage(@NonNull String message) {
        smsBody = new String(message);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ActivityCompat.checkSelfPermission(getActivity(), PERMISSION_READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{PERMISSION_READ_CONTACTS}, RC_CONTACTS_PERMISSION);
            } else {
                sendSmsMessage(smsBody);
            }
        } else {
            sendSmsMessage(smsBody);
        }
    }

    @Override
    public void deleteBeam() {
        showRemoveBeamDialog();
    }

    /**
     * Items opened from the user's own beam tab that are someone else's and unsaved, or the user's
     * own but deleted, show only the my-beams options icon. Otherwise each flag sets one control's
     * visibility.
     */
    @Override
    public void showSpecificButton(boolean options, boolean save, boolean remove) {
        boolean fromMyBeamtab = getActivity() instanceof BeamDetailsActivity && ((BeamDetailsActivity) getActivity()).isFromMyBeamTab();

        if (fromMyBeamtab && ((!presenter.isMy(dataHolder.getUserId()) && !isSaved) || (presenter.isMy(dataHolder.getUserId()) && dataHolder.isDeleted()))) {
            optionsImageView.setVisibility(View.GONE);
            saveTextView.setVisibility(View.GONE);
            removeImageView.setVisibility(View.GONE);
            imgOptionsMyBeamTab.setVisibility(View.VISIBLE);
        } else {
            optionsImageView.setVisibility(options ? View.VISIBLE : View.GONE);
            saveTextView.setVisibility(save ? View.VISIBLE : View.GONE);
            removeImageView.setVisibility(remove ? View.VISIBLE : View.GONE);
            imgOptionsMyBeamTab.setVisibility(View.GONE);
        }
    }

    /**
     * Tells lists the item is gone. If the device-delete dialog is showing, deletedEvent does the
     * closing, so only update events are posted. Otherwise a GIF, beam or slideshow message is
     * shown, and it closes the screen (flag 0).
     */
    @Override
    public void renderOptionDeleted() {

        AppBus.getBus().post(new RemoveBeamEvent());

        if (deviceDeleteGifDialog != null && deviceDeleteGifDialog.isShowing()) {
            sendUpdateEvent();
        } else {
            new SuccessDialog(getContext(), dataHolder.isGif()
                    ?
                    getResources().getString(R.string.gif_deleted)
                    :
                    dataHolder.isSingleBeam()
                            ?
                            getResources().getString(R.string.beam_deleted)
                            :
                            getResources().getString(R.string.slide_show_deleted), () -> {
                closeView(0);
                sendUpdateEvent();
            }).show();
        }

        isSaved = false;
        dataHolder.setSaved(false);
    }

    /**
     * Newly created content is saved without a confirmation dialog. The saved state is stored in
     * both the field and the holder, which selectOption reads.
     */
    @Override
    public void renderOptionSaved() {
        if (!isCreatedBeam) {
            new SuccessDialog(getContext(), dataHolder.isSingleBeam() ? getResources().getString(R.string.beam_saved)
                    : getResources().getString(R.string.slide_show_saved), () -> {
            }).show();
        }

        sendUpdateEvent();

        isSaved = true;
        dataHolder.setSaved(true);
    }

    /**
     * A single beam waits for the user to confirm the dialog before closing. A slideshow closes
     * and posts RemoveBeamEvent immediately.
     */
    @Override
    public void renderOptionFlagged() {
        if (dataHolder.isSingleBeam()) {
            String message = getResources().getString(R.string.flagged_string);
            new SuccessDialog(getActivity(), message, () -> {
                closeView(0);
                AppBus.getBus().post(new RemoveBeamEvent());
            }).show();
        } else {
            closeView(0);
            AppBus.getBus().post(new RemoveBeamEvent());
        }
    }

    @Override
    public void renderBlocked() {
        closeView(0);
        AppBus.getBus().post(new BlockEvent());
    }

    /**
     * Users with a positive company id do not get the direct beam button; a null or zero id leaves
     * it shown.
     */
    private void checkVisibleDirectBeamButton() {
        Integer companyId = UserData.getUser(getContext()).getCompanyId();

        if (companyId != null && companyId > 0) {
            hideDirectBeamButton();
        }
    }

    @Override
    public void openUrlInBrowser(@NonNull String url) {
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    /**
     * The device removal uses the leaf built from the holder, not the contentUUID argument.
     * RemoveBeamFromDeviceEvent is posted even when no LE service is running.
     */
    @Override
    public void removeContentFromDevice(Long contentUUID) {
        if (BeamApplication.getLeService() != null) {
            ContentLeaf contentLeaf = dataHolder.toTransferContent();
            BeamApplication.getLeService().removeContent(contentLeaf);
        }
        AppBus.getBus().post(new RemoveBeamFromDeviceEvent());
    }

    /**
     * A grant sends the SMS only for the contacts request code. Any denial or empty result shows
     * the contact-permission message, whatever the request code.
     */
    @Override
    public void onRequestPermissionsResult(int rc, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (grantResults.length != 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            if (rc == RC_CONTACTS_PERMISSION) {
                sendSmsMessage(smsBody);
            }
        } else {
            showMessage(getString(R.string.enable_contact_permission));
        }
    }

    /**
     * Outside MainActivity, the host finishes and MainActivity is brought forward; the flag is
     * passed as EXTRA_FLAG_NAVIGATION only when it is above 0. Inside MainActivity, back is
     * pressed and the flag picks the tab to show. 0 only closes.
     */
    @Override
    public void closeView(int navigationFlag) {
        if (getActivity() != null) {
            if (!(getActivity() instanceof MainActivity)) {
                getActivity().finish();
                Intent intent = new Intent(BeamApplication.getInstance(), MainActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                if (navigationFlag > 0) {
                    intent.putExtra("EXTRA_FLAG_NAVIGATION", navigationFlag);
                }
                startActivity(intent);
            } else {
                getActivity().onBackPressed();
                // 1 - news feed, 2 - user profile
                switch (navigationFlag) {
                    case 1:
                        ((MainActivity) getActivity()).loadNewsFeed();
                        break;
                    case 2:
                        ((MainActivity) getActivity()).showUserProfileTab();
                        break;
                }
            }
        }
    }

    /**
     * Opens an SMS composer with no recipient and the body filled in, but only when some activity
     * can handle it.
     */
    private void sendSmsMessage(@NonNull String message) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.fromParts("sms", "", null));
        intent.putExtra("sms_body", message);

        if (intent.resolveActivity(getActivity().getPackageManager()) != null) {
            startActivity(intent);
        }
    }

    /**
     * New content is saved and published first (publish=true). Existing content is sent by id,
     * typed as "beam" for a single beam and "post" for a slideshow. For a news feed, a single item
     * uses its first beam's id.
     */
    private void sendMessage() {
        Log.d(TAG, "sendMessage");
        if (isCreatedBeam || isFromSlideShowScreen) {
            saveBeam(true, false);
        } else {
            if (dataHolder.hasBeam()) {
                presenter.sendMessage(dataHolder.getBeamObj().getId(), "beam");
            } else if (dataHolder.hasSlideShow()) {
                presenter.sendMessage(dataHolder.getSlideShow().getId(), "post");
            } else if (dataHolder.hasNewsFeed()) {
                boolean isSingle = dataHolder.isSingleBeam();
                int id = isSingle ? dataHolder.getNewsFeed().getPost().getBeams().get(0).getId() : dataHolder.getNewsFeed().getPost().getId();
                presenter.sendMessage(id, isSingle ? "beam" : "post");
            }
        }
    }

    /**
     * Fills the holder from arguments. The first non-null payload in the order feed, beam,
     * slideshow sets up the presenter. A bare beam is wrapped in a new NewsFeed and Post so the
     * feed rendering path can show it. If the presenter is missing, only the fields and holder are
     * set.
     */
    private void getIntentData() {
        Bundle bundle = getArguments();

        if (bundle != null) {
            NewsFeed feed = (NewsFeed) bundle.getSerializable(FEED_KEY);
            Beam beam = (Beam) bundle.getSerializable(BEAM_KEY);
            SlideShow slideShow = (SlideShow) bundle.getSerializable(SLIDE_SHOW_KEY);

            dataHolder.setNewsFeed(feed);
            dataHolder.setBeam(beam);
            dataHolder.setSlideShow(slideShow);

            isCreatedBeam = bundle.getBoolean(IS_CREATED_BEAM_KEY);
            gifPath = bundle.getString(GIF_PATH_KEY);
            pngPath = bundle.getString(PNG_PATH_KEY);
            // A missing delay reads as 0 and is then raised to 10. Example: delay 3 becomes 10,
            // and delay 15 stays 15.
            expressionInterval = bundle.getInt(SLIDE_SHOW_DELAY_KEY);
            // minimum slide show expression time
            if (expressionInterval < 10) {
                expressionInterval = 10;
            }

            isFromSlideShowScreen = bundle.getBoolean(IS_FROM_SLIDE_SHOW_SCREEN_KEY);
            isSaved = dataHolder.isSaved();
            isDeleted = dataHolder.isDeleted();
            isPrivate = dataHolder.isPrivate();

            if (presenter == null) {
                return;
            }

            if (feed != null) {
                if (feed.getPost().getBeams().size() > 1)
                    isSlideShow = true;
                hasGif = containGif(feed.getPost().getBeams());

                if (feed.getPost() != null && hasBeamsAdapter())
                    isPushedToDevice(feed.isPushedToDevice());

                // One beam is rendered as a single item. Several are rendered as a slideshow, and
                // the post's own interval replaces the argument value, or 0 without properties.
                if (feed.getPost().getBeams().size() == 1) {
                    presenter.singleBeam(feed.getPost().getBeams().get(0));
                } else {
                    presenter.slideShow(feed.getPost().getBeams());
                    expressionInterval = feed.getPost() != null && feed.getPost().getProperties() != null ? feed.getPost().getProperties().getTimeInterval() : 0;
                }

                presenter.renderNewFeedData(feed);
            } else if (beam != null) {
                NewsFeed newsFeed = new NewsFeed();
                dataHolder.setNewsFeed(newsFeed);
                newsFeed.setUserId(beam.getUserId());
                newsFeed.setSaved(beam.isSaved());
                newsFeed.setDonated(beam.isDonated());

                Post post = new Post();
                post.setHasDonation(beam.isHasDonation());
                post.setBeams(beam);
                newsFeed.setPost(post);

                presenter.singleBeam(beam);
                presenter.renderNewFeedData(newsFeed);

                // A newly created single beam uses the new-slideshow layout and hides the bottom
                // section.
                if (isCreatedBeam) {
                    itsNewSlideShow();
                    hideBottomPart();
                }
            } else if (slideShow != null) {
                isSlideShow = true;
                hasGif = containGif(slideShow.getBeams());
                if (slideShow.getBeams().size() == 1) {
                    presenter.singleBeam(slideShow.getBeams().get(0));

                }

                if (isCreatedBeam || isFromSlideShowScreen) {
                    presenter.createdSlideShow(slideShow);
                } else {
                    presenter.renderSlideshow(slideShow);
                }

                // Falls back to the slideshow's stored interval when expressionInterval is 0.
                if (expressionInterval == 0) {
                    expressionInterval = slideShow.getProperties() != null ? slideShow.getProperties().getTimeInterval() : 0;
                }
            }

        }
    }

    /**
     * The option list depends on state: the saved list, the private list, or the default list. The
     * tapped item is matched by its label text, ignoring case, against Save, Flag, Block and
     * Delete; any other label does nothing.
     */
    private void selectOption() {
        String[] options;

        if (isSaved) {
            options = getResources().getStringArray(R.array.is_beam_saved);
        } else if (isPrivate) {
            options = getResources().getStringArray(R.array.is_beam_private);
        } else {
            options = getResources().getStringArray(R.array.options);
        }

        if (getActivity() != null && !getActivity().isFinishing()) {
            new AlertDialog.Builder(getActivity()).setItems(options, (dialog, which) -> {
                if (options[which].equalsIgnoreCase("Save")) {
                    if (dataHolder.isHasDonation()) {
                        goToDonateBeam();
                    } else if (dataHolder.isHasDonationInSlideShow()) {
                        showDonateDialog();
                    } else if (presenter != null) {
                        presenter.saveBeam(dataHolder.isSingleBeam(), dataHolder.getBeamIdAsString());
                    }
                } else if (options[which].equalsIgnoreCase("Flag")) {
                    if (presenter != null) {
                        presenter.flagBeam(dataHolder.isSingleBeam(), dataHolder.getBeamIdAsString());
                    }
                } else if (options[which].equalsIgnoreCase("Block")) {
                    if (presenter != null) {
                        presenter.blockBeam(dataHolder.isSingleBeam(), dataHolder.getBeamIdAsString());
                    }
                } else if (options[which].equalsIgnoreCase("Delete")) {
                    showRemoveBeamDialog();
                }
            }).setNegativeButton(getResources().getString(R.string.cancel), (dialog, which) -> {
                try {
                    dialog.dismiss();
                } catch (Exception ex) {
                    Log.e("Beam Details", "Can't dismiss option dialog");
                }
            }).show();
        }

    }

    private File persistImage(Bitmap bitmap) {

        File filesDir = getActivity().getFilesDir();

        File imageFile = new File(filesDir, System.currentTimeMillis() + "_beam.jpg");

        OutputStream os;
        try {
            os = new FileOutputStream(imageFile);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, os);
            os.flush();
            os.close();
        } catch (Exception e) {
            Log.e(getClass().getSimpleName(), "Error writing bitmap", e);
        }

        return imageFile;
    }

    /**
     * Writes the application's current photo bytes to a new file named from the current
     * milliseconds. Write errors are only logged, and the File is returned either way.
     */
    private File getCachedFile() {
        byte[] imageBytes = BeamApplication.getInstance().getCurrentPhotoData();

        File filesDir = getActivity().getFilesDir();

        File imageFile = new File(filesDir, System.currentTimeMillis() + "_beam.png");

        try (OutputStream os = new FileOutputStream(imageFile)) {
            os.write(imageBytes);
            os.flush();
        } catch (Exception e) {
            Log.e(getClass().getSimpleName(), "Error writing bitmap", e);
        }

        return imageFile;
    }

    /**
     * The host must be a BeamDetailsActivity, because the cast reads whether the beam is part of a
     * slideshow.
     */
    private void showRemoveBeamDialog() {
        boolean isInSlideshow = ((BeamDetailsActivity) getActivity()).isBeamContainInSlideshow();
        RemoveBeamActivity.launch((AppCompatActivity) getActivity(), dataHolder.getBeamUUID(), dataHolder.isSingleBeam(), dataHolder.isGif(), isInSlideshow);
    }

    /**
     * Same as showRemoveBeamDialog, but passes true so the remove screen offers the my-beams tab
     * variant.
     */
    private void showRemoveDialogFromMyBeamsTab() {
        boolean isInSlideshow = ((BeamDetailsActivity) getActivity()).isBeamContainInSlideshow();
        RemoveBeamActivity.launch((AppCompatActivity) getActivity(), dataHolder.getBeamUUID(), dataHolder.isSingleBeam(), dataHolder.isGif(), true, isInSlideshow);
    }

    /**
     * The presenter decides which controls to show from the author id, saved, deleted and donation
     * state, and whether the content is new.
     */
    private void showSpecificButton() {
        if (presenter != null) {
            int authorId = dataHolder.getUserId();
            boolean isSaved = dataHolder.isSaved();
            boolean isDeleted = dataHolder.isDeleted();
            boolean isDonation = dataHolder.hasDonation();

            presenter.showSpecificButton(authorId, isSaved, isDeleted, isDonation, isCreatedBeam || isFromSlideShowScreen);
        }
    }

    /**
     * Both calls require the host to be an AbsActivity; the call is skipped when the fragment is
     * detached.
     */
    @Override
    public void showProgress(boolean progress) {
        if (getActivity() != null) {
            if (progress) {
                ((AbsActivity) getActivity()).showDialog();
            } else {
                ((AbsActivity) getActivity()).hideDialog();
            }
        }
    }

    /**
     * Confirming the dialog clears isInvalidUrlDialogVisible so the next keyboard close can
     * validate again, and moves focus back to the URL field.
     */
    @Override
    public void showWrongUrl() {

        if (getActivity() != null) {
            new SuccessDialog(getActivity().getResources().getString(R.string.whoops),
                    getActivity().getResources().getString(R.string.not_valid_url),
                    getActivity(),
                    () -> {
                        isInvalidUrlDialogVisible = false;
                        urlEditText.requestFocus();
                    }).show();
        }
    }

    /**
     * Update keeps the existing item: the first beam, the held slideshow if it has beam ids, or
     * the feed's post. Create new copies it from the first beam's image name and format, or builds
     * a new slideshow from the current beam ids and interval.
     */
    @Override
    public void showUpdateOrNewDialog() {
        int userId = dataHolder.getUserId();
        int authorId = dataHolder.getAuthorId();

        new UpdateOrNewDialog(getActivity(), dataHolder.isSingleBeam(), new UpdateOrNewDialog.UpdateOrNewDialogCallback() {
            @Override
            public void updateCurrent() {
                if (presenter != null) {

                    if (dataHolder.isSingleBeam()) {
                        Beam beam = dataHolder.getFirstBeam();

                        if (beam != null) {
                            presenter.updateCurrent(beam);
                        }
                    } else if (dataHolder.hasSlideShow() && dataHolder.getSlideShow().getBeamId() != null) {
                        presenter.updateCurrent(dataHolder.getSlideShow());
                    } else if (dataHolder.hasNewsFeed() && dataHolder.getNewsFeed().getPost() != null) {
                        presenter.updateCurrent(dataHolder.getNewsFeed().getPost());
                    }
                }
            }

            @Override
            public void createNew() {
                if (presenter != null) {
                    if (dataHolder.isSingleBeam()) {
                        Beam beam = dataHolder.getFirstBeam();

                        if (beam != null) {
                            presenter.createNewBeamFromExisting(beam.getImageName(), beam.getImageFormat());
                        }
                    } else {
                        presenter.createNewSlideShowFromExisting(getBeamIds(), expressionInterval);
                    }
                }
            }
        }).show();
    }

    /**
     * Information-only variant; confirming does nothing.
     */
    @Override
    public void showPrivacyDialog() {
        new PrivacySettingDialog(getActivity(), new PrivacySettingDialog.PrivacySettingDialogCallback() {
                    @Override
                    public void okCallback() {
                    }
                }
        ).show();
    }

    /**
     * Confirming hands control back to the presenter through okPrivacyClick.
     */
    @Override
    public void showPrivacyDialogWithOkCallBack() {
        new PrivacySettingDialog(getActivity(), new PrivacySettingDialog.PrivacySettingDialogCallback() {
                    @Override
                    public void okCallback() {
                        Log.d("TEST_FAIL", "okPrivacyClick");
                        presenter.okPrivacyClick();
                    }
                }
        ).show();
    }

    /**
     * Turns device and transfer broadcasts into UI. Sent or no-free-space resets the button and
     * closes to the news feed. A removed beam or slideshow closes with flag 0. Interruption and
     * content-load warnings replace any visible warning. Reupload asks whether to start
     * DataRecoverService or clear the saved recovery content. Upgrade and low-battery actions only
     * show dialogs.
     */
    private void initBeamDeviceActionReceiver() {
        dataTransferReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent.getAction().equalsIgnoreCase("ACTION_BEAM_SENT") || intent.getAction().equalsIgnoreCase("ACTION_NO_FREE_SPACE")) {
                    beamButtonTextView.setTextColor(ContextCompat.getColor(getActivity(), R.color.white));
                    beamButtonTextView.setText(getResources().getString(R.string.beam).toUpperCase());

                    AppBus.getBus().post(new RemoveBeamEvent());
                    closeView(1);
                } else if (intent.getAction().equalsIgnoreCase("android-er.ACTION_BEAM_REMOVED") || intent.getAction().equalsIgnoreCase("android-er.ACTION_SLIDE_SHOW_REMOVED")) {

                    AppBus.getBus().post(new RemoveBeamEvent());
                    closeView(0);
                } else if (intent.getAction().equalsIgnoreCase("ACTION_DATA_INTERRUPTION")) {
                    Log.d(TAG, "ACTION_DATA_INTERRUPTION intent");

                    // The reason is read only when EXTRA_PARAM1 is present. Otherwise the warning
                    // is shown with a null reason.
                    String reason = null;
                    if (intent.getExtras() != null && intent.hasExtra("EXTRA_PARAM1")) {
                        reason = intent.getExtras().getString("EXTRA_PARAM1", null);
                    }
                    if (interruptionDialog != null && interruptionDialog.isVisible()) {
                        interruptionDialog.dismiss();
                    }

                    interruptionDialog = WarningDialog.newInstance(getResources().getString(R.string.data_reupload_content)
                            , getResources().getString(R.string.warning_interruption), reason);

                    interruptionDialog.show(getFragmentManager(), null);
                } else if (intent.getAction().equalsIgnoreCase("ACTION_DATA_CONTENT_LOAD")) {
                    Log.d(TAG, "ACTION_DATA_CONTENT_LOAD intent");

                    if (interruptionDialog != null && interruptionDialog.isVisible()) {
                        interruptionDialog.dismiss();
                    }
                    interruptionDialog = WarningDialog.newInstance(getResources().getString(R.string.warning_content_loading)
                            , getResources().getString(R.string.reupload_title));

                    interruptionDialog.show(getFragmentManager(), null);
                } else if (intent.getAction().equalsIgnoreCase("ACTION_DATA_REUPLOAD")) {
                    Log.d(TAG, "ACTION_DATA_REUPLOAD intent");

                    new TwoOptionDialog(getResources().getString(R.string.reupload_title),
                            getResources().getString(R.string.reupload_message),
                            getActivity(), new TwoOptionDialog.OnOkCancelClick() {
                        @Override
                        public void onOkClick() {
                            Intent intent = new Intent(getActivity(), DataRecoverService.class);
                            // KEY_REUPLOAD asks the recovery service to resend the content saved
                            // by transferContent.
                            intent.putExtra("KEY_REUPLOAD", true);
                            getActivity().startService(intent);
                        }

                        @Override
                        public void onCancelClick() {
                            sharedPrefManager.clearRecoverContent();
                        }
                    }).show();
                } else if (intent.getAction().equalsIgnoreCase("ACTION_UPGRADE_SLIDESHOW_GIF")) {
                    Log.d(TAG, "ACTION_UPGRADE_SLIDESHOW_GIF intent");

                    new SuccessDialog(getResources().getString(R.string.upgrade_firmware_title),
                            getResources().getString(R.string.upgrade_firmware_gif_slideshow_message), getActivity(), () -> {
                    }).show();
                } else if (intent.getAction().equalsIgnoreCase("LOW_BATTERY_LVL")) {
                    new ErrorMessageDialog(getContext(), getResources().getString(R.string.low_battery_message))
                            .withTitle(getResources().getString(R.string.low_battery_title)).show();
                }
            }
        };
        IntentFilter intFilt = new IntentFilter();
        intFilt.addAction("android-er.ACTION_BEAM_REMOVED");
        intFilt.addAction("android-er.ACTION_SLIDE_SHOW_REMOVED");
        intFilt.addAction("ACTION_BEAM_SENT");
        intFilt.addAction("LOW_BATTERY_LVL");
        intFilt.addAction("ACTION_NO_FREE_SPACE");
        intFilt.addAction("ACTION_DATA_INTERRUPTION");
        intFilt.addAction("ACTION_DATA_CONTENT_LOAD");
        intFilt.addAction("ACTION_DATA_REUPLOAD");
        intFilt.addAction("ACTION_UPGRADE_SLIDESHOW_GIF");


        // The receiver is registered with Const.BROADCAST_PERMISSION, so the platform delivers
        // only broadcasts from senders that hold that permission. Only the actions added to the
        // filter above are delivered.
        getActivity().registerReceiver(dataTransferReceiver, intFilt, Const.BROADCAST_PERMISSION, null);
    }

    /**
     * The URL is checked whenever the soft keyboard closes. The listener is skipped once the
     * fragment is detached.
     */
    private void registerKeyboardEvent() {
        keyboardUnregistrar = KeyboardVisibilityEvent.registerEventListener(getActivity(), isOpen -> {
            if (getActivity() != null) {
                if (!isOpen) {
                    validateUrl();
                }
            }
        });
    }

    /**
     * Only text that passes isStringValid but fails isUrlValid opens the dialog, and never while
     * one is already up.
     */
    @Override
    protected void validateUrl() {
        String url = urlEditText.getText().toString();

        if (Validator.isStringValid(url) && !Validator.isUrlValid(url) && !isInvalidUrlDialogVisible) {
            isInvalidUrlDialogVisible = true;
            showWrongUrl();
        }
    }

    /**
     * Needs both a non-empty auth token and a non-empty donation URL. Otherwise it does nothing
     * and the host stays open. The URL is built as the donation URL plus "?" plus the token,
     * opened in the browser, and then the host activity finishes.
     */
    private void goToDonateBeam() {
        String memberAuthToken = presenter.getAuthToken();
        String donationUrl = dataHolder.getDonationUrl();

        if (memberAuthToken != null && donationUrl != null
                && !memberAuthToken.equals("") && !donationUrl.equals("")) {

            String url = donationUrl + "?" + memberAuthToken;

            AppBus.getBus().post(new DonateAction());

            openUrlInBrowser(url);
            getActivity().finish();
        }
    }

    /**
     * Opens one browser page per donation URL, up to the chosen count. Example: count 3 with 2
     * URLs opens 2 pages, and count 1 with 2 URLs opens only the first. Empty or null entries are
     * skipped.
     */
    private void goToDonateSlideShowBeams(int count) {
        String memberAuthToken = presenter.getAuthToken();
        List<String> urls = dataHolder.getDonationUrls();

        if (count != urls.size()) {
            Log.d("todo", "beams to donate doesn't match");
        }

        for (int i = 0; i < Math.min(count, urls.size()); i++) {
            String nextUrl = urls.get(i);

            if (memberAuthToken != null && nextUrl != null
                    && !memberAuthToken.equals("") && !nextUrl.equals("")) {


                String url = nextUrl + "?" + memberAuthToken;

                AppBus.getBus().post(new DonateAction());

                openUrlInBrowser(url);
            }
        }
    }

    private void unregisterKeyboardEvent() {
        if (keyboardUnregistrar != null) {
            keyboardUnregistrar.unregister();
            keyboardUnregistrar = null;
        }
    }

    /**
     * With storage permission, the presenter fetches the image and calls back shareToInstagram.
     * Without it, the share is marked pending for changeStoragePermison.
     */
    private void sendToInstagram() {

        if (hasStoragePermission()) {
            presenter.shareToInstagram();
        } else {
            showChooserDialogPermissionForInstagram = true;
        }
    }

    /**
     * If the Instagram app is installed, the bitmap is inserted into the media store and its URI
     * is sent with ACTION_SEND; a failed insert sends a null stream. If the app is missing, its
     * store page opens instead.
     */
    @Override
    public void shareToInstagram(@NonNull Bitmap bitmap) {
        PackageManager pm = getActivity().getPackageManager();
        if (pm.getLaunchIntentForPackage("com.instagram.android") != null) {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_SEND);
            intent.setPackage("com.instagram.android");

            String image = CapturePhotoUtils.insertImage(getActivity().getContentResolver(),
                    bitmap,
                    "share_beam",
                    "success");
            intent.putExtra(Intent.EXTRA_STREAM, image != null ? Uri.parse(image) : null);
            intent.setType("image/*");
            startActivity(intent);
        } else {
            Intent viewIntent = new Intent(Intent.ACTION_VIEW);
            viewIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            viewIntent.setData(Uri.parse("market://details?id=" + "com.instagram.android"));
            startActivity(viewIntent);
        }
    }

    /**
     * Provides one bitmap to share. A single GIF gives its first decoded frame. A single still
     * comes from the displayed drawable, or getBitmap() if that drawable is not a
     * RoundedBitmapDrawable. A slideshow loads its first beam with Glide on a new thread, so that
     * callback runs off the main thread.
     */
    @Override
    public void getBeamForShare(@NonNull GetBeamForShareCallback callback) {
        if (dataHolder.isSingleBeam()) {
            if (dataHolder.isGif()) {
                new GetGifFramesTask(getActivity(), dataHolder.getGifID(), (frames, uuid) -> {
                    if (frames != null && frames.size() > 0) {
                        Bitmap bitmap = frames.get(0);

                        if (bitmap != null) {
                            callback.onSuccess(bitmap);
                        } else {
                            callback.onFail();
                        }
                    } else {
                        callback.onFail();
                    }
                }).execute(dataHolder.getGifUrl());
            } else {
                Bitmap bitmap;

                try {
                    bitmap = ((RoundedBitmapDrawable) beamImageView.getDrawable()).getBitmap();
                } catch (Exception e) {
                    bitmap = getBitmap();
                }

                if (bitmap != null) {
                    callback.onSuccess(bitmap);
                } else {
                    callback.onFail();
                }
            }
        } else {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // get() blocks until Glide finishes, which is why this runs on its own
                        // thread. The image is loaded at BEAM_DETAILS_SIZE by BEAM_DETAILS_SIZE.
                        Bitmap bitmap = Glide.with(BeamDetailsFragment.this.getContext())
                                .asBitmap()
                                .load(getUrl(getAdapterBeams().get(0).getAsset()))
                                .into(Const.BEAM_DETAILS_SIZE, Const.BEAM_DETAILS_SIZE)
                                .get();

                        callback.onSuccess(bitmap);

                    } catch (InterruptedException | ExecutionException e) {
                        callback.onFail();
                    }
                }
            }).start();
        }
    }

    private boolean hasStoragePermission() {
        return PermissionManager.hasPermission((AbsActivity) getActivity(), PERMISSION_WRITE_STORAGE, RC_STORAGE_PERMISSION);
    }

    /**
     * Each pending share runs again once, and only when the permission event reports a grant. A
     * denial leaves the pending flags set.
     */
    @Subscribe
    public void changeStoragePermison(@NonNull StoragePermision storagePermision) {
        if (storagePermision.isGranted() && showChooserDialogPermissionForInstagram) {
            showChooserDialogPermissionForInstagram = false;

            sendToInstagram();
        }

        if (storagePermision.isGranted() && showChooserDialogPermissionForTwitter) {
            showChooserDialogPermissionForTwitter = false;

            sendToTwitter();
        }

        if (storagePermision.isGranted() && showChooserDialogPermissionForFacebook) {
            showChooserDialogPermissionForFacebook = false;

            sendToFacebook();
        }
    }

    /**
     * A missing user profile counts as id 0. The holder decides whether searching by this tag is
     * allowed.
     */
    @Override
    public void goAndFindBeamOnSearchTab(String beamTag) {
        UserProfileModel userProfileModel = UserData.getUser(getContext());

        int myId = userProfileModel != null ? userProfileModel.getId() : 0;
        boolean allowSearch = dataHolder.allowSearch(myId);

        if (allowSearch) {
            doSearch(beamTag);
        }
    }


    /**
     * Inside MainActivity the search tab opens directly; from any other host, navigation starts
     * the main screen with the tag.
     */
    private void doSearch(String beamTag) {
        if (getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).loadSearchTabWithBeamTag(beamTag);
        } else {
            Navigation.navigateToMainScreenWithSearch(getContext(), beamTag);
        }
    }

    /**
     * Uses the static callbackManager, which is null unless a newInstance overload that takes one
     * has run.
     */
    @Override
    public void showFacebookLoginAttempt() {
        LogInToBeamServer.setActivityClosingBehaviour(false);
        FacebookBeamLogin.loginAttemptWithSavedCredentials(getContext(), callbackManager);
    }

    /**
     * Same permission handling as sendToInstagram; the presenter calls back shareTwitter with the
     * bitmap.
     */
    private void sendToTwitter() {
        if (hasStoragePermission()) {

            presenter.shareToTwitter();

        } else {
            showChooserDialogPermissionForTwitter = true;
        }
    }

    private void sendToFacebook() {
        if (hasStoragePermission()) {
            presenter.shareToFacebook();

        } else {
            showChooserDialogPermissionForFacebook = true;
        }
    }

    /**
     * Forwards results to the Twitter link flow, which only exists after shareTwitter has started
     * it.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (linkTwitterAccountUseCase != null) {
            linkTwitterAccountUseCase.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * An empty saved token first runs the account link. Success opens the SDK composer, and
     * failure falls back to a plain share intent. A stored token goes straight to the composer.
     */
    @Override
    public void shareTwitter(@NonNull Bitmap bitmap) {

        if (sharedPrefManager.getTwitterToken().isEmpty()) {
            linkTwitterAccountUseCase = new LinkTwitterAccountUseCase(getActivity(), new LinkTwitterAccountUseCase.LinkTwitterAccountListener() {
                @Override
                public void onComplete() {
                    BeamDetailsFragment.this.twitterNativeShareIntent(bitmap);
                }

                @Override
                public void onFailure() {
                    BeamDetailsFragment.this.twitterErrorShareIntent(bitmap);
                }
            });

            linkTwitterAccountUseCase.execute(null);
        } else {
            twitterNativeShareIntent(bitmap);
        }
    }

    /**
     * The bitmap is written to the cache directory and exposed through the app's FileProvider,
     * whose authority is the package name plus ".fileprovider". It is then opened in the SDK
     * composer with the active session, preset text and a hashtag.
     */
    private void twitterNativeShareIntent(Bitmap bitmap) {

        TwitterSession session = TwitterCore.getInstance().getSessionManager().getActiveSession();

        String bitmapPath = saveBitmapToTempFile(bitmap);

        Uri myImageUri = FileProvider.
                getUriForFile(
                        getActivity(),
                        getActivity().getPackageName() + ".fileprovider", new File(bitmapPath));

        Intent intent = new ComposerActivity.Builder(getActivity())
                .session(session)
                .image(myImageUri)
                .text("Check this out!")
                .hashtags("#beam")
                .createIntent();

        startActivity(intent);
    }

    /**
     * Creates a PNG at quality 100 named from the current milliseconds, deleting any old file at
     * that path first. Write errors are only printed, and the path is returned either way.
     */
    private String saveBitmapToTempFile(Bitmap bitmap) {

        String path = getActivity().getBaseContext().getCacheDir().getPath() + File.separator + Calendar.getInstance().getTimeInMillis() + "temp.png";

        File newFile = new File(path);
        try {
            try {
                if (newFile.exists()) {
                    newFile.delete();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            try (FileOutputStream fOut = new FileOutputStream(newFile)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fOut);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        return path;
    }


    /**
     * The shared text is the description, followed by a newline and the URL when the URL is not
     * empty. The intent is aimed at the first handler whose package starts with the Twitter app
     * package. With no such handler, the Twitter store page opens.
     */
    private void twitterErrorShareIntent(Bitmap bitmap) {
        String descriptionText = descriptionEditText.getText().toString();
        if (!urlEditText.getText().toString().equals("")) {
            descriptionText = descriptionText + "\n" + urlEditText.getText().toString();
        }

        Intent shareIntent = new Intent(Intent.ACTION_SEND);

        if (shareURI != null) {
            shareIntent.putExtra(Intent.EXTRA_STREAM, shareURI);
        } else {
            String image = CapturePhotoUtils
                    .insertImage(getActivity().getContentResolver(),
                            bitmap,
                            "share_beam",
                            "success");
            shareIntent.putExtra(Intent.EXTRA_STREAM, image != null ? Uri.parse(image) : null);
        }
        shareIntent.putExtra(Intent.EXTRA_TEXT, descriptionText);
        shareIntent.setType("image/*");

        PackageManager packManager = getActivity().getPackageManager();

        List<ResolveInfo> resolveInfos = packManager.queryIntentActivities(shareIntent, PackageManager.MATCH_DEFAULT_ONLY);

        boolean resolved = false;
        for (ResolveInfo resolveInfo : resolveInfos) {
            if (resolveInfo.activityInfo.packageName.startsWith("com.twitter.android")) {
                shareIntent.setClassName(
                        resolveInfo.activityInfo.packageName,
                        resolveInfo.activityInfo.name);
                resolved = true;
                break;
            }
        }
        if (resolved) {
            shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            startActivity(shareIntent);
        } else {
            Intent viewIntent = new Intent(Intent.ACTION_VIEW);
            viewIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            viewIntent.setData(Uri.parse("market://details?id=" + "com.twitter.android"));
            startActivity(viewIntent);
        }
    }

    /**
     * Example: a news feed single item gives its first beam's id, and a feed slideshow gives its
     * post id. A held slideshow gives the beam id or the slideshow id cast to int. With neither,
     * the result is 0.
     */
    public int findRightID(boolean isSingle) {
        int id = 0;

        if (dataHolder.hasNewsFeed()) {
            id = isSingle ? dataHolder.getNewsFeed().getPost().getBeams().get(0).getId() :
                    dataHolder.getNewsFeed().getPost().getId();
        } else if (dataHolder.hasSlideShow()) {
            id = isSingle ? dataHolder.getBeamId() : (int) dataHolder.getSlideshowID();
        }

        return id;
    }

    /**
     * Without a saved Facebook token, the account is linked first. After success, the share is
     * retried 500 ms later, but only if a token has been stored by then. Otherwise the SDK share
     * dialog opens with the photos.
     */
    @Override
    public void shareFacebook(@NonNull List<Bitmap> list) {

        if (sharedPrefManager.getFacebookToken().isEmpty()) {
            Log.d(TAG, "preference is empty");

            new LinkFacebookAccountUseCase(getContext(), callbackManager, new LinkFacebookAccountUseCase.LinkFacebookAccountListener() {
                @Override
                public void onComplete() {
                    Log.d("LinkFacebookAccount", "LinkFacebookAccountListener onComplete");
                    new Handler().postDelayed(() -> {
                        if (!sharedPrefManager.getFacebookToken().isEmpty())
                            shareFacebook(list);
                    }, 500);
                }

                @Override
                public void onFailure() {
                    Log.d(TAG, "LinkFacebookAccountListener onFailure");
                }
            }).execute(null);

        } else {
            ShareDialog.show(BeamDetailsFragment.this, generateFacebookShareContent(list));
        }
    }

    /**
     * Null bitmaps are dropped, so a list with only nulls gives content with no photos.
     */
    private SharePhotoContent generateFacebookShareContent(@NonNull List<Bitmap> list) {
        List<SharePhoto> photos = new ArrayList<>();
        SharePhotoContent content;

        for (Bitmap bitmap : list) {
            if (bitmap != null) {
                photos.add(new SharePhoto.Builder()
                        .setBitmap(bitmap)
                        .build());
            }
        }

        content = new SharePhotoContent.Builder()
                .addPhotos(photos)
                .build();

        return content;
    }

    /**
     * A single GIF yields a one-item list with its first frame. A single still yields the
     * drawable's bitmap or getBitmap(), which may be null; generateFacebookShareContent skips
     * nulls. A slideshow is handed to the getBitmaps overload whose callback also receives a
     * content type, and only the bitmaps are passed on.
     */
    @Override
    public void getBitmaps(@NonNull GetBitmapsCallback callback) {
        if (dataHolder.isSingleBeam()) {
            if (dataHolder.isGif()) {
                new GetGifFramesTask(getActivity(), dataHolder.getGifID(), (frames, uuid) -> {
                    if (frames != null && frames.size() > 0) {
                        List<Bitmap> result = new ArrayList<>();
                        result.add(frames.get(0));
                        callback.onSuccess(result);
                    } else {
                        callback.onFail();
                    }
                }).execute(dataHolder.getGifUrl());
            } else {
                List<Bitmap> result = new ArrayList<>();

                Bitmap bitmap;

                try {
                    bitmap = ((RoundedBitmapDrawable) beamImageView.getDrawable()).getBitmap();
                } catch (Exception e) {
                    bitmap = getBitmap();
                }

                result.add(bitmap);

                callback.onSuccess(result);
            }
        } else {
            getBitmaps((bitmaps, contentType) -> callback.onSuccess(bitmaps));
        }
    }

    @Override
    public void donateBeam() {

    }

    @Override
    public void setNeedSave(boolean needSave) {
    }

    @Override
    public void startProcessingGif(byte bytes[]) {}
}
