/*
 * Presenter for the interest-selection screen that passes repository results on to the view.
 * getInterests gives the repository an anonymous callback, and each result is rendered only while
 * a view is still held. onStop drops the view reference, so results arriving afterwards are
 * discarded instead of reaching a destroyed screen.
 */
package com.evlefen.beam.presentation.authentication.signUp.selectAppeals.interests.presenter;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.evlefen.beam.api.api.model.Interest;
import com.evlefen.beam.presentation.authentication.signUp.selectAppeals.interests.SelectInterestsContract;
import com.evlefen.beam.presentation.authentication.signUp.selectAppeals.interests.data.GetInterestsRepository;

import java.util.List;

import javax.inject.Inject;

public class InterestsPresenter implements SelectInterestsContract.Presenter {

    /**
     * Nullable because onStop clears it, and both callback branches check it before use.
     */
    @Nullable
    private SelectInterestsContract.View view;
    @NonNull
    private final GetInterestsRepository getCategoriesRepository;

    @Inject
    InterestsPresenter(@NonNull SelectInterestsContract.View view, @NonNull GetInterestsRepository
            getCategoriesRepository) {
        this.view = view;
        this.getCategoriesRepository = getCategoriesRepository;
    }

    @Override
    public void onStop() {
        view = null;
    }

    @Override
    public void getInterests() {
        // The callback reads the view field when the result arrives, not when the request is made,
        // so a stop between request and reply suppresses rendering.
        getCategoriesRepository.getInterests(new GetInterestsRepository.GetInterestsCallback() {
            @Override
            public void onSuccess(List<Interest> interestList) {
                if (view != null) {
                    view.renderInterests(interestList);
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

}
