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
         * isBeamers picks which list is loaded; page is the requested page number.
         */
        void getBeamers(boolean isBeamers, int page);
    }
}
