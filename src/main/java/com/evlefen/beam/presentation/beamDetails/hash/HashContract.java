/*
 * Pairs the view and presenter for opening a shared item by its hash. The presenter's getBeam
 * looks the item up, and the view then either shows its details or finishes.
 */
package com.evlefen.beam.presentation.beamDetails.hash;

import android.support.annotation.NonNull;

import com.evlefen.beam.AbsView;
import com.evlefen.beam.BasePresenter;
import com.evlefen.beam.api.api.model.NewsFeed;

public interface HashContract {


    interface View extends AbsView {
        void showDetails(@NonNull NewsFeed newsFeed);
        void finish();


    }

    interface Presenter extends BasePresenter {
        void getBeam(@NonNull String id);
    }
}
