/*
 * Presenter that turns a tab's numeric beam type into a type string, asks the slide-show
 * repository for one page of beams, and hands the result to the attached view. The view comes in
 * through the constructor and is dropped in onStop, so results that arrive afterwards are
 * discarded.
 */
package com.evlefen.beam.presentation.search.view.beamsTab.presenter;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.evlefen.beam.api.api.model.Beam;
import com.evlefen.beam.presentation.search.view.beamsTab.BeamsTabContract;
import com.evlefen.beam.presentation.slideShow.data.SlideShowRepository;

import java.util.List;

import javax.inject.Inject;

public class BeamsTabPresenter implements BeamsTabContract.Presenter {

    /**
     * Nullable because onStop clears it while a repository request may still be running.
     */
    @Nullable
    private BeamsTabContract.View view;
    @NonNull
    private final SlideShowRepository slideShowRepository;

    @Inject
    public BeamsTabPresenter(@Nullable final BeamsTabContract.View view,
                             @NonNull final SlideShowRepository slideShowRepository) {
        this.view = view;
        this.slideShowRepository = slideShowRepository;
    }

    @Override
    public void onStop() {
        view = null;
    }


    @Override
    public void getBeamsByType(final int beamsType, final int page) {
        // Maps 0, 1 and 2 to the repository's type strings; any other value keeps this initial
        // value.
        String types = "";

        if (beamsType == 0)
            types = "selected";
        else if (beamsType == 1)
            types = "paid";
        else if (beamsType == 2)
            types = "trending";

        // The callback captures page, so each response is matched to the page that was requested.
        slideShowRepository.getBeamsByType(page, types, new SlideShowRepository.BeamsCallback() {
            @Override
            public void onSuccess(int pageCount, @NonNull final List<Beam> beams) {

                // Skips rendering once onStop has cleared the view.
                if (view != null) {
                    // A request for page 1 gives true and page 2 gives false, so only the first
                    // page is marked as a first call.
                    final boolean firstCall = (page == 1);
                    view.renderBeams(beams, firstCall);
                }
            }

            @Override
            public void onError(@NonNull final String message) {
            }
        });
    }


}
