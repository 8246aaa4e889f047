/*
 * Drives the settings screen under Robolectric against the test backend and the Beam device that
 * Projector connects. It checks profile edits, social links, invites, account deletion, logout and
 * the device controls by what reaches the server, the stored preferences and the device's
 * characteristics. Each test signs an account in, opens the screen through start or open, and acts
 * on views found by row label or id. It then waits with await so that server replies and screen
 * timers can land. Every screen built by start stays in SCREENS until closeScreens tears it down
 * after the test, and the dialog helpers drain the main looper before they look.
 */
package com.evlefen.beam;

import static com.evlefen.beam.AuthTest.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.BitmapDrawable;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import com.evlefen.beam.api.api.model.Beam;
import com.evlefen.beam.api.data.source.local.SharedPrefManager;
import com.evlefen.beam.api.data.source.remote.DataApiClient;
import com.evlefen.beam.presentation.SpinnerView;
import com.evlefen.beam.presentation.SuccessDialog;
import com.evlefen.beam.presentation.TwoOptionDialog;
import com.evlefen.beam.presentation.WarningDialog;
import com.evlefen.beam.presentation.beam.stream.view.BeamStreamActivity;
import com.evlefen.beam.presentation.block.users.view.BlockUsersActivity;
import com.evlefen.beam.presentation.authentication.presentation.view.OnboardingActivity;
import com.evlefen.beam.presentation.panicButton.view.PanicActivity;
import com.evlefen.beam.presentation.settings.pairDevice.view.PairDeviceActivity;
import com.evlefen.beam.presentation.settings.view.SettingsActivity;
import com.evlefen.beam.presentation.tutorials.view.TutorialsActivity;
import com.evlefen.beam.services.BluetoothLeService;
import com.evlefen.beam.services.datatransfer.model.ContentLeaf;
import com.evlefen.beam.stubs.device.BeamDeviceStandIn;
import com.evlefen.beam.stubs.server.BackendServer;
import com.evlefen.beam.util.Const;
import com.facebook.AccessToken;
import com.facebook.FacebookActivity;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.twitter.sdk.android.core.TwitterAuthToken;
import com.twitter.sdk.android.core.TwitterCore;
import com.twitter.sdk.android.core.TwitterSession;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/** The settings screen's profile, account and device jobs, against the stand-in server and projector. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    /**
     * Looked up on each call from the Robolectric application, so every test reads and writes the
     * same preference store the screen uses.
     */
    private static SharedPrefManager prefs() {
        return SharedPrefManager.getInstance(RuntimeEnvironment.getApplication());
    }

    /**
     * Controllers of every settings screen the current test built; open screens from several calls
     * to start are all kept so each one can be torn down.
     */
    private static final List<ActivityController<SettingsActivity>> SCREENS = new ArrayList<>();

    /** The screen as the profile's settings button starts it. */
    static SettingsActivity start() {
        // setup() takes the activity through create, start, resume and visible, so its views exist
        // as soon as this returns.
        SCREENS.add(Robolectric.buildActivity(SettingsActivity.class).setup());
        // The controller just added is the last entry, so this hands back the newest screen even
        // when the test has opened several.
        return SCREENS.get(SCREENS.size() - 1).get();
    }

    /** Closes the screens, as leaving them does, so that their timers do not reach the next test's Beam. */
    @After
    public void closeScreens() {
        // Runs the lifecycle to destroy in the order a real exit does; skipping it would leave
        // earlier screens' timers running into later tests.
        for (ActivityController<SettingsActivity> screen : SCREENS) {
            screen.pause().stop().destroy();
        }
        SCREENS.clear();
    }

    /** The screen, once the profile has filled its rows. */
    private static SettingsActivity open(Accounts me) throws InterruptedException {
        SettingsActivity settings = start();
        // The row exists before the profile reply arrives, so the check also waits until the
        // username field holds this account's name, which shows the server's data was bound.
        await(() -> row(settings, "User name") != null && text(row(settings, "User name"), R.id.edt_username).equals(me.username));
        return settings;
    }

    /** Runs the main looper in step with real time, so the screen's timers and the server both go on. */
    static void await(BooleanSupplier condition) throws InterruptedException {
        // At most 2000 rounds of 10 ms, roughly 20 seconds of looper time and as much real time,
        // before giving up.
        for (int i = 0; i < 2000 && !condition.getAsBoolean(); i++) {
            // Looper time and real time advance together: the looper step lets posted callbacks
            // and delayed timers fire, while the real sleep gives background network and Bluetooth
            // threads time to answer.
            shadowOf(Looper.getMainLooper()).idleFor(10, TimeUnit.MILLISECONDS);
            Thread.sleep(10);
        }
        // Checked once more after the loop so a condition that never became true fails the test
        // here instead of returning silently.
        assertTrue(condition.getAsBoolean());
    }

    /**
     * Depth-first search that returns the first TextView whose whole text equals the label
     * exactly; partial matches do not count, and null means none.
     */
    private static TextView withText(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The settings list's row that shows this label. */
    private static View row(SettingsActivity settings, String label) {
        // Only rows currently laid out as children of the RecyclerView are searched, so a row not
        // bound to a view yields null.
        RecyclerView rows = settings.findViewById(R.id.rcv_user_data);
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (withText(rows.getChildAt(i), label) != null) {
                return rows.getChildAt(i);
            }
        }
        return null;
    }

    /**
     * Casts without checking, so it needs a view with this id that is a TextView; an EditText also
     * qualifies, which is how the username field is read.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Reads the connected-state label of the row, which the Facebook and Twitter tests compare
     * against the connected and unconnected strings.
     */
    private static String state(SettingsActivity settings, String label) {
        return text(row(settings, label), R.id.tv_connected_state);
    }

    /** The texts of this view id in the dialogs showing now, the latest last. */
    private static List<String> shown(int id) {
        // Drains pending main-thread work first so dialogs whose show or dismiss was posted are
        // counted as they now stand.
        shadowOf(Looper.getMainLooper()).idle();
        List<String> texts = new ArrayList<>();
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // Dialogs that were shown and since dismissed are skipped, as are dialogs without this
            // id or with a non-text view under it.
            if (dialog.isShowing() && dialog.findViewById(id) instanceof TextView) {
                texts.add(((TextView) dialog.findViewById(id)).getText().toString());
            }
        }
        return texts;
    }

    /** The latest dialog showing now that holds this view. */
    private static Dialog dialogWith(int id) {
        shadowOf(Looper.getMainLooper()).idle();
        Dialog found = null;
        // Walks all shown dialogs without stopping, so the last match, the most recent one, wins;
        // it returns null when no showing dialog holds the id.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.findViewById(id) != null) {
                found = dialog;
            }
        }
        return found;
    }

    /** The next screen started, past the permission requests. */
    private static Intent nextScreen(Activity activity) {
        // Permission requests are recorded as started intents with the request-permissions action,
        // so they are skipped to reach the real next screen; null means nothing else was started.
        Intent next;
        do {
            next = shadowOf(activity).getNextStartedActivity();
        } while (next != null && PackageManager.ACTION_REQUEST_PERMISSIONS.equals(next.getAction()));
        return next;
    }

    /**
     * The latest dialog may already be dismissed; callers that need a showing dialog use
     * dialogWith instead.
     */
    private static Dialog latestDialog() {
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowDialog.getLatestDialog();
    }

    /**
     * Reads the account back through the API as the given account, so assertions see what the
     * server stored rather than what the screen shows.
     */
    private static JsonObject account(Accounts me) {
        return me.call("GET", "api/v1/account", null).getAsJsonObject("data");
    }

    private static boolean flag(JsonObject account, String key) {
        return account.get(key).getAsBoolean();
    }

    /**
     * Four switches flip from their starting values, and the username, bio and date of birth are
     * each saved through their own row's save button; one await then checks all seven fields
     * together on the server.
     */
    @Test
    public void profileRowsAreEditedAndSavedAndEachSwitchSavesItsOwnSetting() throws Exception {
        Accounts me = Accounts.create("pat", "Old bio");
        me.signInApp();
        SettingsActivity settings = open(me);

        click(row(settings, "Make profile private").findViewById(R.id.switcher));
        click(row(settings, "Notifications").findViewById(R.id.switcher));
        click(row(settings, "Allow subscribe").findViewById(R.id.switcher));
        click(row(settings, "Allow Beam Stream").findViewById(R.id.switcher));
        ((EditText) row(settings, "User name").findViewById(R.id.edt_username)).setText(me.username + "x");
        // Each row saves separately, so the name edit must be saved before the bio row is edited.
        click(row(settings, "User name").findViewById(R.id.tv_save_changes));
        ((EditText) row(settings, "Bio").findViewById(R.id.edt_bio)).setText("New bio");
        click(row(settings, "Bio").findViewById(R.id.tv_save_changes));
        // Tapping the date opens a date picker dialog whose spinners are found by walking its
        // window.
        click(row(settings, "Date of birth").findViewById(R.id.tv_date));
        // Layout order gives index 0 the month, 1 the day and 2 the year.
        List<NumberPicker> spinners = new ArrayList<>(); // month, day, year, as the user turns them
        collect(latestDialog().getWindow().getDecorView(), spinners);
        turn(spinners.get(2), 1990);
        // The month spinner is zero-based: value 2 shows as 03 in the row, as the assertion after
        // the positive button expects.
        turn(spinners.get(0), 2);
        turn(spinners.get(1), 15);
        // Only the positive button copies the spinners' values into the row's date text.
        click(((android.app.AlertDialog) latestDialog()).getButton(Dialog.BUTTON_POSITIVE));
        assertEquals("03/15/1990", text(row(settings, "Date of birth"), R.id.tv_date));
        click(row(settings, "Date of birth").findViewById(R.id.tv_save_changes));

        // The server is polled until every field matches, because each save is a separate request
        // that may land in any order.
        await(() -> {
            JsonObject saved = account(me);
            return saved.get("username").getAsString().equals(me.username + "x") && "New bio".equals(saved.get("description").getAsString())
                    && !saved.get("dob").isJsonNull() && flag(saved, "isPrivate") && !flag(saved, "enableNotification")
                    && !flag(saved, "allowSubscribe") && !flag(saved, "allowBeamStream");
        });
        // The date chosen as 03/15/1990 is stored as midnight UTC in ISO form.
        assertEquals("1990-03-15T00:00:00.000Z", account(me).get("dob").getAsString());
        assertEquals("03/15/1990", text(row(settings, "Date of birth"), R.id.tv_date));
        assertEquals(me.username + "x", text(row(settings, "User name"), R.id.edt_username));
    }

    private static void collect(View view, List<NumberPicker> out) {
        if (view instanceof NumberPicker) {
            out.add((NumberPicker) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /**
     * NumberPicker.setValue does not notify its change listener, so the listener is called by hand
     * with the old and new values, as a user's turn would.
     */
    private static void turn(NumberPicker spinner, int value) {
        int old = spinner.getValue();
        spinner.setValue(value);
        shadowOf(spinner).getOnValueChangeListener().onValueChange(spinner, old, value);
    }

    /**
     * The active Twitter session is set before the screen opens, so tapping the Twitter row links
     * with that session's token and secret without a login screen.
     */
    @Test
    public void facebookAndTwitterAreLinkedAndUnlinkedAndTheRowsFollowTheStoredTokens() throws Exception {
        Accounts me = Accounts.create("pat", "");
        me.signInApp();
        TwitterCore.getInstance().getSessionManager().setActiveSession(
                new TwitterSession(new TwitterAuthToken("tw-pat", "tw-secret"), 12L, "pat"));
        SettingsActivity settings = open(me);
        String connected = settings.getString(R.string.account_connected);
        String unconnected = settings.getString(R.string.account_unconnected);

        click(row(settings, "Twitter").findViewById(R.id.tv_connected_state));
        await(() -> state(settings, "Twitter").equals(connected));
        assertEquals("tw-pat", prefs().getTwitterToken());
        assertEquals("tw-secret", prefs().getSecretTwitterToken());
        // Facebook linking goes through FacebookActivity for a result; the result built by
        // AuthTest is fed back to the screen to finish the login.
        click(row(settings, "Facebook").findViewById(R.id.tv_connected_state));
        ShadowActivity.IntentForResult login = shadowOf(settings).getNextStartedActivityForResult();
        assertEquals(FacebookActivity.class.getName(), login.intent.getComponent().getClassName());
        shadowOf(settings).receiveResult(login.intent, Activity.RESULT_OK,
                AuthTest.facebookLoginResult(login.intent, AuthTest.facebookToken("fb-pat")));
        assertEquals("fb-pat", prefs().getFacebookToken());

        // A fresh screen shows the rows as connected only from the stored tokens, which proves the
        // links outlive the first screen.
        SettingsActivity again = open(me);
        assertEquals(connected, state(again, "Facebook"));
        assertEquals(connected, state(again, "Twitter"));
        // Tapping a connected row unlinks it; both rows are unlinked before one await, and the
        // stored tokens end up as empty strings.
        click(row(again, "Facebook").findViewById(R.id.tv_connected_state));
        click(row(again, "Twitter").findViewById(R.id.tv_connected_state));
        await(() -> state(again, "Facebook").equals(unconnected) && state(again, "Twitter").equals(unconnected));
        assertEquals("", prefs().getFacebookToken());
        assertEquals("", prefs().getTwitterToken());
    }

    /**
     * SMS invites need the contacts permission: a denial shows an error dialog and starts nothing,
     * while a grant starts an SMS compose intent with the message body.
     */
    @Test
    public void friendsAreInvitedByAFacebookShareOrBySmsOnceContactsArePermitted() throws Exception {
        Accounts me = Accounts.create("pat", "");
        me.signInApp();
        PackageManager packages = RuntimeEnvironment.getApplication().getPackageManager();
        // The device reports telephony, and a messaging activity is registered for sms URIs, so
        // the SMS intent has a handler to resolve to.
        shadowOf(packages).setSystemFeature(PackageManager.FEATURE_TELEPHONY, true);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.INTERNET);
        ResolveInfo messages = new ResolveInfo();
        messages.activityInfo = new android.content.pm.ActivityInfo();
        messages.activityInfo.packageName = "com.example.messages";
        messages.activityInfo.name = "Compose";
        shadowOf(packages).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.fromParts("sms", "", null)), messages);
        SettingsActivity settings = open(me);

        // The Facebook invite goes straight to FacebookActivity, with no permission asked.
        click(row(settings, "Invite Facebook friends").findViewById(R.id.root));
        assertEquals(FacebookActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());

        click(row(settings, "Invite phone contacts").findViewById(R.id.root));
        ShadowActivity.PermissionsRequest asked = shadowOf(settings).getLastRequestedPermission();
        assertEquals(Manifest.permission.READ_CONTACTS, asked.requestedPermissions[0]);
        // Nothing but the permission request may start before the user answers.
        assertNull(nextScreen(settings));
        // Results are delivered by calling the callback directly with the recorded request code,
        // as the system would after the prompt.
        settings.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        assertTrue(shown(R.id.tv_error_message).contains(settings.getString(R.string.enable_contact_permission)));
        assertNull(nextScreen(settings));

        // The second attempt asks again; the permission is granted in the shadow before the result
        // so a check inside the callback also passes.
        click(row(settings, "Invite phone contacts").findViewById(R.id.root));
        asked = shadowOf(settings).getLastRequestedPermission();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        settings.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        Intent sms = nextScreen(settings);
        assertEquals("sms", sms.getData().getScheme());
        assertEquals(settings.getString(R.string.send_message_body), sms.getStringExtra("sms_body"));
    }

    /**
     * The panic row refuses with a not-connected dialog until Projector.connect links a device,
     * then opens PanicActivity for a result.
     */
    @Test
    public void beamStreamAndPanicRowsOpenTheirScreensAndThePanicRowShowsTheResult() throws Exception {
        Accounts me = Accounts.create("pat", "");
        me.signInApp();
        SettingsActivity settings = open(me);

        click(row(settings, "Beam Stream").findViewById(R.id.tv_beam_stream_state));
        assertEquals(BeamStreamActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        click(row(settings, "Panic button").findViewById(R.id.tv_panic_button_state));
        assertEquals(settings.getString(R.string.device_is_not_connected), text(latestDialog().getWindow().getDecorView(), R.id.tv_message_dialog_title));
        click(latestDialog().findViewById(R.id.btn_ok));
        assertFalse(latestDialog().isShowing());
        // Dismissing the not-connected dialog must not start any screen.
        assertNull(shadowOf(settings).getNextStartedActivity());

        Projector.connect();
        click(row(settings, "Panic button").findViewById(R.id.tv_panic_button_state));
        ShadowActivity.IntentForResult panic = shadowOf(settings).getNextStartedActivityForResult();
        assertEquals(PanicActivity.class.getName(), panic.intent.getComponent().getClassName());
        // The label stays Off until the panic screen's result comes back.
        assertEquals("Off", text(row(settings, "Panic button"), R.id.tv_panic_button_state));
        // The result carries true under the extra key the screen reads; the label only turns On
        // after the main looper runs, hence the await.
        shadowOf(settings).receiveResult(panic.intent, 2, new Intent().putExtra("android-er.EXTRA_DATA", true));
        await(() -> text(row(settings, "Panic button"), R.id.tv_panic_button_state).equals("On"));
    }

    /**
     * The blocked-users row appears only while the account has blocked someone, and it goes once
     * the last block is lifted from the list screen.
     */
    @Test
    public void theBlockedUsersRowShowsForBlockedUsersOpensTheirListAndGoesWhenItEmpties() throws Exception {
        Accounts me = Accounts.create("pat", "");
        Accounts other = Accounts.create("bea", "");
        // The block is made through the API before sign-in, so the screen finds it when it loads.
        me.call("POST", "api/v1/user/" + other.id + "/block", null);
        me.signInApp();

        SettingsActivity settings = open(me);
        await(() -> row(settings, "Blocked users") != null);
        click(row(settings, "Blocked users").findViewById(R.id.root));
        Intent list = shadowOf(settings).getNextStartedActivity();
        assertEquals(BlockUsersActivity.class.getName(), list.getComponent().getClassName());
        // The list screen is built from the exact intent the settings screen sent, so any extras
        // it relies on are present.
        BlockUsersActivity blocked = Robolectric.buildActivity(BlockUsersActivity.class, list).setup().get();
        RecyclerView users = blocked.findViewById(R.id.rec_view);
        await(() -> users.getChildCount() == 1);
        // Tapping the only user opens a dialog whose negative button the test takes; after it the
        // list screen finishes and the settings row disappears.
        click(users.getChildAt(0));
        click(((android.support.v7.app.AlertDialog) latestDialog()).getButton(Dialog.BUTTON_NEGATIVE));
        await(blocked::isFinishing);
        // The settings screen drops the row without being reopened, so it learns of the change
        // while still open.
        await(() -> row(settings, "Blocked users") == null);
    }

    /** Delete account, through its first dialog and the choice of how. */
    private static void startDeleting(SettingsActivity settings, int how) {
        // The first dialog only confirms the intent to delete; the second offers the choice passed
        // as how, either the whole account or its data.
        click(settings.findViewById(R.id.tv_delete_account));
        click(latestDialog().findViewById(R.id.btn_delete));
        click(latestDialog().findViewById(how));
    }

    private static void confirm(String email, String password) {
        // dialogWith takes the latest credentials dialog, so after a rejected attempt the newly
        // asked one is filled, not the old one.
        Dialog credentials = dialogWith(R.id.sign_in_email_edit_text);
        ((EditText) credentials.findViewById(R.id.sign_in_email_edit_text)).setText(email);
        ((EditText) credentials.findViewById(R.id.sign_in_password_edit_text)).setText(password);
        click(credentials.findViewById(R.id.btn_delete));
    }

    /**
     * Deleting the account runs the credentials check, then a reason dialog, then the destroy
     * call; its ok button signs out to onboarding with the auth token cleared.
     */
    @Test
    public void deletingTheAccountAsksHowChecksTheCredentialsTakesTheReasonAndSignsOut() throws Exception {
        BackendServer server = Backend.server();
        Accounts me = Accounts.create("pat", "");
        me.signInApp();
        SettingsActivity settings = open(me);

        startDeleting(settings, R.id.btn_delete_account);
        // The test expects the account's email to be its username at this domain, with this
        // password.
        confirm(me.username + "@beam.test", "Secret123!");
        await(() -> dialogWith(R.id.edt_description) != null);
        ((EditText) dialogWith(R.id.edt_description).findViewById(R.id.edt_description)).setText("Too many beams");
        click(dialogWith(R.id.btn_delete_my_account).findViewById(R.id.btn_delete_my_account));
        await(() -> shown(R.id.tv_error_message).contains(settings.getString(R.string.user_account_deleted)));
        // The destroy endpoint must have been called, and the account must no longer be readable
        // by its own token.
        assertTrue(server.requestLines().contains("POST /api/v1/account/destroy"));
        assertTrue(me.call("GET", "api/v1/account", null).has("error"));

        click(dialogWith(R.id.btn_ok).findViewById(R.id.btn_ok));
        Intent onboarding = shadowOf(settings).getNextStartedActivity();
        assertEquals(OnboardingActivity.class.getName(), onboarding.getComponent().getClassName());
        // Signing out empties the auth token as well as clearing the logged-in flag.
        assertFalse(prefs().isLoggedIn());
        assertEquals("", prefs().getAuthToken());
    }

    /**
     * Counts every request to the sign-in path, whatever its method.
     */
    private static long signIns(BackendServer server) {
        return server.requests().stream().filter(path -> path.equals("/api/v1/signin")).count();
    }

    /**
     * Wrong credentials stop the delete with a message each and ask again; correct ones on the
     * data option delete only the content.
     */
    @Test
    public void theDeleteChecksStopAtAWrongEmailOrPasswordAndWithDataTheContentGoesToo() throws Exception {
        BackendServer server = Backend.server();
        Accounts me = Accounts.create("pat", "");
        me.signInApp();
        SettingsActivity settings = open(me);
        String email = me.username + "@beam.test";
        startDeleting(settings, R.id.btn_delete_account_data);
        // Counted after the delete dialogs open, so only sign-ins made by the credential checks
        // are measured.
        long signIns = signIns(server);

        // Each pair fails one check. pat is not an email, bob's address differs from the
        // profile's, and the password is first empty, then wrong.
        String[][] wrong = {{"pat", "Secret123!"}, {"bob@beam.test", "Secret123!"}, {email, ""}, {email, "Wrong123!"}};
        int[] messages = {R.string.error_invalid_email, R.string.error_incorrect_email, R.string.invalid_password, R.string.not_correct_password};
        for (int i = 0; i < wrong.length; i++) {
            confirm(wrong[i][0], wrong[i][1]);
            String message = settings.getString(messages[i]);
            await(() -> shown(R.id.tv_error_message).contains(message)); // and the credentials are asked again
        }
        // Exactly one sign-in across the four attempts. The first three are refused on the device
        // without the server, and only the wrong password reaches it.
        assertEquals(signIns + 1, signIns(server));

        confirm(email, "Secret123!");
        await(() -> dialogWith(R.id.edt_description) != null);
        click(dialogWith(R.id.btn_delete_my_account).findViewById(R.id.btn_delete_my_account));
        await(() -> shown(R.id.tv_error_message).contains(settings.getString(R.string.user_account_content_deleted)));
        // The data option calls DELETE on the account path, not the destroy endpoint.
        assertTrue(server.requestLines().contains("DELETE /api/v1/account"));
    }

    /**
     * When the profile never loaded, the screen has no email to compare with, so even the right
     * email is refused as incorrect.
     */
    @Test
    public void whenTheProfileCouldNotLoadTheDeleteCheckCannotMatchTheEmail() throws Exception {
        BackendServer server = Backend.server();
        Accounts me = Accounts.create("pat", "");
        me.signInApp();
        SettingsActivity settings;
        System.setProperty("beam.server", "http://127.0.0.1:1/"); // no server answers while the screen opens
        try {
            // The cached service is cleared so the screen's calls are not made through one built
            // with the real server address.
            ReflectionHelpers.setStaticField(DataApiClient.class, "sDataApiService", null);
            settings = start();
        } finally {
            // The address and the cleared cache are restored even if building the screen throws,
            // so later calls and tests reach the real server.
            System.setProperty("beam.server", server.url());
            ReflectionHelpers.setStaticField(DataApiClient.class, "sDataApiService", null);
        }
        // The rows still appear, but hold no profile data, since the profile request failed.
        await(() -> row(settings, "User name") != null);

        startDeleting(settings, R.id.btn_delete_account);
        confirm(me.username + "@beam.test", "Secret123!");
        // Checked without waiting, because the refusal comes from the screen without any request.
        assertTrue(shown(R.id.tv_error_message).contains(settings.getString(R.string.error_incorrect_email)));
    }

    /**
     * Logging out clears Facebook, Twitter and the app's own tokens, unpairs the connected Beam
     * and restarts onboarding as a new task.
     */
    @Test
    public void loggingOutSignsOutOfFacebookAndTwitterUnpairsTheBeamClearsTheTokensAndOpensOnboarding() throws Exception {
        Accounts me = Accounts.create("pat", "");
        me.signInApp();
        AccessToken.setCurrentAccessToken(AuthTest.facebookToken("fb-pat"));
        // Both the SDK sessions and the stored tokens are set, so the test can see that logout
        // clears each.
        prefs().setFacebookToken("fb-pat");
        TwitterCore.getInstance().getSessionManager().setActiveSession(
                new TwitterSession(new TwitterAuthToken("tw-pat", "tw-secret"), 12L, "pat"));
        prefs().setTwitterToken("tw-pat");
        BeamDeviceStandIn device = Projector.connect();
        SettingsActivity settings = open(me);

        click(settings.findViewById(R.id.btn_log_out));

        Intent onboarding = shadowOf(settings).getNextStartedActivity();
        assertEquals(OnboardingActivity.class.getName(), onboarding.getComponent().getClassName());
        assertTrue((onboarding.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        // Concatenating the tokens gives an empty string only when both are empty, so one
        // assertion covers both.
        assertEquals("", prefs().getAuthToken() + prefs().getRefreshToken());
        assertFalse(prefs().isLoggedIn());
        assertNull(AccessToken.getCurrentAccessToken());
        assertNull(TwitterCore.getInstance().getSessionManager().getActiveSession());
        assertEquals("", prefs().getFacebookToken() + prefs().getTwitterToken());
        // Unpairing shows as a bond reset write on the device, and the stored connected device is
        // cleared; both happen off the main thread, hence the await.
        await(() -> !device.writes(Const.BOND_RESET_UUID).isEmpty() && prefs().getConnectedDevice() == null);
    }

    /**
     * isShown is false when the view or any ancestor is not visible, so a view inside a hidden
     * section counts as hidden.
     */
    private static boolean visible(Activity activity, int id) {
        return activity.findViewById(id).isShown();
    }

    /**
     * With no Beam paired, the pair and purchase buttons show in place of the device settings;
     * pairing needs location on and the coarse location permission.
     */
    @Test
    public void withoutABeamThePairAndPurchaseButtonsShowAndHelpOpensTheTutorials() throws Exception {
        Accounts me = Accounts.create("pat", "");
        me.signInApp();
        SettingsActivity settings = open(me);

        assertTrue(visible(settings, R.id.ly_buttons));
        assertFalse(visible(settings, R.id.rl_connecting_to_device) || visible(settings, R.id.ly_settings));
        // The purchase button opens a view intent for the store page in a browser.
        click(settings.findViewById(R.id.btn_purchase_beam));
        Intent store = nextScreen(settings);
        assertEquals(Intent.ACTION_VIEW + " https://www.store.example", store.getAction() + " " + store.getData());
        click(settings.findViewById(R.id.img_help));
        assertEquals(TutorialsActivity.class.getName(), nextScreen(settings).getComponent().getClassName());

        LocationManager location = (LocationManager) settings.getSystemService(Context.LOCATION_SERVICE);
        // Both providers off makes location unavailable, so pairing stops at a dialog.
        shadowOf(location).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        shadowOf(location).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        click(settings.findViewById(R.id.btn_pair_beam));
        assertEquals(settings.getString(R.string.location_must_be_on_), text(latestDialog().getWindow().getDecorView(), android.R.id.message));
        latestDialog().dismiss();
        // GPS alone is enough to pass the location check.
        shadowOf(location).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        click(settings.findViewById(R.id.btn_pair_beam));
        ShadowActivity.PermissionsRequest asked = shadowOf(settings).getLastRequestedPermission();
        assertEquals(Manifest.permission.ACCESS_COARSE_LOCATION, asked.requestedPermissions[0]);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        settings.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        // Permission prompts are recorded as started-for-result intents too, so they are skipped
        // until the pairing screen is reached.
        ShadowActivity.IntentForResult pair = shadowOf(settings).getNextStartedActivityForResult();
        while (PackageManager.ACTION_REQUEST_PERMISSIONS.equals(pair.intent.getAction())) {
            pair = shadowOf(settings).getNextStartedActivityForResult();
        }
        assertEquals(PairDeviceActivity.class.getName(), pair.intent.getComponent().getClassName());
        // The pairing screen is started with request code 1.
        assertEquals(1, pair.requestCode);
    }

    /** Where the app's last broadcast of this action stands among all it sent, or -1. */
    private static int lastSent(String action) {
        // Broadcasts are recorded in send order, so the index compares when two actions were last
        // sent.
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        // Walks from the end so the latest matching broadcast is found first.
        for (int i = sent.size() - 1; i >= 0; i--) {
            if (action.equals(sent.get(i).getAction())) {
                return i;
            }
        }
        return -1;
    }

    /** A two-byte little-endian value the device holds. */
    private static int seconds(byte[] value) {
        // Low byte first: bytes 0x2C and 0x01 give 44 + 256 = 300, the five-minute timer in
        // seconds.
        return (value[0] & 0xFF) | (value[1] & 0xFF) << 8;
    }

    /**
     * A connected Beam shows its battery, timers, name, image and firmware; each control writes
     * its own characteristic, and the brightness also reaches the server.
     */
    @Test
    public void aConnectedBeamShowsItsSettingsAndEachControlReachesTheDevice() throws Exception {
        BackendServer server = Backend.server();
        Accounts me = Accounts.create("pat", "");
        // A library beam and the device name are set up through the API first, so the screen has a
        // name and an image to show.
        me.call("POST", "api/v1/beam", "{\"imageName\":\"forest.png\",\"type\":\"library\"}");
        me.call("PUT", "api/v1/account/beam_device/c0:ff:ee:00:be:42", "{\"name\":\"Kitchen\"}");
        me.signInApp();
        try {
            BeamDeviceStandIn device = Projector.connect();
            SettingsActivity settings = open(me);

            // All these wait together, as the values arrive from the device and server separately.
            await(() -> text(settings.getWindow().getDecorView(), R.id.tv_battery_level).equals("87 %")
                    && ((RadioGroup) settings.findViewById(R.id.rg_dim)).getCheckedRadioButtonId() == R.id.rb_dim_5_min
                    && text(settings.getWindow().getDecorView(), R.id.tv_beam_name).equals("Kitchen")
                    && ((ImageView) settings.findViewById(R.id.img_device)).getDrawable() instanceof BitmapDrawable
                    // read anew after the link last came up (the screen dials again when the Beam is slow to answer)
                    && lastSent(BluetoothLeService.ACTION_DIM_OFF) > lastSent(BluetoothLeService.ACTION_GATT_CONNECTED));
            // The values below are what the device reports when it connects.
            View screen = settings.getWindow().getDecorView();
            assertTrue(visible(settings, R.id.ly_settings) && !visible(settings, R.id.ly_buttons));
            assertEquals("80%", text(screen, R.id.tv_brightness_percents));
            assertEquals("30%", text(screen, R.id.tv_dim_value));
            assertTrue(((CheckBox) settings.findViewById(R.id.cb_auto_brightness)).isChecked());
            assertTrue(text(screen, R.id.tv_build_number).endsWith("\nFirmware version 1.4.2"));

            // Unchecking auto brightness enables the brightness seek bar, which the next assertion
            // checks.
            click(settings.findViewById(R.id.cb_auto_brightness));
            SeekBar brightness = settings.findViewById(R.id.sb_brightness);
            assertTrue(brightness.isEnabled());
            brightness.setProgress(55);
            // setProgress does not raise the touch callback, and the screen only writes when
            // tracking stops, so the callback is called directly.
            settings.onStopTrackingTouch(brightness);
            SeekBar dim = settings.findViewById(R.id.sb_dim_value);
            dim.setProgress(12);
            settings.onStopTrackingTouch(dim);
            // Brightness 55 and dim level 12 reach the device as written, and auto adjust turns 0
            // once the box is unchecked.
            await(() -> device.value(Const.BRIGHTNESS_UUID)[0] == 55 && device.value(Const.BUTTON_DIM_LEVEL_UUID)[0] == 12
                    && device.value(Const.AUTO_ADJUST_UUID)[0] == 0);
            // Each pair is a radio button and the seconds the device should then hold; never is 0,
            // and 120 minutes is 7200.
            int[][] timers = {{R.id.rb_dim_never, 0}, {R.id.rb_dim_20_min, 1200}, {R.id.rb_dim_60_min, 3600}, {R.id.rb_dim_120_min, 7200},
                    {R.id.rb_dim_5_min, 300}, {R.id.rb_never, 0}, {R.id.rb_5_min, 300}, {R.id.rb_20_min, 1200}, {R.id.rb_60_min, 3600}, {R.id.rb_120_min, 7200}};
            for (int[] timer : timers) {
                click(settings.findViewById(timer[0]));
                // The button's parent group decides the characteristic: buttons in the dim group
                // write auto dim, all others write auto off.
                String uuid = ((View) settings.findViewById(timer[0]).getParent()).getId() == R.id.rg_dim ? Const.AUTO_DIM_UUID : Const.AUTO_OFF_UUID;
                await(() -> seconds(device.value(uuid)) == timer[1]);
            }
            // The device settings are also saved to the server with a PUT, which the stored
            // brightness of 55 confirms.
            await(() -> server.requestLines().contains("PUT /api/v1/account/beam_device/c0:ff:ee:00:be:42"));
            assertEquals(55, me.call("GET", "api/v1/account/beam_device/c0:ff:ee:00:be:42", null).getAsJsonObject("data").get("brightness").getAsInt());

            device.disconnect();
            // Dropping the link first shows the connection-lost view in place of the settings.
            await(() -> visible(settings, R.id.rl_device_connection_lost) && !visible(settings, R.id.ly_settings));
            await(() -> visible(settings, R.id.ly_settings) && !visible(settings, R.id.rl_device_connection_lost)); // dialled again
        } finally {
            me.call("DELETE", "api/v1/account", null); // frees the Beam for the other tests
        }
    }

    /**
     * A firmware revision broadcast below the stored minimum disables beaming and warns. At or
     * above it, beaming stays enabled, and only a version at the minimum itself warns.
     */
    @Test
    public void firmwareBelowTheServersMinimumDisablesBeaming() throws Exception {
        Accounts me = Accounts.create("pat", "");
        me.signInApp();
        prefs().setMinFWVersion("1.4.10");
        prefs().setActiveFWVersion("1.5.0");
        SettingsActivity settings = open(me);
        // Rows are version, expected beaming state and expected dialog text. 1.4.9 is below
        // 1.4.10, so the comparison goes by number per part, not as text.
        String[][] cases = {{"1.4.9", "false", settings.getString(R.string.fm_is_older_than_min)},
                {"1.4.10", "true", settings.getString(R.string.fm_is_not_older_than_min)}, {"1.5.0", "true", null}};

        for (String[] firmware : cases) {
            // Dialogs are cleared for each case so shown sees only those raised by this broadcast.
            ShadowDialog.reset();
            settings.sendBroadcast(new Intent("android-er.ACTION_FIRWARE_REVISION").putExtra("android-er.EXTRA_DATA", firmware[0]));
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(Boolean.parseBoolean(firmware[1]), prefs().isBeamButtonEnabled());
            // An expected null means no dialog may be showing at all.
            assertEquals(firmware[2] == null ? new ArrayList<>() : Collections.singletonList(firmware[2]), shown(R.id.tv_error_message));
            // The build number line ends with the version just broadcast.
            assertTrue(text(settings.getWindow().getDecorView(), R.id.tv_build_number).endsWith(" " + firmware[0]));
        }
    }

    /**
     * While content is being sent to the Beam, moving the brightness or choosing an auto-off timer
     * is refused with a wait message and writes nothing.
     */
    @Test
    public void whileABeamIsSentTheDeviceControlsAreRefused() throws Exception {
        // This test signs in as an existing backend user rather than a new account, and uses its
        // beam library.
        Backend.signIn("alice@beam.test", "Alice123!");
        BeamDeviceStandIn device = Projector.connect();
        SettingsActivity settings = start();
        await(() -> visible(settings, R.id.ly_settings));
        Beam beam = new Gson().fromJson(Projector.library("beam/library", "Sunset over the bay"), Beam.class);
        // Write counts are taken before the transfer so only writes made during it are compared.
        int brightnessWrites = device.writes(Const.BRIGHTNESS_UUID).size();
        int autoOffWrites = device.writes(Const.AUTO_OFF_UUID).size();

        BeamApplication.getLeService().transferContent(new ContentLeaf(1, beam.getId(), beam.getUuid()));
        // The refusal depends on the transfer manager reporting a transfer in progress, so the
        // controls are only used once it does.
        await(() -> BeamApplication.getInstance().getDataTransferManager().isSomethingBeamingNow());
        SeekBar brightness = settings.findViewById(R.id.sb_brightness);
        // Half the stored brightness ensures the requested value differs from the current one.
        brightness.setProgress(prefs().getDeviceScreenBrightness() / 2);
        settings.onStopTrackingTouch(brightness);
        click(settings.findViewById(R.id.rb_120_min));

        // Exactly one wait dialog is showing after both refused actions.
        assertEquals(Collections.singletonList(settings.getString(R.string.wait_until_beam_settings)), shown(R.id.tv_error_message));
        // The seek bar snaps back to the stored brightness.
        assertEquals(prefs().getDeviceScreenBrightness(), brightness.getProgress());
        assertEquals(brightnessWrites, device.writes(Const.BRIGHTNESS_UUID).size());
        assertEquals(autoOffWrites, device.writes(Const.AUTO_OFF_UUID).size());
    }

    /**
     * Erasing writes to the device and reports success; the device then reconnects. Unpairing
     * swaps the device settings for the pair buttons at once and resets the bond afterwards.
     */
    @Test
    public void theBeamIsErasedAndThenUnpaired() throws Exception {
        Accounts me = Accounts.create("pat", "");
        me.signInApp();
        BeamDeviceStandIn device = Projector.connect();
        SettingsActivity settings = open(me);
        await(() -> visible(settings, R.id.ly_settings));

        click(settings.findViewById(R.id.tv_erase_device));
        click(dialogWith(R.id.btn_ok).findViewById(R.id.btn_ok));
        await(() -> shown(R.id.tv_error_message).contains(settings.getString(R.string.beam_device_has_been_erased)));
        // The erase command goes out as the first write on the brightness characteristic.
        assertEquals((byte) 0xDE, device.writes(Const.BRIGHTNESS_UUID).get(0)[0]);
        // After erasing, the device connects again and the preferences mark it as connected.
        await(() -> device.isConnected() && prefs().isNowConnected());

        click(settings.findViewById(R.id.tv_unpair_beam));
        click(((android.support.v7.app.AlertDialog) latestDialog()).getButton(Dialog.BUTTON_POSITIVE));
        // The layout switches at once, before the bond reset reaches the device.
        assertTrue(visible(settings, R.id.ly_buttons) && !visible(settings, R.id.ly_settings));
        await(() -> !device.writes(Const.BOND_RESET_UUID).isEmpty() && prefs().getConnectedDevice() == null);
    }

    /**
     * Each shared dialog shows its texts in the same title and message views and calls its
     * caller's callback once when a button closes it; the spinner overlay adds and removes one
     * layer on the window.
     */
    @Test
    public void theSharedDialogsShowTheirTextsAndCloseAsTheirCallersUseThem() throws Exception {
        Accounts me = Accounts.create("pat", "");
        me.signInApp();
        SettingsActivity settings = open(me);
        List<String> answers = new ArrayList<>();
        // Records which callback ran, so the order of answers can be checked at the end.
        TwoOptionDialog.OnOkCancelClick twoOptions = new TwoOptionDialog.OnOkCancelClick() {
            @Override public void onOkClick() {
                answers.add("ok");
            }

            @Override public void onCancelClick() {
                answers.add("cancel");
            }
        };

        // The constructor takes the title first and the message second.
        new TwoOptionDialog("Reupload", "Send it again?", settings, twoOptions).show();
        assertEquals(Collections.singletonList("Send it again?"), shown(R.id.tv_error_message));
        assertEquals(Collections.singletonList("Reupload"), shown(R.id.tv_message_dialog_title));
        click(latestDialog().findViewById(R.id.btn_ok));
        new TwoOptionDialog("Reupload", "Send it again?", settings, twoOptions).show();
        // Closing with the corner image counts as cancel.
        click(latestDialog().findViewById(R.id.img_close));
        new SuccessDialog("Saved", "All done", settings, () -> answers.add("success")).show();
        assertEquals(Collections.singletonList("All done"), shown(R.id.tv_error_message));
        click(latestDialog().findViewById(R.id.btn_ok));
        // Unlike the two-option dialog, newInstance takes the message first and the title second.
        WarningDialog.newInstance("Something went wrong", "Oops").show(settings.getSupportFragmentManager(), null);
        assertEquals(Collections.singletonList("Something went wrong"), shown(R.id.tv_error_message));
        assertEquals(Collections.singletonList("Oops"), shown(R.id.tv_message_dialog_title));
        click(latestDialog().findViewById(R.id.btn_ok));
        // After each button, no dialog remains showing.
        assertEquals(new ArrayList<>(), shown(R.id.tv_error_message));
        assertEquals(java.util.Arrays.asList("ok", "cancel", "success"), answers);

        // The overlay is measured by child count on the window's decor view.
        ViewGroup screen = (ViewGroup) settings.getWindow().getDecorView();
        int layers = screen.getChildCount();
        SpinnerView.show(settings);
        assertEquals(layers + 1, screen.getChildCount());
        // hide takes no screen, so it removes the overlay that show added.
        SpinnerView.hide();
        assertEquals(layers, screen.getChildCount());
    }
}
