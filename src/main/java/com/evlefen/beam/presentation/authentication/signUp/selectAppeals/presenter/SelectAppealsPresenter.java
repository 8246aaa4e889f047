/*
 * Drives the appeal-and-interest selection screen. It forwards progress and title updates to the
 * attached view. On save, it builds an UpdateAppealsInterestProfile from the given interest IDs
 * plus the appeal IDs held in SharedPrefManager, then passes it to UpdateProfileRepository. onStop
 * drops the view reference, and every view call checks it for null first, so results that arrive
 * after the screen stops reach no view.
 */
package com.evlefen.beam.presentation.authentication.signUp.selectAppeals.presenter;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.evlefen.beam.api.data.source.local.SharedPrefManager;
import com.evlefen.beam.presentation.authentication.signUp.selectAppeals.SelectAppealsContract;
import com.evlefen.beam.presentation.authentication.signUp.selectAppeals.model.UpdateAppealsInterestProfile;
import com.evlefen.beam.presentation.profile.data.UpdateProfileRepository;
import com.evlefen.beam.presentation.profile.model.UserProfileModel;

import java.util.List;

import javax.inject.Inject;
import javax.inject.Named;

public class SelectAppealsPresenter implements SelectAppealsContract.Presenter {
    /**
     * Nullable because onStop clears it. The repository and preference manager stay for the
     * presenter's whole lifetime.
     */
    @Nullable
    private SelectAppealsContract.View view;
    @NonNull
    private final UpdateProfileRepository updateProfileRepository;
    @NonNull
    private final SharedPrefManager sharedPrefManager;

    @Inject
    public SelectAppealsPresenter(@NonNull SelectAppealsContract.View view,
                           @NonNull UpdateProfileRepository updateProfileRepository,
                           @NonNull SharedPrefManager sharedPrefManager) {
        this.view = view;
        this.updateProfileRepository = updateProfileRepository;
        this.sharedPrefManager = sharedPrefManager;
    }

    @Override
    public void onStop() {
        view = null;
    }

    @Override
    public void increaseCircleProgress(float progress) {
        if (view != null) {
            view.showIncreasedProgress(progress);
        }
    }

    @Override
    public void updateProfile(List<Integer> interestIds) {
        final UpdateAppealsInterestProfile profile = new UpdateAppealsInterestProfile();
        profile.setInterestId(interestIds);
        // Appeal IDs are read from preferences at the moment of the call, so they reflect whatever
        // selection was stored before this point.
        profile.setAppealId(sharedPrefManager.getSelectedAppeals());
        // Every save sends the fixed status "enabled" along with both ID lists.
        profile.setStatus("enabled");
        updateProfileRepository.updateProfile(profile, new UpdateProfileRepository.UpdateProfileCallback() {
            @Override
            public void onSuccess(UserProfileModel userProfileModel) {
                // The stored appeals are cleared only while a view is still attached. If the
                // screen stopped before the response arrived, the selection stays in preferences.
                if (view != null) {
                    clearSelectedAppeals();
                    view.showUpdateSuccess();
                }
            }

            @Override
            public void onError(@NonNull String errorMessage) {
                // On failure, the stored appeal selection is kept, so a retry sends it again.
                if (view != null) {
                    view.renderError(errorMessage);
                }
            }
        });
    }

    @Override
    public void renderInterestsScreenTitle(@Named String title) {
        if (view != null) {
            view.renderInterestsScreenTitle(title);
        }
    }

    @Override
    public void renderAppealsTitle(@NonNull String title) {
        if (view != null) {
            view.renderAppealsTitle(title);
        }
    }

    /**
     * Removes the saved appeal selection from preferences. Within this class it is called only
     * after a successful save.
     */
    @Override
    public void clearSelectedAppeals() {
        sharedPrefManager.clearSelectedAppeals();
    }
}
