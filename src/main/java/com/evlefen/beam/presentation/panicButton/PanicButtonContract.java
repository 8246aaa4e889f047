/*
 * Defines the two sides of the panic-button settings screen. The View gives the form's current
 * input: sender name, message, the two switches and the recipient numbers. It also takes render
 * calls for loaded settings, errors and picked contacts. The Presenter covers the user actions and
 * the load and save requests. A presenter reads input through the View's getters and answers
 * through its render and enable methods.
 */
package com.evlefen.beam.presentation.panicButton;

import android.support.annotation.NonNull;

import com.evlefen.beam.AbsView;
import com.evlefen.beam.BasePresenter;

public interface PanicButtonContract {

    interface View extends AbsView {

        String getFrom();

        String getMessage();

        boolean isPanicEnabled();

        boolean isConfirmFlash();

        void renderPanicDataSaved();

        void renderError(@NonNull String message);

        void pickContact();

        /**
         * position names the recipient slot whose row was clicked before the picker opened, so the
         * number lands in that same slot.
         */
        void renderPickedContact(@NonNull String phoneNumber, int position);

        /**
         * The presenter builds its save request from entries 0 to 3 of this array, so it needs at
         * least four entries.
         */
        String[] getRecipients();

        void renderMessage(String note);

        void renderUserName(String username);

        void renderFlashingEnabled(boolean flashingEnabled);

        void renderPanicEnabled(boolean enabled);

        /**
         * Each number phoneN pairs with flag isValidN for recipient slot N-1, first to fourth.
         */
        void renderValidNumbers(String phone1, String phone2, String phone3, String phone4,
                                boolean isValid1, boolean isValid2, boolean isValid3, boolean isValid4);

        void showFlashingScreen(boolean needToFlash);

        void enablePanicFeature(boolean enable);

    }

    interface Presenter extends BasePresenter {

        void getPanicSettings();

        void savePanicData();

        void pickContact();

        void setPickedContactToPosition(@NonNull String phoneNumber, int position);

        void savePanicFeatureState(boolean enable);

        void saveFlashingState(boolean confirmFlash);

        void enableFeature(boolean panicConfirmed, boolean flashingConfirmed);
    }
}
