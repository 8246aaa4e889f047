/*
 * Shows a dialog-styled screen where the user picks where to delete one piece of content: from the
 * library, from the device, or from both. The launch methods put the content id and flags into the
 * intent. onViewReady registers a receiver for id lists, reads the flags, sets the title, sets
 * which switches are enabled, and asks the presenter whether the device is connected. The
 * presenter answers through enableSwitchers, enableDeleteFromDevice and readIdsFromDevice. Id
 * lists from the receiver or from saved preferences go back to the presenter. A confirmed delete
 * posts a RemoveContentEvent on AppBus and closes the screen.
 */
package com.evlefen.beam.presentation.beamDetails.removeContent.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.SwitchCompat;
import android.util.Log;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.evlefen.beam.AbsActivity;
import com.evlefen.beam.BeamApplication;
import com.evlefen.beam.R;
import com.evlefen.beam.api.data.source.local.SharedPrefManager;
import com.evlefen.beam.eventBus.AppBus;
import com.evlefen.beam.eventBus.events.RemoveContentEvent;
import com.evlefen.beam.presentation.beamDetails.removeContent.RemoveBeamContract;
import com.evlefen.beam.presentation.beamDetails.view.ConfirmDeleteContentDialog;
import com.evlefen.beam.presentation.di.DaggerViewComponent;
import com.evlefen.beam.presentation.di.ViewModule;
import com.evlefen.beam.util.Const;

import javax.inject.Inject;

public class RemoveBeamActivity extends AbsActivity implements RemoveBeamContract.View {

    /**
     * Intent extra keys: the launch methods write them and getIntentData reads them, supplying a
     * default for any key that is absent.
     */
    private static final String CONTENT_ID_KEY = "CONTENT_ID_KEY";
    private static final String IS_BEAM_KEY = "IS_BEAM_KEY";
    private static final String IS_GIF_KEY = "IS_GIF_KEY";
    private static final String IS_FROM_MY_BEAM_TAB = "IS_FROM_MY_BEAM_TAB";
    private static final String IS_BEAM_CONTAION_IN_SLIDESHOW = "IS_BEAM_CONTAION_IN_SLIDESHOW";

    @BindView(R.id.sw_remove_from_library)
    SwitchCompat removeFromLibrary;

    @BindView(R.id.sw_remove_from_device)
    SwitchCompat removeFromDevice;

    @BindView(R.id.sw_remove_from_library_and_device)
    SwitchCompat removeFromLibraryAndDevice;

    @BindView(R.id.btn_delete)
    AppCompatButton deleteButton;

    @BindView(R.id.tv_message_dialog_title)
    TextView messageTextView;

    @Inject
    RemoveBeamContract.Presenter presenter;

    private BroadcastReceiver retrieveContentIdsReceiver;

    /**
     * These initial values match the defaults getIntentData uses, so they also hold when the
     * intent is null.
     */
    private boolean isBeam = true;
    private boolean isGif = true;

    private long contentId;

    /**
     * Read from the IS_FROM_MY_BEAM_TAB extra; while true, the library switch is kept disabled,
     * and isFromMyBeamTab returns it to the presenter.
     */
    private boolean gone_delete_from_library = false;
    /**
     * While true, the device switch is kept disabled, whatever the presenter reports.
     */
    private boolean isBeamContaionInSlideshow = false;

    /**
     * Sends only the id and isBeam, so getIntentData falls back to isGif true and both disabling
     * flags false.
     */
    public static void launch(@NonNull AppCompatActivity activity, long contentId, boolean isBeam) {
        Intent intent = new Intent(activity, RemoveBeamActivity.class);
        intent.putExtra(CONTENT_ID_KEY, contentId);
        intent.putExtra(IS_BEAM_KEY, isBeam);
        activity.startActivity(intent);
    }

    /**
     * Omits the my-beam-tab flag, so the library switch is not disabled by it.
     */
    public static void launch(@NonNull AppCompatActivity activity, long contentId, boolean isBeam, boolean isGif, boolean isBeamInSlideshow) {
        Intent intent = new Intent(activity, RemoveBeamActivity.class);
        intent.putExtra(CONTENT_ID_KEY, contentId);
        intent.putExtra(IS_BEAM_KEY, isBeam);
        intent.putExtra(IS_GIF_KEY, isGif);
        intent.putExtra(IS_BEAM_CONTAION_IN_SLIDESHOW, isBeamInSlideshow);
        activity.startActivity(intent);
    }

    public static void launch(@NonNull AppCompatActivity activity, long contentId, boolean isBeam, boolean isGif, boolean isFromMyBeamTab, boolean isBeamInSlideshow) {
        Intent intent = new Intent(activity, RemoveBeamActivity.class);
        intent.putExtra(CONTENT_ID_KEY, contentId);
        intent.putExtra(IS_BEAM_KEY, isBeam);
        intent.putExtra(IS_GIF_KEY, isGif);
        intent.putExtra(IS_FROM_MY_BEAM_TAB, isFromMyBeamTab);
        intent.putExtra(IS_BEAM_CONTAION_IN_SLIDESHOW, isBeamInSlideshow);
        activity.startActivity(intent);
    }

    @Override
    protected int onRequestLayout() {
        return R.layout.dialog_remove_content;
    }

    @Override
    protected void onViewReady() {
        // The receiver is registered first, so it is in place before any device read started from
        // this screen can answer; getIntentData must run before the title and switch checks
        // because they read its flags.
        initIdsReceiver();
        getIntentData();

        String beam = getResources().getString(R.string.delete_beam);
        String slide = getResources().getString(R.string.delete_slide_show);
        String gif = getResources().getString(R.string.delete_gif);

        // isGif wins over isBeam; for example, isGif false and isBeam false selects the slide-show
        // text.
        messageTextView.setText(isGif ? gif : (isBeam ? beam : slide));

        checkIfShouldGoneDeleteFromLibrary();
        checkIfShouldGoneDeleteFromDevice();
        // Passes true for a slide show and false for a beam.
        presenter.checkIfDeviceIsConnected(!isBeam);
    }

    /**
     * Disables the library switch when the my-beam-tab flag is set and enables it otherwise, then
     * recomputes the combined switch, which depends on it.
     */
    private void checkIfShouldGoneDeleteFromLibrary() {
        if (gone_delete_from_library) {
            removeFromLibrary.setEnabled(false);
        }

        if (!gone_delete_from_library) {
            removeFromLibrary.setEnabled(true);
        }
        checkIfShouldGoneDeleteFromDeviceAndLibrary();
    }

    /**
     * Disables the device switch when the content is part of a slide show and enables it
     * otherwise, then recomputes the combined switch.
     */
    private void checkIfShouldGoneDeleteFromDevice() {

        if (isBeamContaionInSlideshow) {
            removeFromDevice.setEnabled(false);
        }

        if (!isBeamContaionInSlideshow) {
            removeFromDevice.setEnabled(true);
        }
        checkIfShouldGoneDeleteFromDeviceAndLibrary();
    }

    @Override
    public void enableDeleteFromDevice(boolean isChanged) {
        removeFromDevice.setEnabled(isChanged);
        checkIfShouldGoneDeleteFromDeviceAndLibrary();
    }

    @Override
    public boolean isFromMyBeamTab() {
        return gone_delete_from_library;
    }

    /**
     * The combined switch is enabled exactly when both single switches are enabled; for example,
     * device disabled and library enabled leaves it disabled.
     */
    private void checkIfShouldGoneDeleteFromDeviceAndLibrary() {
        if (!removeFromDevice.isEnabled() || !removeFromLibrary.isEnabled()) {
            removeFromLibraryAndDevice.setEnabled(false);
        }

        if (removeFromDevice.isEnabled() && removeFromLibrary.isEnabled()) {
            removeFromLibraryAndDevice.setEnabled(true);
        }
    }

    @Override
    protected void onInitializeInjection() {
        // Builds the view component with a ViewModule bound to this activity and fills the
        // injected presenter field.
        DaggerViewComponent.builder()
                .applicationComponent(getApplicationComponent())
                .viewModule(new ViewModule(this))
                .build().inject(this);

    }

    /**
     * Unlike checkIfShouldGoneDeleteFromDeviceAndLibrary, this only ever disables the combined
     * switch and leaves it unchanged when both single switches are enabled.
     */
    private void checkIfShouldGone() {
        if (!removeFromDevice.isEnabled() || !removeFromLibrary.isEnabled()) {
            removeFromLibraryAndDevice.setEnabled(false);
        }
    }

    @Override
    protected void onDestroy() {
        // Removes the receiver registered in initIdsReceiver; the presenter is stopped before the
        // superclass teardown.
        unregisterReceiver(retrieveContentIdsReceiver);
        if (presenter != null) {
            presenter.onStop();
        }
        super.onDestroy();
    }

    @OnClick(R.id.btn_delete)
    void deleteClick() {
        // The dialog gets the current switch states. Its callback ignores its two arguments and
        // reads the switches again, posts them in the order both, library, device, and then closes
        // this screen.
        new ConfirmDeleteContentDialog(this, isBeam, isGif, removeFromDevice.isChecked(), removeFromLibrary.isChecked(),
                removeFromLibraryAndDevice.isChecked(),
                (delFromDevice, delFromLibrary) -> {
                    Log.e(getClass().getSimpleName(), "remove from device: " + removeFromDevice.isChecked() + " remove from library: " + removeFromLibrary.isChecked());
                    AppBus.getBus().post(new RemoveContentEvent(removeFromLibraryAndDevice.isChecked(), removeFromLibrary.isChecked(), removeFromDevice.isChecked()));
                    finish();
                }).show();
    }

    @OnClick(R.id.btn_cancel)
    void cancelClick() {
        finish();
    }

    /**
     * Each switch sets the delete button from the state of all three switches, so the button is
     * enabled while any of them is checked.
     */
    @OnCheckedChanged(R.id.sw_remove_from_library)
    void removeFromLibraryChanged(boolean isChecked) {
        updateDeleteButton();
    }

    @OnCheckedChanged(R.id.sw_remove_from_device)
    void removeFromDeviceChanged(boolean isChecked) {
        updateDeleteButton();
    }

    @OnCheckedChanged(R.id.sw_remove_from_library_and_device)
    void removeFromLibraryAndDeviceChanged(boolean isChecked) {
        updateDeleteButton();
    }

    private void updateDeleteButton() {
        deleteButton.setEnabled(removeFromLibrary.isChecked() || removeFromDevice.isChecked()
                || removeFromLibraryAndDevice.isChecked());
    }

    @Override
    public void enableSwitchers(boolean setEnable) {
        if (isBeamContaionInSlideshow) {
            removeFromDevice.setEnabled(false);
        } else {
            removeFromDevice.setEnabled(setEnable);
        }

        if (gone_delete_from_library) {
            removeFromLibrary.setEnabled(false);
        } else {
            removeFromLibrary.setEnabled(setEnable);
        }

        checkIfShouldGone();
    }

    /**
     * Same device-switch rule as checkIfShouldGoneDeleteFromDevice, but without recomputing the
     * combined switch.
     */
    private void checkIfBeamContainInSlideshow() {
        if (isBeamContaionInSlideshow) {
            removeFromDevice.setEnabled(false);
        } else {
            removeFromDevice.setEnabled(true);
        }
    }

    @Override
    public void readIdsFromDevice(boolean openDetailView) {
        // The saved device content is checked first; a fresh read is then requested only when the
        // LE service is available.
        validateSavedDeviceContent();

    if (BeamApplication.getLeService() != null) {
        BeamApplication.getLeService().readDeviceContent(false);
    }
    }

    /**
     * Checks the saved list only when both connection flags in preferences are true; saved content
     * that is null becomes an empty array, so the presenter still gets a non-null list.
     */
    private void validateSavedDeviceContent() {
        SharedPrefManager prefManager = SharedPrefManager.getInstance(this);

        boolean isDeviceConnected = (prefManager.isDeviceConnected() && prefManager.isNowConnected());

        if (!isDeviceConnected) {
            return;
        }

        long[] ids = prefManager.getDeviceContent() != null ? prefManager.getDeviceContent().getIds() : new long[0];
        presenter.checkIfContentExistOnDevice(ids, contentId);
    }

    @Override
    public void showProgress() {
        showDialog();
    }

    @Override
    public void hideProgress() {
        hideDialog();
    }

    private void getIntentData() {
        // Defaults when an extra is missing: isBeam true, isGif true, contentId 0, both disabling
        // flags false.
        Intent intent = getIntent();
        if (intent != null) {
            isBeam = intent.getBooleanExtra(IS_BEAM_KEY, true);
            isGif = intent.getBooleanExtra(IS_GIF_KEY, true);
            contentId = intent.getLongExtra(CONTENT_ID_KEY, 0);
            gone_delete_from_library = intent.getBooleanExtra(IS_FROM_MY_BEAM_TAB, false);
            isBeamContaionInSlideshow = intent.getBooleanExtra(IS_BEAM_CONTAION_IN_SLIDESHOW, false);
        }
    }

    private void initIdsReceiver() {
        // Matches the action case-insensitively, reads the id array stored under the same string
        // as the action, and forwards it with this screen's content id to the presenter.
        retrieveContentIdsReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent.getAction().equalsIgnoreCase("ACTION_CONTENT_IDS")) {

                    long[] ids = intent.getLongArrayExtra("ACTION_CONTENT_IDS");
                    Log.e(getClass().getSimpleName(), "receive all ids: " + ids.length);
                    presenter.checkIfContentExistOnDevice(ids, contentId);
                }
            }
        };
        // Passing Const.BROADCAST_PERMISSION means broadcasts are delivered here only from senders
        // holding that permission.
        registerReceiver(retrieveContentIdsReceiver,
                new IntentFilter("ACTION_CONTENT_IDS"), Const.BROADCAST_PERMISSION, null);
    }
}
