/*
 * Declares the two sides of the main screen. The presenter handles login checks, panic requests
 * with a location, device registration and server sync. The view shows the outcomes: a sent
 * request, an error message, tab visibility or a redirect to login.
 */
package com.evlefen.beam.presentation.main;

import android.location.Location;
import android.support.annotation.NonNull;

import com.evlefen.beam.AbsView;
import com.evlefen.beam.BasePresenter;

public interface MainContract {

    interface View extends AbsView {
        void redirectToLogin();

        void changeTabsVisibility(boolean visible);

        void renderPanicRequestSent();

        void renderError(@NonNull String message);
    }

    interface Presenter extends BasePresenter {
        void isUserLoggedIn();

        void sendPanicRequest(Location location);

        void setDeviceInfo(@NonNull String uuid, @NonNull String token);

        void updateBeamedListOnServer();

        void getSettingFromServer();
    }
}
