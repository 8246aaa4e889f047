/*
 * Resolves a hash to a news feed item through GetBeamFromHashRepository, then tells the view to
 * show the item, or to finish when the lookup fails. The view reference is cleared in onStop, and
 * each callback checks it again, so a result that arrives after stopping is dropped.
 */
package com.evlefen.beam.presentation.beamDetails.hash.presenter;

import android.support.annotation.NonNull;

import com.evlefen.beam.api.api.model.NewsFeed;
import com.evlefen.beam.presentation.beamDetails.data.GetBeamFromHashRepository;
import com.evlefen.beam.presentation.beamDetails.hash.HashContract;

import javax.annotation.Nullable;
import javax.inject.Inject;

public class HashPresenter implements HashContract.Presenter {

    @NonNull
    private GetBeamFromHashRepository getBeamFromHashRepository;

    @Nullable
    private HashContract.View view;

    @Inject
    HashPresenter(@NonNull HashContract.View view, @NonNull GetBeamFromHashRepository getBeamFromHashRepository) {
        this.view = view;
        this.getBeamFromHashRepository = getBeamFromHashRepository;
    }

    @Override
    public void onStop() {
        view = null;
    }

    @Override
    public void getBeam(@NonNull String id) {
        // With no view there is nowhere to deliver the result, so no request is made.
        if (view == null) {
            return;
        }

        getBeamFromHashRepository.getBeamByHash(id, new GetBeamFromHashRepository.GetBeamFromHashCallback() {
            @Override
            public void onSuccess(@NonNull NewsFeed newsFeed) {
                if (view != null) view.showDetails(newsFeed);
            }

            @Override
            public void onError(@NonNull String message) {
               if (view != null) view.finish();
            }
        });
    }

}
