package com.evlefen.beam.presentation.splash;

import android.content.Context;

import com.evlefen.beam.AbsView;
import com.evlefen.beam.BasePresenter;

/**
 * This specifies the contract between the view and the presenter.
 */
public interface SplashContract {

    /**
     * The splash screen reports its outcome through exactly one of the navigation or dialog
     * methods.
     */
    interface View extends AbsView {

        Context getContext();

        void showConnectingDialog();

        void goMain();

        void goLogin();

    }

    /**
     * checkIfLoggedIn decides between main, login and the connection dialog.
     */
    interface Presenter extends BasePresenter {

        void checkIfLoggedIn();

    }

}
