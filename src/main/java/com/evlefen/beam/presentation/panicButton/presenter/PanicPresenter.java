/*
 * Mediates between the panic screen and its data. It loads settings from the repository and pushes
 * each field into the view. It builds a save request from the view's current input. It writes the
 * two switch states to shared preferences. The view reference is the only mutable state: onStop
 * clears it, and every method and callback that touches it checks for null first, so responses
 * that arrive after the screen stops are dropped, not rendered.
 */
package com.evlefen.beam.presentation.panicButton.presenter;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.evlefen.beam.api.api.model.Panic;
import com.evlefen.beam.api.api.model.PanicBody;
import com.evlefen.beam.api.data.source.local.SharedPrefManager;
import com.evlefen.beam.presentation.panicButton.PanicButtonContract;
import com.evlefen.beam.presentation.panicButton.data.PanicButtonRepository;

import javax.inject.Inject;

public class PanicPresenter implements PanicButtonContract.Presenter {

    @NonNull
    private final PanicButtonRepository panicButtonRepository;
    @NonNull
    private final SharedPrefManager sharedPrefManager;
    /**
     * No method here sets this again after onStop nulls it, so from then on this presenter renders
     * nothing.
     */
    @Nullable
    private PanicButtonContract.View view;

    @Inject
    public PanicPresenter(@Nullable PanicButtonContract.View view, @NonNull PanicButtonRepository panicButtonRepository,
                          @NonNull SharedPrefManager sharedPrefManager) {
        this.view = view;
        this.panicButtonRepository = panicButtonRepository;
        this.sharedPrefManager = sharedPrefManager;
    }

    @Override
    public void onStop() {
        view = null;
    }

    @Override
    public void getPanicSettings() {
        panicButtonRepository.getPanicSettings(new PanicButtonRepository.PanicSettingsCallback() {
            @Override
            public void onSuccess(Panic panic) {
                if (view != null) {
                    view.renderMessage(panic.getMessageNote());
                    view.renderUserName(panic.getUsername());
                    view.renderPanicEnabled(panic.getIsEnabled());
                    view.renderFlashingEnabled(panic.getIsFlashEnabled());
                    final boolean isValid1 = panic.getIsValidRecepient1();
                    final boolean isValid2 = panic.getIsValidRecepient2();
                    final boolean isValid3 = panic.getIsValidRecepient3();
                    final boolean isValid4 = panic.getIsValidRecepient4();
                    view.renderValidNumbers(panic.getRecepient1(), panic.getRecepient2(),
                            panic.getRecepient3(), panic.getRecepient4(), isValid1, isValid2, isValid3, isValid4);
                }
            }

            @Override
            public void onError(@NonNull String message) {
                if (view != null) {
                    view.renderError(message);
                }
            }
        });
    }

    @Override
    public void savePanicData() {
        // With no view there is no input to read, so no request is sent and no callback follows.
        if (view == null) {
            return;
        }
        // Recipients map by index to recepient1 through recepient4, so the array must hold at
        // least four entries.
        final String[] recipients = view.getRecipients();
        PanicBody panicBody = new PanicBody();
        panicBody.setMessageNote(view.getMessage());
        panicBody.setUsername(view.getFrom());
        panicBody.setFlashEnabled(view.isConfirmFlash());
        panicBody.setEnabled(view.isPanicEnabled());
        panicBody.setRecepient1(recipients[0]);
        panicBody.setRecepient2(recipients[1]);
        panicBody.setRecepient3(recipients[2]);
        panicBody.setRecepient4(recipients[3]);
        panicButtonRepository.savePanicData(panicBody, new PanicButtonRepository.PanicDataCallback() {
            @Override
            public void onSuccess() {
                if (view != null) {
                    view.renderPanicDataSaved();
                }
            }

            @Override
            public void onError(@NonNull String message) {
                if (view != null) {
                    view.renderError(message);
                }
            }
        });
    }

    @Override
    public void pickContact() {
        if (view != null) {
            view.pickContact();
        }
    }

    @Override
    public void setPickedContactToPosition(@NonNull String phoneNumber, int position) {
        if (view != null) {
            view.renderPickedContact(phoneNumber, position);
        }
    }

    @Override
    public void savePanicFeatureState(boolean enable) {
        // Writes local preferences only, with no server call; because the view is not used, this
        // still works after onStop.
        sharedPrefManager.setPanicEnabled(enable);
    }

    @Override
    public void saveFlashingState(boolean confirmFlash) {
        sharedPrefManager.setFlashEnabled(confirmFlash);
    }

    @Override
    public void enableFeature(boolean panicConfirmed, boolean flashingConfirmed) {
        // The view takes the panic flag and passes it to the application's data transfer manager
        // when a LE service exists.
        if (view != null) {
            view.enablePanicFeature(panicConfirmed);
        }
    }

}
