/*
 * Sign-up screen offering email, Facebook and Twitter sign-up plus clickable terms and privacy
 * links, acting as the view side of SignUpContract and handing each decision to the injected
 * presenter. On the Twitter path, tapping the button goes to presenter.checkUserAge, while both
 * the view's checkUserAge and the button's age callback open confirmAge. Choosing its first item
 * registers the login callback and starts authorization; a successful login is reported to
 * presenter.attemptTwitterSignUp, and the view's attemptTwitterSignUp requests the account email
 * and hands token, secret and email to the presenter. signUpSuccess replaces this screen with the
 * tutorial.
 */
package com.evlefen.beam.presentation.authentication.signUp.view;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.evlefen.beam.AbsActivity;
import com.evlefen.beam.R;
import com.evlefen.beam.presentation.WarningDialog;
import com.evlefen.beam.presentation.authentication.facebookLogin.FacebookBeamLogin;
import com.evlefen.beam.presentation.authentication.signUp.SignUpContract;
import com.evlefen.beam.presentation.authentication.signUp.emailSignUp.view.SignUpFragment;
import com.evlefen.beam.presentation.authentication.signUp.tutorial.TutorialActivity;
import com.evlefen.beam.presentation.di.DaggerViewComponent;
import com.evlefen.beam.presentation.di.ViewModule;
import com.evlefen.beam.util.view.TwitterLoginButton;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.TwitterAuthToken;
import com.twitter.sdk.android.core.TwitterCore;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.TwitterSession;
import com.twitter.sdk.android.core.identity.TwitterAuthClient;

import javax.inject.Inject;

public class SignUpActivity extends AbsActivity implements SignUpContract.View {

    /**
     * Set in onInitializeInjection; each call site checks it for null before use.
     */
    @Inject
    SignUpContract.Presenter presenter;

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.btn_twitter_sign_up)
    TwitterLoginButton twitterButton;

    @BindView(R.id.tv_agreement)
    TextView agreementTextView;

    public static void launch(@NonNull AppCompatActivity activity) {
        activity.startActivity(new Intent(activity, SignUpActivity.class));
    }

    @Override
    protected int onRequestLayout() {
        return R.layout.activity_sign_up;
    }

    @Override
    protected void onInitializeInjection() {
        // Builds a component whose ViewModule receives this activity as the view, then fills the
        // presenter field.
        DaggerViewComponent
                .builder()
                .applicationComponent(getApplicationComponent())
                .viewModule(new ViewModule(this))
                .build()
                .inject(this);
    }

    @Override
    protected void onViewReady() {
        setSupportActionBar(toolbar);
        // Builds the agreement links once the views are bound, since it writes to
        // agreementTextView and reads the toolbar's context.
        clickableText();

        // The button's own age check opens the same dialog as checkUserAge.
        twitterButton.setConfirmUserAgaCallback(new TwitterLoginButton.ConfirmUserAgaCallback() {
            @Override
            public void onAgeConfirmed() {
                Log.i(this.getClass().getCanonicalName(), "[CONFIRM] check age");
                confirmAge();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Every result goes to both the Facebook callback manager and the Twitter button, so
        // whichever login flow started the request can finish.
        callbackManager.onActivityResult(requestCode, resultCode, data);
        twitterButton.onActivityResult(requestCode, resultCode, data);
    }

    @OnClick(R.id.img_back)
    void backClick() {
        onBackPressed();
    }

    @OnClick(R.id.btn_email)
    void emailLoginClick() {
        if(presenter != null) {
            presenter.emailLoginClick();
        }
    }

    @OnClick(R.id.btn_facebook_sign_up)
    void facebookSignUpButtonClick() {
        // The Facebook result comes back through onActivityResult and callbackManager.
        FacebookBeamLogin.loginAttempt(this, callbackManager);
    }

    @OnClick(R.id.btn_twitter_sign_up)
    void twitterButtonClick() {
        if(presenter != null) {
            presenter.checkUserAge();
        }
    }

    /**
     * Span bounds come from the first occurrence of each English phrase; if "Terms of Service"
     * starts at index 30, its span covers 30 to 46, and "Privacy Policy" spans 14 characters from
     * its start.
     */
    private void clickableText() {
        String terms = getResources().getString(R.string.agreement);
        SpannableString agreement = new SpannableString(terms);
        int termsOfServiceStart = agreement.toString().indexOf("Terms of Service");
        int termsOfServiceEnd = termsOfServiceStart + "Terms of Service".length();
        int privacyPolicyStart = agreement.toString().indexOf("Privacy Policy");
        int privacyPolicyEnd = privacyPolicyStart + "Privacy Policy".length();

        ClickableSpan termsOfService = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                if (presenter != null) {
                    // The click is routed to the presenter with the URL rather than opening the
                    // browser directly.
                    presenter.openTermsInBrowser("https://www.vendor.example/terms");
                }
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(true);
                // Overrides the default link look so the link is drawn underlined and white.
                ds.setColor(ContextCompat.getColor(toolbar.getContext(), R.color.white));
            }
        };

        ClickableSpan privacyPolicy = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                if (presenter != null) {
                    presenter.openPrivacyInBrowser("https://www.vendor.example/privacy");
                }
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(true);
                ds.setColor(ContextCompat.getColor(SignUpActivity.this, R.color.white));
            }
        };

        // SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge of the phrase out of the
        // span.
        agreement.setSpan(
                termsOfService,
                termsOfServiceStart,
                termsOfServiceEnd,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        );

        agreement.setSpan(
                privacyPolicy,
                privacyPolicyStart,
                privacyPolicyEnd,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        );

        agreementTextView.setText(agreement);
        // Without LinkMovementMethod the TextView would not pass taps to the ClickableSpans.
        agreementTextView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    public void showEmailLogin() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

        // Added on top with a back-stack entry, so Back removes the email form and returns to this
        // screen.
        transaction.add(R.id.fragment_container, new SignUpFragment(), SignUpFragment.class.getSimpleName());
        transaction.addToBackStack(SignUpFragment.class.getSimpleName());
        transaction.commit();
    }

    @Override
    public void checkUserAge() {
        confirmAge();
    }

    @Override
    public void signUpSuccess() {
        TutorialActivity.launch(this);
        // finish takes sign-up out of the task, so Back from the tutorial does not come back here.
        finish();
    }

    @Override
    public void attemptTwitterSignUp() {
        TwitterCore instance = TwitterCore.getInstance();
        // Reads the session saved by the completed Twitter login; token and secret are captured
        // now for use in the email callback.
        TwitterSession activeSession = instance.getSessionManager().getActiveSession();
        TwitterAuthToken authToken = activeSession.getAuthToken();
        String token = authToken.token;
        String secret = authToken.secret;

        com.twitter.sdk.android.core.identity.TwitterAuthClient authClient = new TwitterAuthClient();
        // The email arrives asynchronously, and both saving the credentials and the sign-up call
        // wait for it, so a failed email request saves nothing.
        authClient.requestEmail(activeSession, new com.twitter.sdk.android.core.Callback<String>() {
            @Override
            public void success(Result<String> result) {
                if(presenter != null) {
                    presenter.saveTwitterData(token, secret);
                    presenter.twitterSignUp(result.data);
                }
            }

            // On failure the error is logged and shown to the user.
            @Override
            public void failure(TwitterException e) {
                Log.e(this.getClass().getCanonicalName(), "[ERROR] twitter sign up failed...");
                e.printStackTrace();
                // Falls back to toString when the exception has no message, so the dialog is given
                // non-null text.
                renderError(e.getMessage() != null ? e.getMessage() : e.toString());
            }
        });
    }

    @Override
    public void renderError(String error) {
        WarningDialog.newInstance(error).show(getSupportFragmentManager(), null);
    }

    @Override
    public void openPrivacyInBrowser(@NonNull String url) {
        openUrlInBrowser(url);
    }

    @Override
    public void openTermsInBrowser(String url) {
        openUrlInBrowser(url);
    }

    /**
     * Registered in confirmAge just before makeAuth, so login results are handled only after the
     * user picks the first age choice.
     */
    private void registerTwitterCallback() {
        twitterButton.setCallback(new com.twitter.sdk.android.core.Callback<TwitterSession>() {
            @Override
            public void success(Result<TwitterSession> result) {
                if(presenter != null) {
                    presenter.attemptTwitterSignUp();
                }

                Log.i(this.getClass().getCanonicalName(), "[SUCCESS] logged in with Twitter....");
            }

            @Override
            public void failure(TwitterException exception) {
                // A login failure is only logged; unlike a failed email request, it shows no
                // dialog.
                exception.printStackTrace();
                Log.e(this.getClass().getCanonicalName(), "[ERROR] logged in with Twitter error");
            }
        });
    }

    /**
     * Item 0 of check_age_variants starts Twitter authorization, while item 1 and the cancel
     * button only close the dialog, so the array order decides which label proceeds.
     */
    private void confirmAge() {
        String[] items = getResources().getStringArray(R.array.check_age_variants);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        builder.setTitle(getResources().getString(R.string.confirm_age));

        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if(which == 0) {
                    dialog.dismiss();
                    // The callback is set before makeAuth so the login result already has a
                    // handler.
                    registerTwitterCallback();
                    twitterButton.makeAuth();

                } else if(which == 1) {
                    dialog.dismiss();
                }
            }
        });

        builder.setNegativeButton(getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        builder.show();
    }

    private void openUrlInBrowser(@NonNull String url) {
        // Hands the URL to whatever activity handles ACTION_VIEW for it.
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}
