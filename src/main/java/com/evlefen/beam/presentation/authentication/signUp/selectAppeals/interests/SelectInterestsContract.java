/*
 * Declares the contract of the interest-selection screen: the presenter's getInterests starts a
 * load, and the view receives its outcome as either a list of interests or an error message.
 */
package com.evlefen.beam.presentation.authentication.signUp.selectAppeals.interests;

import android.support.annotation.NonNull;

import com.evlefen.beam.AbsView;
import com.evlefen.beam.BasePresenter;
import com.evlefen.beam.api.api.model.Interest;

import java.util.List;

public interface SelectInterestsContract {

    interface Presenter extends BasePresenter {

        void getInterests();

    }

    interface View extends AbsView {

        void renderInterests(@NonNull List<Interest> interestList);

        void renderError(@NonNull String error);

    }

}
