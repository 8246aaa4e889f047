/*
 * Decides where the splash screen goes. When a network is available, a logged-in user whose
 * refresh token is still valid goes to main, and any other user goes to login. Without a network,
 * the view shows a connecting dialog instead. onStop drops the view, after which checkIfLoggedIn
 * returns without doing anything, so later retries or delayed checks cannot navigate.
 */
package com.evlefen.beam.presentation.splash.presenter;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.evlefen.beam.presentation.authentication.data.source.AuthRepository;
import com.evlefen.beam.presentation.splash.SplashContract;
import com.evlefen.beam.util.NetworkManager;

import javax.inject.Inject;

public class SplashPresenter implements SplashContract.Presenter {
    @Nullable
    private SplashContract.View myView;
    @NonNull
    private NetworkManager networkManager;

    AuthRepository authRepository;

    @Inject
    SplashPresenter(@NonNull SplashContract.View view, @NonNull AuthRepository authRepository) {
        myView = view;
        this.authRepository = authRepository;
        // The NetworkManager is built once, from the view's context, at construction time.
        networkManager = new NetworkManager(view.getContext());
    }

    @Override
    public void onStop() {
        myView = null;
    }

    @Override
    public void checkIfLoggedIn() {
        if (myView == null) {
            return;
        }

        if (networkManager.isNetworkAvailable()) {
            if (authRepository.isLoggedIn()) {
                if (authRepository.isRefreshTokenValid()) {
                    myView.goMain();
                } else {
                    myView.goLogin();
                }
            } else {
                myView.goLogin();
            }
        } else {
            myView.showConnectingDialog();
        }
    }

}
