/*
 * Declares the contract for a tab that lists beams: the view renders a page of beams and the
 * presenter loads beams by numeric type and page number.
 */
package com.evlefen.beam.presentation.search.view.beamsTab;

import android.support.annotation.NonNull;

import com.evlefen.beam.AbsView;
import com.evlefen.beam.BasePresenter;
import com.evlefen.beam.api.api.model.Beam;

import java.util.List;

public interface BeamsTabContract {

    interface View extends AbsView {

        /**
         * The presenter in this package passes firstCall as true only when page 1 was requested.
         */
        void renderBeams(@NonNull List<Beam> beams, boolean firstCall);

    }

    interface Presenter extends BasePresenter {

        void getBeamsByType(int beamsType, int page);

    }

}
