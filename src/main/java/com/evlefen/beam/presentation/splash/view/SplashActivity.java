/*
 * Splash screen that, one second after its view is ready, asks the injected presenter whether to
 * go to main or to login, then launches that screen and finishes itself. When the presenter
 * reports no network, it shows a ConnectionDialog whose retry runs the same check again, so a
 * repeated failure opens a fresh dialog. onDestroy detaches the presenter and dismisses the
 * current dialog. The presenter arrives through onInitializeInjection, which builds a component
 * with a ViewModule bound to this activity.
 */
package com.evlefen.beam.presentation.splash.view;

import android.content.Context;
import android.os.Handler;
import android.support.annotation.NonNull;

import com.evlefen.beam.AbsActivity;
import com.evlefen.beam.R;
import com.evlefen.beam.presentation.authentication.presentation.view.OnboardingActivity;
import com.evlefen.beam.presentation.di.DaggerViewComponent;
import com.evlefen.beam.presentation.di.ViewModule;
import com.evlefen.beam.presentation.main.view.MainActivity;
import com.evlefen.beam.presentation.splash.SplashContract;

import javax.inject.Inject;

public class SplashActivity extends AbsActivity implements SplashContract.View, Runnable {

    @Inject
    SplashContract.Presenter presenter;
    @NonNull
    private Handler handler = new Handler();
    private ConnectionDialog connectionDialog;

    @Override
    protected void onViewReady() {
        // Posts this Runnable to the handler created with the activity; run() performs the delayed
        // check.
        handler.postDelayed(this, 1000);
    }

    @Override
    protected void onInitializeInjection() {
        DaggerViewComponent.builder()
                .applicationComponent(getApplicationComponent())
                .viewModule(new ViewModule(this))
                .build()
                .inject(this);
    }

    @Override
    public void onDestroy() {
        // Once the presenter has dropped its view, a pending delayed run or retry still reaches
        // checkIfLoggedIn but returns without navigating.
        presenter.onStop();
        if (connectionDialog != null) {
            connectionDialog.dismiss();
            connectionDialog = null;
        }
        super.onDestroy();
    }

    @Override
    public void goMain() {
        MainActivity.launch(this);
        // Finishing removes the splash screen, so going back from main does not return here.
        finish();
    }

    @Override
    public void goLogin() {
        OnboardingActivity.launch(this);
        finish();
    }

    @Override
    public void showConnectingDialog() {
        // The field keeps the latest dialog so onDestroy can dismiss it.
        connectionDialog = new ConnectionDialog(this, new ConnectionDialog.ConnectionDialogCallback() {
            @Override
            public void tryAgain() {
                presenter.checkIfLoggedIn();
            }
        });
        connectionDialog.show();
    }

    @Override
    public void run() {
        presenter.checkIfLoggedIn();
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    protected int onRequestLayout() {
        return R.layout.activity_splash;
    }

}
