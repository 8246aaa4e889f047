/*
 * Drives the sign-in screens end to end under Robolectric. Each test builds activities, types into
 * fields and clicks views, runs queued main-looper work with idle, and waits with Backend.await
 * for network answers to appear as finishing activities, dialog messages or stored preferences.
 * Backend.server() supplies the server, and its request log confirms which endpoints were called.
 * The third-party logins are fed by setting the SDK's current token or session before the click,
 * or by building the result intent the SDK's login activity would return.
 */
package com.evlefen.beam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Looper;
import android.os.Parcel;
import android.os.Parcelable;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.evlefen.beam.api.api.model.PanicBody;
import com.evlefen.beam.api.data.source.local.SharedPrefManager;
import com.evlefen.beam.api.data.source.remote.DataApiClient;
import com.evlefen.beam.presentation.AbsLocationActivity;
import com.evlefen.beam.presentation.authentication.agreement.view.AgreementActivity;
import com.evlefen.beam.presentation.authentication.api.AuthApiClient;
import com.evlefen.beam.presentation.authentication.data.source.AuthRepositoryImpl;
import com.evlefen.beam.presentation.authentication.presentation.view.OnboardingActivity;
import com.evlefen.beam.presentation.authentication.signIn.view.ForgotPasswordActivity;
import com.evlefen.beam.presentation.authentication.signIn.view.LogInActivity;
import com.evlefen.beam.presentation.authentication.signUp.view.SignUpActivity;
import com.evlefen.beam.presentation.main.view.MainActivity;
import com.evlefen.beam.stubs.server.BackendServer;
import com.facebook.AccessToken;
import com.facebook.AccessTokenSource;
import com.facebook.FacebookActivity;
import com.facebook.FacebookSdk;
import com.twitter.sdk.android.core.TwitterAuthToken;
import com.twitter.sdk.android.core.TwitterCore;
import com.twitter.sdk.android.core.TwitterSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Onboarding, sign-in by email, Facebook and Twitter, the password reset and the location step, through the
 * screens against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class AuthTest {

    static void idle() {
        // Runs the tasks queued on the main looper so far, so that work posted by a click or a
        // result takes effect before the test asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void click(View view) {
        // performClick runs the listener at once; the idle afterward lets any work the listener
        // posted run as well.
        view.performClick();
        idle();
    }

    /** The first view under root showing exactly this text. */
    static View withText(View root, String text) {
        // contentEquals compares by characters, so a styled CharSequence matches as well. The
        // search is depth-first: a view wins over its children, and earlier children win over
        // later ones.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        // For a view that is not a ViewGroup, the loop condition fails at once, so such a leaf
        // falls through to null.
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = withText(((ViewGroup) root).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The message of the newest showing message dialog (warning, info), or null while none shows. */
    static String dialogMessage() {
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        // Walks from the newest shown dialog backward, skipping dismissed dialogs and dialogs
        // without R.id.tv_error_message.
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            TextView message = dialogs.get(i).isShowing() ? dialogs.get(i).findViewById(R.id.tv_error_message) : null;
            if (message != null) {
                return message.getText().toString();
            }
        }
        return null;
    }

    static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        // Fails the test if the next started activity has another class. Otherwise it builds that
        // activity from the very same intent, so its extras arrive, and runs it through setup's
        // lifecycle.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    static SharedPrefManager prefs() {
        // Tests read this singleton of the Robolectric application to see what the app stored
        // after sign-in.
        return SharedPrefManager.getInstance(RuntimeEnvironment.getApplication());
    }

    private static void logIn(LogInActivity activity, String email, String password) {
        ((EditText) activity.findViewById(R.id.sign_in_email_edit_text)).setText(email);
        ((EditText) activity.findViewById(R.id.sign_in_password_edit_text)).setText(password);
        // Validation and any request start from this click, after both fields are filled.
        click(activity.findViewById(R.id.btn_log_in));
    }

    @Test
    public void theAgreementLoadsTheBundledTermsOfUseIntoThePdfViewAndBackCloses() {
        LogInActivity logIn = Robolectric.buildActivity(LogInActivity.class).setup().get();
        // showAgreement is expected to start AgreementActivity; next fails the test if it starts
        // anything else.
        logIn.showAgreement();
        AgreementActivity agreement = next(logIn, AgreementActivity.class);
        idle();
        List<String> logged = new ArrayList<>();
        // The test checks the PDF view's loading and first render through the messages it logs, so
        // it gathers every ShadowLog message.
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            logged.add(item.msg);
        }
        // Passing the whole log as the assertion message shows what was logged when an expected
        // line is missing.
        assertTrue(logged.toString(), logged.contains("[PDF LOAD COMPLETE] complete loading = 1"));
        assertTrue(logged.toString(), logged.contains("[RENDERER] onInitiallyRendered = 1"));
        click(agreement.findViewById(R.id.img_back));
        assertTrue(agreement.isFinishing());
    }

    @Test
    public void signInFromOnboardingOpensMainAndClosesOnboarding() throws Exception {
        BackendServer server = Backend.server();
        OnboardingActivity onboarding = Robolectric.buildActivity(OnboardingActivity.class).setup().get();
        // Sign-up is started as a plain activity while sign-in is started for a result, which is
        // why the two checks use different lookups.
        click(onboarding.findViewById(R.id.btn_sign_up));
        assertEquals(SignUpActivity.class.getName(),
                shadowOf(onboarding).getNextStartedActivity().getComponent().getClassName());
        click(onboarding.findViewById(R.id.btn_sign_in));
        Intent intent = shadowOf(onboarding).getNextStartedActivityForResult().intent;
        LogInActivity logIn = Robolectric.buildActivity(LogInActivity.class, intent).setup().get();

        logIn(logIn, "bob@beam.test", "Bob12345!");

        // Sign-in waits on the server's answer, so the test polls until the activity finishes
        // instead of idling once.
        Backend.await(logIn::isFinishing);
        assertEquals(MainActivity.class.getName(), shadowOf(logIn).getNextStartedActivity().getComponent().getClassName());
        assertTrue(server.requests().contains("/api/v1/signin"));
        assertEquals("bob", prefs().getUserName());
        assertTrue(prefs().getUserId() > 0 && prefs().isLoggedIn() && prefs().getAuthToken() != null);
        // Hands LogInActivity's result code back to onboarding, as a returning started-for-result
        // activity would; onboarding is then expected to finish as well.
        shadowOf(onboarding).receiveResult(intent, shadowOf(logIn).getResultCode(), null);
        assertTrue(onboarding.isFinishing());
    }

    @Test
    public void signInRefusesBadEmailsAndShowsTheServerMessage() throws Exception {
        Backend.server();
        LogInActivity logIn = Robolectric.buildActivity(LogInActivity.class).setup().get();
        String invalid = logIn.getString(R.string.error_invalid_email);

        // Both malformed emails show the same invalid-email message straight after the click, with
        // no waiting.
        logIn(logIn, "", "x");
        assertEquals(invalid, dialogMessage());
        logIn(logIn, "alice@beam", "Alice123!");
        assertEquals(invalid, dialogMessage());

        // A well-formed email with a wrong password reaches the server. Its error text is shown as
        // the server gave it, and the user stays signed out on this screen.
        logIn(logIn, "alice@beam.test", "wrong");
        Backend.await(() -> "Wrong e-mail or password".equals(dialogMessage()));
        assertTrue(!logIn.isFinishing() && !prefs().isLoggedIn());
    }

    /** The reset button: the one after the email field. */
    private static View resetButton(ForgotPasswordActivity forgot) {
        // Found by position, as child 2 of the field's parent, so any view inserted before it
        // changes which view gets clicked.
        return ((ViewGroup) forgot.findViewById(R.id.sign_in_reset_password_email_edit_text).getParent()).getChildAt(2);
    }

    @Test
    public void forgotPasswordShowsConnectionNotFoundAndSentDialogs() throws Exception {
        BackendServer server = Backend.server();
        // Points the server URL property at an address where nothing answers, so the reset request
        // fails and the connection-problem dialog appears.
        System.setProperty("beam.server", "http://127.0.0.1:1/");
        try {
            ForgotPasswordActivity offline = Robolectric.buildActivity(ForgotPasswordActivity.class).setup().get();
            ((EditText) offline.findViewById(R.id.sign_in_reset_password_email_edit_text)).setText("carol@beam.test");
            click(resetButton(offline));
            Backend.await(() -> offline.getString(R.string.problem_with_beam_server_connection).equals(dialogMessage()));
        } finally {
            // Restores the server's URL for the rest of the test.
            System.setProperty("beam.server", server.url());
            // Clears the static sAuthApiService so that the next call builds a service against the
            // restored URL.
            ReflectionHelpers.setStaticField(AuthApiClient.class, "sAuthApiService", null);
        }

        LogInActivity logIn = Robolectric.buildActivity(LogInActivity.class).setup().get();
        // The forgot-password link is found by its visible text.
        click(withText(logIn.getWindow().getDecorView(), "Forgot password?"));
        ForgotPasswordActivity forgot = next(logIn, ForgotPasswordActivity.class);
        EditText email = forgot.findViewById(R.id.sign_in_reset_password_email_edit_text);
        email.setText("nobody@beam.test");
        click(resetButton(forgot));
        // The expected text puts the address, wrapped in newlines, into the format string's
        // placeholder.
        String notFound = String.format(forgot.getString(R.string.this_mail_s_not_found_on_server), "\nnobody@beam.test\n");
        Backend.await(() -> notFound.equals(dialogMessage()));

        email.setText("carol@beam.test");
        click(resetButton(forgot));
        Backend.await(() -> forgot.getString(R.string.email_sent_to_reset_password).equals(dialogMessage()));
        // The reset request carries the email in its path.
        assertTrue(server.requests().contains("/api/v1/account/reset_password/carol@beam.test"));
        // Tapping OK on the sent dialog is expected to close the screen.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok));
        assertTrue(forgot.isFinishing());
    }

    /** What the SDK's FacebookActivity hands back after a finished login: the request it got and the token. */
    static Intent facebookLoginResult(Intent login, AccessToken token) {
        // Writes a class name and then the fields of a successful login result: the code, the
        // token, two null strings, the original request and two -1 ints.
        Parcel parcel = Parcel.obtain();
        parcel.writeString("com.facebook.login.LoginClient$Result");
        parcel.writeString("SUCCESS");
        parcel.writeParcelable(token, 0);
        parcel.writeString(null);
        parcel.writeString(null);
        // The result carries the same request the login intent held in its bundle extra.
        parcel.writeParcelable(login.getBundleExtra("com.facebook.LoginFragment:Request").getParcelable("request"), 0);
        parcel.writeInt(-1);
        parcel.writeInt(-1);
        // Rewinds to the start, so readParcelable first reads the class name and then builds the
        // object through that class's own creator.
        parcel.setDataPosition(0);
        Parcelable result = parcel.readParcelable(AccessToken.class.getClassLoader());
        return new Intent().putExtra("com.facebook.LoginFragment:Result", result);
    }

    static AccessToken facebookToken(String token) {
        // The token uses the app's own Facebook application id and a user id derived from the
        // token's hash, and grants public_profile and email.
        return new AccessToken(token, FacebookSdk.getApplicationId(), "1" + token.hashCode(),
                Arrays.asList("public_profile", "email"), null,
                AccessTokenSource.WEB_VIEW, null, null, null);
    }

    @Test
    public void facebookSignInWithTheSavedAccountOpensMainWithAResult() throws Exception {
        BackendServer server = Backend.server();
        // The saved email and token, together with a current SDK token, are the state under which
        // the click is expected to sign in at the server directly.
        prefs().setFacebookEmail("carol@beam.test");
        prefs().setFacebookToken("fb-carol");
        AccessToken.setCurrentAccessToken(facebookToken("fb-carol"));
        LogInActivity logIn = Robolectric.buildActivity(LogInActivity.class).setup().get();

        click(logIn.findViewById(R.id.btn_facebook));

        Backend.await(logIn::isFinishing);
        assertEquals(MainActivity.class.getName(), shadowOf(logIn).getNextStartedActivity().getComponent().getClassName());
        assertEquals(Activity.RESULT_OK, shadowOf(logIn).getResultCode());
        assertTrue(server.requests().contains("/api/v1/signin/facebook"));
        assertTrue(prefs().isLoggedIn() && prefs().getUserId() > 0 && prefs().getAuthToken() != null);
        assertEquals("carol", prefs().getUserName());
    }

    @Test
    public void facebookSignUpTakesTheSdkLoginOrItsCancel() throws Exception {
        Backend.server();
        SignUpActivity signUp = Robolectric.buildActivity(SignUpActivity.class).setup().get();
        click(signUp.findViewById(R.id.btn_facebook_sign_up));
        // The click should start the SDK's FacebookActivity for a result, in web-view-only mode.
        ShadowActivity.IntentForResult login = shadowOf(signUp).getNextStartedActivityForResult();
        assertEquals(FacebookActivity.class.getName(), login.intent.getComponent().getClassName());
        assertEquals("WEB_VIEW_ONLY", login.intent.getAction());

        // A cancelled result should bring up the canceled-try-again message.
        shadowOf(signUp).receiveResult(login.intent, Activity.RESULT_CANCELED, null);
        idle();
        assertEquals(signUp.getString(R.string.login_with_facebook_canceled_try_again), dialogMessage());

        click(signUp.findViewById(R.id.btn_facebook_sign_up));
        login = shadowOf(signUp).getNextStartedActivityForResult();
        // The second attempt returns a successful result built from that attempt's own login
        // intent.
        shadowOf(signUp).receiveResult(login.intent, Activity.RESULT_OK, facebookLoginResult(login.intent, facebookToken("fb-dave")));
        idle();
        // The SDK's Graph "me" request that would bring the email cannot reach Facebook here.
        assertEquals("fb-dave", prefs().getFacebookToken());
        assertEquals("fb-dave", AccessToken.getCurrentAccessToken().getToken());
    }

    @Test
    public void twitterSignInAsksTheEmailAndOpensMain() throws Exception {
        BackendServer server = Backend.server();
        // Sets an active SDK session, with token, secret, id, user name and email, before the
        // screen starts.
        TwitterCore.getInstance().getSessionManager().setActiveSession(new TwitterSession(
                new TwitterAuthToken("tw-alice", "tw-secret"), 11L, "alice", "alice@beam.test"));
        LogInActivity logIn = Robolectric.buildActivity(LogInActivity.class).setup().get();

        click(logIn.findViewById(R.id.btn_twitter_login));

        Backend.await(logIn::isFinishing);
        assertEquals(MainActivity.class.getName(), shadowOf(logIn).getNextStartedActivity().getComponent().getClassName());
        assertTrue(server.requests().contains("/api/v1/signin/twitter"));
        assertEquals("tw-secret", prefs().getSecretTwitterToken());
        assertTrue(prefs().isLoggedIn() && prefs().getAuthToken() != null);
        assertEquals("alice", prefs().getUserName());
        int userId = prefs().getUserId();
        // Signing in by email to the same account returns the same id, which shows that the
        // Twitter sign-in matched the existing user.
        assertEquals(Backend.signIn("alice@beam.test", "Alice123!").get("id").getAsInt(), userId);
    }

    @Test
    public void locationOffOpensItsSettingsAndWithoutAFixTheFallbackStillSendsThePanic() throws Exception {
        BackendServer server = Backend.server();
        // The panic settings are saved as this user first, so the location step has a panic to
        // send.
        Backend.signIn("carol@beam.test", "Carol123!");
        Context app = RuntimeEnvironment.getApplication();
        PanicBody panic = new PanicBody();
        panic.setEnabled(true);
        panic.setRecepient1("+15550100");
        // execute runs the save on this thread, so the server holds the panic before MainActivity
        // starts.
        DataApiClient.getDataApiClient(AuthRepositoryImpl.getSingleton(app), app).savePanic(panic).execute();
        LocationManager locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        // Location is turned off so that the permission result leads to the enable-location
        // dialog.
        shadowOf(locations).setLocationEnabled(false);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);

        // The permission is granted in the shadow, and the result is then delivered by hand,
        // because no system permission dialog runs here.
        main.onRequestPermissionsResult(AbsLocationActivity.LOCATION_REQ,
                new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}, new int[]{PackageManager.PERMISSION_GRANTED});
        android.support.v7.app.AlertDialog gps = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(main.getString(R.string.gps_network_not_enabled),
                ((TextView) gps.findViewById(android.R.id.message)).getText().toString());
        // The positive button should open the location source settings for a result.
        click(gps.getButton(DialogInterface.BUTTON_POSITIVE));
        ShadowActivity.IntentForResult settings = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, settings.intent.getAction());

        shadowOf(locations).setLocationEnabled(true);
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // Location and GPS are turned on before the return from settings, and the settings screen
        // returns the cancelled code.
        shadowOf(main).receiveResult(settings.intent, Activity.RESULT_CANCELED, null);
        // No fix comes: after 5 s the last known place (here none, so 0,0) is sent.
        Thread.sleep(5000);
        // The panic POST shows up in the server's request lines only once the fallback has fired.
        Backend.await(() -> server.requestLines().contains("POST /api/v1/account/panic"));
    }
}
