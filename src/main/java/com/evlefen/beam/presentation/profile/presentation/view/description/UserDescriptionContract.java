/*
 * Declares empty View and Presenter roles for the user description screen, built on the app's base
 * types.
 */
package com.evlefen.beam.presentation.profile.presentation.view.description;

import com.evlefen.beam.AbsView;
import com.evlefen.beam.BasePresenter;

public interface UserDescriptionContract {

    interface View extends AbsView {

    }

    interface Presenter extends BasePresenter {

    }
}
