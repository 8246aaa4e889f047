/*
 * Defines how the appeals list is loaded into the view as AppealRow items and how the chosen
 * appeal ids are handed back to the presenter for saving.
 */
package com.evlefen.beam.presentation.authentication.signUp.selectAppeals.appeals;

import android.support.annotation.NonNull;

import com.evlefen.beam.AbsView;
import com.evlefen.beam.BasePresenter;
import com.evlefen.beam.api.api.model.AppealsPairResponse;

import java.util.List;

public interface AppealContract {

    public interface View extends AbsView {

        void renderAppeals(@NonNull List<AppealsPairResponse.AppealRow> appeals);

        void renderError(@NonNull String message);
    }

    public interface Presenter extends BasePresenter {

        /**
         * Results arrive through renderAppeals, and failures arrive through renderError.
         */
        void getAppeals();

        void saveSelectedAppeals(@NonNull List<Integer> selectedAppeals);
    }
}
