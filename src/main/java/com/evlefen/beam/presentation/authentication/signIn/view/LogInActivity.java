/*
 * Sign-in screen that acts as the view side of the sign-in contract: it shows dialogs, progress
 * and navigation, and forwards clicks to the injected presenter. Injection happens in
 * onInitializeInjection through a view component built with this activity as the view. onViewReady
 * then sets up the toolbar, the Twitter button callback and the clickable agreement text. Twitter
 * sign-in runs from the button callback to presenter.attemptTwitterLogin to
 * showTwitterLoginAttempt, which requests the account email and hands the tokens and email back to
 * the presenter.
 */
package com.evlefen.beam.presentation.authentication.signIn.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.evlefen.beam.AbsActivity;
import com.evlefen.beam.R;
import com.evlefen.beam.navigation.Navigation;
import com.evlefen.beam.presentation.WarningDialog;
import com.evlefen.beam.presentation.authentication.agreement.view.AgreementActivity;
import com.evlefen.beam.presentation.authentication.facebookLogin.FacebookBeamLogin;
import com.evlefen.beam.presentation.authentication.signIn.SignInContract;
import com.evlefen.beam.presentation.di.DaggerViewComponent;
import com.evlefen.beam.presentation.di.ViewModule;
import com.evlefen.beam.presentation.splash.InfoDialog;
import com.evlefen.beam.util.view.TwitterLoginButton;
import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.TwitterAuthToken;
import com.twitter.sdk.android.core.TwitterCore;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.TwitterSession;
import com.twitter.sdk.android.core.identity.TwitterAuthClient;

import javax.inject.Inject;

public class LogInActivity extends AbsActivity implements
        SignInContract.View {

    public final static int LOGIN_SUCCESS_CODE = 3;
    /**
     * Filled by the members injector during onInitializeInjection. The click handlers still check
     * it for null.
     */
    @Inject
    SignInContract.Presenter presenter;
    @BindView(R.id.root)
    View root;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_agreement)
    TextView agreementTextView;
    @BindView(R.id.btn_twitter_login)
    TwitterLoginButton twitterLoginButton;
    @BindView(R.id.sign_in_password_edit_text)
    EditText passwordEditText;
    @BindView(R.id.sign_in_email_edit_text)
    EditText emailEditText;

    /**
     * Starts this screen for a result. renderSuccess sets RESULT_OK, so the caller receives it
     * under the given requestCode.
     */
    public static void launchForResult(@NonNull final AppCompatActivity activity,
                                       final int requestCode) {

        final Intent intent = new Intent(activity, LogInActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected int onRequestLayout() {
        return R.layout.activity_sign_in;
    }

    @Override
    protected void onViewReady() {
        setSupportActionBar(toolbar);
        registerTwitterCallback();
        clickableText();

        // Test credentials are prefilled only in debug and qa builds
        if ("release".contentEquals("debug")) {
            emailEditText.setText(getResources().getString(R.string.test_email));
            passwordEditText.setText(getResources().getString(R.string.test_password));
        } else if ("release".contentEquals("qa")){
            emailEditText.setText(getResources().getString(R.string.qa_test_email));
            passwordEditText.setText(getResources().getString(R.string.qa_test_password));
        }
    }

    @Override
    protected void onInitializeInjection() {
        // ViewModule receives this activity, so the presenter's view is this instance.
        // ForgotPasswordActivity inherits the same wiring.
        DaggerViewComponent.builder()
                .applicationComponent(getApplicationComponent())
                .viewModule(new ViewModule(this))
                .build()
                .inject(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both SDK login flows report back through this result. Dropping either forward would
        // leave that provider's callback uncalled.
        callbackManager.onActivityResult(requestCode, resultCode, data);
        twitterLoginButton.onActivityResult(requestCode, resultCode, data);
    }

    public void clickForgotPassword(View view) {
        // Opens the separate reset screen instead of resetting from here.
        Navigation.navigateToForgotPasswordScreen(this);
    }

    @Override
    public void forgotPassword(@NonNull final String email) {
        Log.i("ax", "LogInActivity.forgotPassword() click");
        // Passes this activity as the context. The presenter's success dialog casts it to Activity
        // in order to finish it.
        presenter.forgotPassword(this, email);
    }

    @OnClick(R.id.sign_in_btn)
    void logInClick() {
        if (presenter != null) {
            presenter.logIn();
        }
    }

    @OnClick(R.id.btn_twitter_login)
    void twitterClick() {

    }

    @OnClick(R.id.btn_facebook_login)
    void facebookClick() {
        if (presenter != null) {
            presenter.attemptFacebookLogin();
        }
    }

    @OnClick(R.id.sign_in_close_img)
    void backClick() {
        finish();
    }

    @Override
    public String getEmail() {
        return emailEditText.getText().toString();
    }

    @Override
    public String getPassword() {
        return passwordEditText.getText().toString();
    }

    @Override
    public void showInvalidPassword() {
        WarningDialog.newInstance(
                getResources().getString(R.string.password_too_short))
                .show(getSupportFragmentManager(), null);
    }

    @Override
    public void renderSuccess() {
        // The result is set before finish so the launching activity receives RESULT_OK, and the
        // main screen opens in the same step.
        setResult(Activity.RESULT_OK);
        Navigation.navigateToMainScreen(this);
        finish();
    }

    @Override
    public void renderError(@NonNull String error) {
        // Skips the dialog once the activity is destroyed or finishing, since late network errors
        // can arrive then.
        if (!isDestroyed() && !isRestricted() && !isFinishing()) {
            WarningDialog.newInstance(error).show(getSupportFragmentManager(), null);
        }
    }

    @Override
    public void showEmptyEmail() {
        // An empty email reuses the invalid-email text, so both cases show the same message.
        WarningDialog.newInstance(getResources().getString(R.string.error_invalid_email))
                .show(getSupportFragmentManager(), null);
    }

    @Override
    public void renderSuccess(Context context, String header, String subtitle, View.OnClickListener clickListener) {
        // The dialog uses the context that was passed in, not this. The listener decides what
        // happens when it is tapped.
        InfoDialog.showDialog(
                context,
                header,
                subtitle,
                clickListener
        );
    }

    @Override
    public void showInvalidEmail() {
        WarningDialog.newInstance(getResources().getString(R.string.error_invalid_email))
                .show(getSupportFragmentManager(), null);
    }

    @Override
    public void showAgreement() {
        AgreementActivity.launch(this);
    }

    @Override
    public void hideProgress() {
        // Uses the base activity's dialog helpers. The presenter hides progress from its
        // callbacks.
        hideDialog();
    }

    @Override
    public void showProgress() {
        showDialog();
    }

    @Override
    public void showTwitterLoginAttempt() {
        // Needs an active Twitter session. It is reached through the presenter from the Twitter
        // button's success callback.
        final TwitterSession session = TwitterCore.getInstance().getSessionManager().getActiveSession();
        final TwitterAuthToken token = session.getAuthToken();
        // The token and secret are captured now, before the asynchronous email request, and passed
        // on only if that request succeeds.
        final String tokenString = token.token;
        final String secretString = token.secret;
        final Callback<String> callback = new Callback<String>() {
            @Override
            public void success(Result<String> result) {
                if (presenter != null) {
                    presenter.saveTwitterData(tokenString, secretString);
                    // result.data is the account email. The tokens are saved first, then the
                    // server sign-in runs with that email.
                    presenter.twitterLogin(result.data);
                }
            }

            @Override
            public void failure(TwitterException exception) {
                // Failure is logged, progress is hidden and an error dialog appears.
                Log.e(getClass().getCanonicalName(), "[ERROR] twitter login failed...");
                exception.printStackTrace();
                hideProgress();
                // getMessage can be null, so toString supplies the fallback text.
                renderError(exception.getMessage() != null ? exception.getMessage() : exception.toString());
            }
        };
        new TwitterAuthClient().requestEmail(session, callback);
    }

    @Override
    public void showFacebookLoginAttempt() {
        // Hands the shared callbackManager to the Facebook helper. Its result returns through
        // onActivityResult.
        FacebookBeamLogin.loginAttemptWithSavedCredentials(this, callbackManager);
    }

    @Override
    public void openTermsInBrowser(@NonNull String terms) {
        openUrlInBrowser(terms);
    }

    @Override
    public void openPrivacyInBrowser(@NonNull String privacy) {
        openUrlInBrowser(privacy);
    }

    /**
     * Turns two phrases in the agreement string into white, underlined links. Both phrases must
     * appear in R.string.agreement, because indexOf returns -1 otherwise and setSpan rejects a
     * negative start.
     */
    private void clickableText() {
        SpannableString spannableString = new SpannableString(getResources().getString(R.string.agreement));

        int startTerms = spannableString.toString().indexOf("Terms of Service");
        // End is start plus the phrase length. For example, "Terms of Service" has 16 characters,
        // so a start of 21 gives an exclusive end of 37.
        int endTerms = startTerms + "Terms of Service".length();
        int startPrivacy = spannableString.toString().indexOf("Privacy Policy");
        int endPrivacy = startPrivacy + "Privacy Policy".length();

        ClickableSpan clickableSpanTerms = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                if (presenter != null) {
                    presenter.openTermsInBrowser("https://www.company.example/terms");

                }
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(true);
                ds.setColor(ContextCompat.getColor(toolbar.getContext(), R.color.white));
            }
        };
        ClickableSpan clickableSpanPrivacy = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                if (presenter != null) {
                    presenter.openPrivacyInBrowser("https://www.company.example/privacy");
                }
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(true);
                ds.setColor(ContextCompat.getColor(LogInActivity.this, R.color.white));
            }
        };

        spannableString.setSpan(clickableSpanTerms, startTerms, endTerms, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(clickableSpanPrivacy, startPrivacy, endPrivacy, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        agreementTextView.setText(spannableString);
        // LinkMovementMethod makes the spans respond to taps. Without it the text only looks like
        // links.
        agreementTextView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    private void registerTwitterCallback() {
        // A successful Twitter login only starts the presenter flow, and the email request and
        // server sign-in follow later. A failure here is only logged, and no dialog is shown.
        twitterLoginButton.setCallback(new Callback<TwitterSession>() {
            @Override
            public void success(Result<TwitterSession> result) {
                if (presenter != null) {
                    presenter.attemptTwitterLogin();
                }
                Log.i(getClass().getCanonicalName(), "[SUCCESS] logged in with Twitter....");
            }

            @Override
            public void failure(TwitterException exception) {
                exception.printStackTrace();
                Log.e(getClass().getCanonicalName(), "[ERROR] logged in with Twitter error");
            }
        });
    }

    private void openUrlInBrowser(@NonNull String url) {
        // Opens the URL with whatever app handles ACTION_VIEW for it.
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}
