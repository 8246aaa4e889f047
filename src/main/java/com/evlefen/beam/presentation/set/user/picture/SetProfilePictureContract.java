/*
 * Groups empty View and Presenter contracts for the profile picture screen, adding nothing to
 * their parent interfaces.
 */
package com.evlefen.beam.presentation.set.user.picture;

import com.evlefen.beam.AbsView;
import com.evlefen.beam.BasePresenter;

public interface SetProfilePictureContract {

    interface View extends AbsView {

    }

    interface Presenter extends BasePresenter {

    }

}
