/*
 * Mediates between the appeals screen and its data. getAppeals asks the repository for appeal rows
 * and forwards either the rows or an error message to the view. saveSelectedAppeals writes the
 * chosen ids to shared preferences. The view reference is the only mutable state, and onStop
 * clears it so late asynchronous results are dropped instead of reaching a destroyed screen.
 */
package com.evlefen.beam.presentation.authentication.signUp.selectAppeals.appeals.presenter;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.evlefen.beam.api.api.model.AppealsPairResponse;
import com.evlefen.beam.api.data.source.local.SharedPrefManager;
import com.evlefen.beam.presentation.authentication.signUp.selectAppeals.appeals.AppealContract;
import com.evlefen.beam.presentation.authentication.signUp.selectAppeals.appeals.data.AppealsPairRepository;

import java.util.List;

import javax.inject.Inject;

public class AppealsPresenter implements AppealContract.Presenter {

    @Nullable
    private AppealContract.View view;
    @NonNull
    private final AppealsPairRepository appealsPairRepository;
    @NonNull
    private final SharedPrefManager sharedPrefManager;

    @Inject
    public AppealsPresenter(@NonNull AppealContract.View view,
                            @NonNull AppealsPairRepository appealsPairRepository,
                            @NonNull SharedPrefManager sharedPrefManager) {
        this.view = view;
        this.appealsPairRepository = appealsPairRepository;
        this.sharedPrefManager = sharedPrefManager;
    }

    @Override
    public void onStop() {
        // After this the presenter keeps working, but every pending callback sees null and does
        // nothing, and no method attaches a view again.
        view = null;
    }

    @Override
    public void getAppeals() {
        appealsPairRepository.getAppealsPair(new AppealsPairRepository.GetAppealsCallback() {
            @Override
            public void onSuccess(List<AppealsPairResponse.AppealRow> appealRows) {
                if (view != null) {
                    view.renderAppeals(appealRows);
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
    public void saveSelectedAppeals(@NonNull List<Integer> appearIds) {
        // Persists the ids whatever their count, including an empty list, and no view callback
        // follows, so the caller continues navigation itself.
        sharedPrefManager.saveAppeals(appearIds);
    }
}
