package com.evlefen.beam.presentation.allBeamers;

import android.support.annotation.NonNull;

import com.evlefen.beam.AbsView;
import com.evlefen.beam.BasePresenter;
import com.evlefen.beam.api.api.model.User;

import java.util.List;

/**
 * MVP contract between the all-beamers screen and its presenter.
 */
public interface AllBeamersContract {
    interface View extends AbsView {

        void renderBeamers(@NonNull List<User> users);
    }

    interface Presenter extends BasePresenter {

        /**
         * isBeam picks which list is loaded; id is the beam or post whose beamers are listed.
         */
        void getBeamers(boolean isBeam, int id);
    }
}
