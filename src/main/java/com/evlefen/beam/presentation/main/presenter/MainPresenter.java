/*
 * Drives the main screen by relaying requests from the view to several repositories and writing
 * some results into shared preferences. Its view reference is set at construction and cleared by
 * onStop, and each use of the view checks it for null first, so replies that arrive after onStop
 * are dropped. Most repository calls answer through callbacks, and several of those callbacks
 * ignore errors, leaving stored values as they were. Device info upload retries on error, bounded
 * by a counter held for the presenter's lifetime.
 */
package com.evlefen.beam.presentation.main.presenter;

import android.location.Location;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;

import com.evlefen.beam.api.api.model.ActivatePanic;
import com.evlefen.beam.api.api.model.Installation;
import com.evlefen.beam.api.api.model.Setting;
import com.evlefen.beam.api.data.source.local.SharedPrefManager;
import com.evlefen.beam.presentation.authentication.data.source.AuthRepository;
import com.evlefen.beam.presentation.main.MainContract;
import com.evlefen.beam.presentation.main.data.SetInfoMobileDeviceRepository;
import com.evlefen.beam.presentation.main.installations.GetInstallationsRepository;
import com.evlefen.beam.presentation.main.setting.GetSettingRepository;
import com.evlefen.beam.presentation.panicButton.data.PanicButtonRepository;
import com.evlefen.beam.presentation.settings.pairDevice.data.BeamDevice;
import com.evlefen.beam.presentation.settings.pairDevice.data.CreateBeamDeviceRepository;

import javax.inject.Inject;

public class MainPresenter implements MainContract.Presenter {


    /**
     * Null after onStop; callbacks may still fire after that, which is why they test it.
     */
    @Nullable
    private MainContract.View view;
    AuthRepository authRepository;
    @NonNull
    private final PanicButtonRepository panicButtonRepository;
    @NonNull
    private final SetInfoMobileDeviceRepository setInfoMobileDeviceRepository;
    @NonNull
    private final SharedPrefManager sharedPrefManager;
    @NonNull
    private final CreateBeamDeviceRepository createBeamDeviceRepository;
    @NonNull
    private final GetSettingRepository getSettingRepository;
    @NonNull
    private final GetInstallationsRepository getInstallationsRepository;
    /**
     * Counts total requests allowed for setDeviceInfo retries across the presenter's whole life.
     */
    private static final int MAX_DEVICE_INFO_ATTEMPTS = 3;
    /**
     * Never reset, so failures from earlier calls use up the budget of later ones.
     */
    private int deviceInfoAttempts;


    @Inject
    public MainPresenter(@NonNull MainContract.View view,
                         @NonNull AuthRepository authRepository,
                         @NonNull PanicButtonRepository panicButtonRepository,
                         @NonNull SetInfoMobileDeviceRepository setInfoMobileDeviceRepository,
                         @NonNull SharedPrefManager sharedPrefManager,
                         @NonNull CreateBeamDeviceRepository createBeamDeviceRepository,
                         @NonNull GetSettingRepository getSettingRepository,
                         @NonNull GetInstallationsRepository getInstallationsRepository) {

        this.view = view;
        this.authRepository = authRepository;
        this.panicButtonRepository = panicButtonRepository;
        this.setInfoMobileDeviceRepository = setInfoMobileDeviceRepository;
        this.sharedPrefManager = sharedPrefManager;
        this.createBeamDeviceRepository = createBeamDeviceRepository;
        this.getSettingRepository = getSettingRepository;
        this.getInstallationsRepository = getInstallationsRepository;

    }

    @Override
    public void onStop() {
        view = null;
    }


    /**
     * Redirects to login when no one is logged in, or when someone is but the refresh token is no
     * longer valid; with a detached view it does nothing.
     */
    @Override
    public void isUserLoggedIn() {
        if (view != null) {
            if (authRepository.isLoggedIn()) {
                if (!authRepository.isRefreshTokenValid()) {
                    view.redirectToLogin();
                }

            } else {
                view.redirectToLogin();
            }
        }
    }

    @Override
    public void sendPanicRequest(@Nullable Location location) {
        ActivatePanic activatePanic = new ActivatePanic();
        // With no location the panic is still sent, just without coordinates.
        if (location != null) {
            // Coordinates are sent as decimal strings, for example 51.5 becomes "51.5".
            activatePanic.setGpsLat(String.valueOf(location.getLatitude()));
            activatePanic.setGpsLon(String.valueOf(location.getLongitude()));
        }

        panicButtonRepository.sendPanic(activatePanic, new PanicButtonRepository.PanicCallback() {
            @Override
            public void onSuccess() {
                // The reply is rendered only while the view is still attached.
                if (view != null) {
                    view.renderPanicRequestSent();
                }
            }

            @Override
            public void onError(@NonNull String error) {
                if (view != null) {
                    view.renderError(error);
                }
            }
        });
    }

    @Override
    public void setDeviceInfo(@NonNull String uuid, @NonNull String fireBaseToken) {
        setInfoMobileDeviceRepository.setUserInfo(uuid, fireBaseToken, new SetInfoMobileDeviceRepository.SetInfoCallBack() {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onError(@NonNull String error) {
                // Pre-increment counts this failure first: failures take the counter to 1 and 2,
                // each retrying, and the third makes it 3, which stops, giving three requests in
                // all.
                if (++deviceInfoAttempts < MAX_DEVICE_INFO_ATTEMPTS) {
                    setDeviceInfo(uuid, fireBaseToken);
                }
            }

        });
    }

    @Override
    public void getSettingFromServer() {

        // This request and the one below start back to back, and their results may arrive in
        // either order.
        getSettingRepository.getSetting(new GetSettingRepository.SettingCallback() {
            @Override
            public void onSuccess(@NonNull Setting setting) {
                // Stored so later code can compare against the server's minimum firmware version.
                sharedPrefManager.setMinFWVersion(setting.getMinFWVersion());
            }

            @Override
            public void onError(@NonNull String error) {

            }
        });


        // Errors, including the case of no active installation, leave the stored active firmware
        // version unchanged.
        getInstallationsRepository.getActiveInstallation(new GetInstallationsRepository.ActiveInstallationCallBack() {
            @Override
            public void onSuccess(@NonNull Installation installation) {
                sharedPrefManager.setActiveFWVersion(installation.getVersionFromName());
            }

            @Override
            public void onError(@NonNull String error) {

            }
        });

    }

    @Override
    public void updateBeamedListOnServer() {
        Log.d("TEST", "updateBeamedListOnServer");
        // Fallback sent when no device is connected or the connected entry has no device.
        String mac = "beam_";
        BeamDevice connectedDevice = sharedPrefManager.getConnectedDevice();
        if (connectedDevice != null && connectedDevice.getDevice() != null) {
            mac = connectedDevice.getDevice().getMacAddress();

        }
        Long eventId = sharedPrefManager.getLastEventId();

        // Without braces this condition guards only the next call, so a null or zero event id
        // sends nothing.
        if (eventId != null && !eventId.equals(0L))

            createBeamDeviceRepository.setBeamToDeviceList(mac, String.valueOf(eventId), new CreateBeamDeviceRepository.CreateBeamDeviceCallback() {
                @Override
                public void onSuccess() {

                }

                @Override
                public void onError(@NonNull String error) {

                }
            });

    }

}
