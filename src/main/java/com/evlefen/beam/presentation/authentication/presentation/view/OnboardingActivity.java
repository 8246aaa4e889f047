/*
 * Shows the onboarding screen with sign-in and sign-up buttons and wires itself to an injected
 * presenter. A click goes from the activity to the presenter, which calls back showSignIn or
 * showSignUp, so the presenter decides and the activity navigates. Sign-in is started for a
 * result, and a RESULT_OK reply under the same request code closes onboarding.
 */
package com.evlefen.beam.presentation.authentication.presentation.view;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;

import butterknife.OnClick;

import com.evlefen.beam.AbsActivity;
import com.evlefen.beam.R;
import com.evlefen.beam.presentation.authentication.presentation.OnboardingContract;
import com.evlefen.beam.presentation.authentication.signIn.view.LogInActivity;
import com.evlefen.beam.presentation.authentication.signUp.emailSignUp.view.SignUpFragment;
import com.evlefen.beam.presentation.authentication.signUp.view.SignUpActivity;
import com.evlefen.beam.presentation.di.DaggerViewComponent;
import com.evlefen.beam.presentation.di.ViewModule;

import javax.inject.Inject;

public class OnboardingActivity extends AbsActivity implements OnboardingContract.View {

    /**
     * Request code that ties the log-in launch in showSignIn to the check in onActivityResult;
     * both places must use this same value.
     */
    private static final int SIGN_IN_REQUEST_CODE = 3;

    @Inject
    OnboardingContract.Presenter presenter;

    public static void launch(@NonNull AppCompatActivity from) {

        Intent intent = new Intent(from, OnboardingActivity.class);
        from.startActivity(intent);
    }

    @Override
    protected int onRequestLayout() {

        return R.layout.activity_onboarding;
    }

    @Override
    protected void onViewReady() {
    }

    @Override
    protected void onInitializeInjection() {

        // Builds a view component from the application component and a ViewModule wrapping this
        // activity, then fills the presenter field; until this runs, presenter is null and button
        // clicks are ignored.
        DaggerViewComponent.builder()
                .applicationComponent(getApplicationComponent())
                .viewModule(new ViewModule(this))
                .build().inject(this);
    }

    @OnClick(R.id.btn_sign_in)
    void signInClick() {

        if (presenter != null) {

            presenter.signIn();
        }
    }

    @OnClick(R.id.btn_sign_up)
    void signUpClick() {

        if (presenter != null) {

            presenter.signUp();
        }
    }

    @Override
    public void onBackPressed() {

        Fragment fragment =  getSupportFragmentManager().findFragmentById(R.id.fragment_container);

        // When the sign-up fragment is in the container, the title is reset before the default
        // back handling runs.
        if (fragment instanceof SignUpFragment) {
            setTitle(getString(R.string.title_activity_sign_in));
        }

        super.onBackPressed();
    }

    @Override
    public void showSignIn() {

        LogInActivity.launchForResult(this, SIGN_IN_REQUEST_CODE);
    }

    @Override
    public void showSignUp() {

        SignUpActivity.launch(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        // a successful sign-in closes onboarding
        if (resultCode == RESULT_OK && requestCode == SIGN_IN_REQUEST_CODE) {
            finish();
        }
    }
}
