/*
 * Defines the view and presenter pair for the device pairing screen. The presenter takes user
 * events (close, a device found or selected, a create request with an optional name, location
 * allowed) and drives the view, which shows found and selected devices, progress, a created
 * device, errors and brightness.
 */
package com.evlefen.beam.presentation.settings.pairDevice;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.evlefen.beam.AbsView;
import com.evlefen.beam.BasePresenter;
import com.evlefen.beam.presentation.settings.pairDevice.data.BeamDevice;

import retrofit2.Retrofit;

public interface PairDeviceContract {

    interface View extends AbsView {
        void close();
        void setBrightness(int value);
        void deviceFound(@NonNull BeamDevice beamDevice);
        void deviceSelected(@NonNull BeamDevice beamDevice);
        void showProgress();
        void renderDeviceCreated();
        void renderError(@NonNull String message);
        void locationAllowed();
    }

    interface Presenter extends BasePresenter {
        /**
         * Hands the presenter the Retrofit instance it uses for its network work.
         */
        void setRetrofit(@NonNull Retrofit retrofit);
        void closeClick();
        void deviceFound(@NonNull BeamDevice beamDevice);
        void deviceSelected(@NonNull BeamDevice beamDevice);
        void createDevice(@Nullable String name);
        void locationAllowed();
    }
}
