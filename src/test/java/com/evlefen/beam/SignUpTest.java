/*
 * Runs the sign-up and first-run screens under Robolectric against the server that
 * Backend.server() starts. Each test checks the UI through started intents, dialog messages and
 * view state. It also checks what the server recorded, through get and account, which call the API
 * with the auth token stored in prefs. Backend.await waits for asynchronous work such as a screen
 * finishing or a dialog appearing. emailForm, fill and pickDate fill in the email form in that
 * order, and row reads the rows of a list after it is laid out.
 */
package com.evlefen.beam;

import static com.evlefen.beam.AuthTest.click;
import static com.evlefen.beam.AuthTest.dialogMessage;
import static com.evlefen.beam.AuthTest.facebookLoginResult;
import static com.evlefen.beam.AuthTest.facebookToken;
import static com.evlefen.beam.AuthTest.idle;
import static com.evlefen.beam.AuthTest.prefs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.evlefen.beam.presentation.authentication.signUp.selectAppeals.view.SelectAppealsActivity;
import com.evlefen.beam.presentation.authentication.signUp.tutorial.TutorialActivity;
import com.evlefen.beam.presentation.authentication.signUp.view.SignUpActivity;
import com.evlefen.beam.presentation.image.ImageActivity;
import com.evlefen.beam.presentation.main.view.MainActivity;
import com.evlefen.beam.presentation.set.user.picture.view.SetProfilePictureActivity;
import com.evlefen.beam.presentation.tutorials.view.TutorialsActivity;
import com.evlefen.beam.stubs.server.BackendServer;
import com.evlefen.beam.stubs.server.ShadowGraphRequest;
import com.evlefen.beam.util.view.CircularImageViewProgress;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.twitter.sdk.android.core.TwitterAuthToken;
import com.twitter.sdk.android.core.TwitterCore;
import com.theartofdev.edmodo.cropper.CropImageActivity;
import com.twitter.sdk.android.core.TwitterSession;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;

/** Sign-up by email and Twitter, the invite switch and the first-run screens, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class SignUpTest {

    /**
     * The form fields only come into use after the email button is tapped, so every email test
     * starts here.
     */
    private static SignUpActivity emailForm() {
        SignUpActivity signUp = Robolectric.buildActivity(SignUpActivity.class).setup().get();
        click(signUp.findViewById(R.id.btn_email));
        return signUp;
    }

    /**
     * All three fields are overwritten on each call, so an empty string clears a field, which the
     * validation cases rely on.
     */
    private static void fill(SignUpActivity signUp, String email, String password, String userName) {
        ((EditText) signUp.findViewById(R.id.edt_email)).setText(email);
        ((EditText) signUp.findViewById(R.id.edt_password)).setText(password);
        ((EditText) signUp.findViewById(R.id.edt_username)).setText(userName);
    }

    /** Opens the date picker from the form and takes the date it offers. */
    private static void pickDate(SignUpActivity signUp) {
        // The positive button takes the date the picker offers. The tests then expect "Jan 01,
        // 2000" in the field and "2000-01-01T00:00:00.000Z" on the server.
        click(signUp.findViewById(R.id.date_of_birth));
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
    }

    /** The server's answer to a GET as the signed-in user. */
    static JsonObject get(String path) throws Exception {
        // The path is appended to the server URL as given, so callers pass it without a leading
        // slash, for example "api/v1/account". The bearer token comes from prefs, so a user must
        // be signed in.
        Request request = new Request.Builder().url(Backend.server().url() + path)
                .header("Authorization", "Bearer " + prefs().getAuthToken()).build();
        // The call blocks the test thread until the response arrives. The body must be a JSON
        // object, or getAsJsonObject throws.
        String body = new OkHttpClient().newCall(request).execute().body().string();
        return new JsonParser().parse(body).getAsJsonObject();
    }

    /** The signed-in account as the server holds it. */
    static JsonObject account() throws Exception {
        // The account fields sit under the response's "data" member.
        return get("api/v1/account").getAsJsonObject("data");
    }

    @Test
    public void emailSignUpStoresTheAccountAndOpensTheTutorial() throws Exception {
        BackendServer server = Backend.server();
        SignUpActivity signUp = emailForm();
        fill(signUp, "dave@beam.test", "Dave1234!", "dave");
        pickDate(signUp);
        assertEquals("Jan 01, 2000", ((TextView) signUp.findViewById(R.id.date_of_birth)).getText().toString());
        // Submit stays disabled until the terms box is ticked.
        assertFalse(signUp.findViewById(R.id.btn_submit).isEnabled());
        click(signUp.findViewById(R.id.cb_agree_terms));

        click(signUp.findViewById(R.id.btn_submit));

        Backend.await(signUp::isFinishing);
        assertEquals(TutorialActivity.class.getName(), shadowOf(signUp).getNextStartedActivity().getComponent().getClassName());
        // The request log must hold the sign-up path, and prefs must show the user signed in.
        assertTrue(server.requests().contains("/api/v1/signup") && prefs().isLoggedIn());
        JsonObject account = account();
        // The id stored in prefs must match the one the server returns for the token, so the
        // session belongs to the new account.
        assertEquals(prefs().getUserId(), account.get("id").getAsInt());
        assertEquals("dave", account.get("username").getAsString());
        assertEquals("2000-01-01T00:00:00.000Z", account.get("dob").getAsString());
    }

    @Test
    public void emailSignUpChecksEachFieldWithItsMessage() throws Exception {
        Backend.server();
        SignUpActivity signUp = emailForm();
        click(signUp.findViewById(R.id.cb_agree_terms));
        // Each row holds an email, a password, a user name and the name of the string resource the
        // error dialog must show. No date is picked before the loop, yet only the last row expects
        // invalid_dob, so the form reports email, password and user name errors before the date.
        String[][] cases = {
                {"", "Dave1234!", "dave", "error_invalid_email"},
                {"dave@beam", "Dave1234!", "dave", "error_invalid_email"},
                {"dave@beam.test", "", "dave", "invalid_password"},
                {"dave@beam.test", "Dave123", "dave", "week_password"},
                {"dave@beam.test", "Dave1234!", "", "invalid_user_name"},
                {"dave@beam.test", "Dave1234!", "dave", "invalid_dob"}};
        for (String[] c : cases) {
            fill(signUp, c[0], c[1], c[2]);
            click(signUp.findViewById(R.id.btn_submit));
            // The resource is looked up by name. If none matches, getIdentifier returns 0 and
            // getString throws, which fails the test.
            int message = signUp.getResources().getIdentifier(c[3], "string", signUp.getPackageName());
            // The assertion message lists the three fields, so a failure shows which case broke.
            assertEquals(c[0] + "/" + c[1] + "/" + c[2], signUp.getString(message), dialogMessage());
        }

        // These fields are valid and a date is picked, so the request reaches the server. The
        // server refuses the email as already registered, and the screen must stay open.
        fill(signUp, "alice@beam.test", "Alice1234!", "alice2");
        pickDate(signUp);
        click(signUp.findViewById(R.id.btn_submit));
        Backend.await(() -> "This e-mail is already registered".equals(dialogMessage()));
        assertFalse(signUp.isFinishing());
    }

    @Test
    public void twitterSignUpGoesOnOnlyPastTheAgeDialog() throws Exception {
        BackendServer server = Backend.server();
        // The requests made before this test are counted, so the check at the end looks only at
        // this test's calls.
        int before = server.requests().size();
        TwitterCore.getInstance().getSessionManager().setActiveSession(new TwitterSession(
                new TwitterAuthToken("tw-erin", "tw-erin-secret"), 12L, "erin", "erin@beam.test"));
        SignUpActivity signUp = Robolectric.buildActivity(SignUpActivity.class).setup().get();

        click(signUp.findViewById(R.id.btn_twitter_sign_up));
        android.support.v7.app.AlertDialog age = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
        // Choosing item 1 must close the age dialog and start no screen. Choosing item 0 on the
        // second tap lets sign-in go on.
        shadowOf(age.getListView()).performItemClick(1);
        idle();
        assertFalse(age.isShowing());
        assertNull(shadowOf(signUp).getNextStartedActivity());

        click(signUp.findViewById(R.id.btn_twitter_sign_up));
        age = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
        shadowOf(age.getListView()).performItemClick(0);

        Backend.await(signUp::isFinishing);
        assertEquals(TutorialActivity.class.getName(), shadowOf(signUp).getNextStartedActivity().getComponent().getClassName());
        List<String> requests = server.requests().subList(before, server.requests().size());
        // Exactly one Twitter sign-in call is allowed among this test's requests, so an extra call
        // from the declined first attempt fails the test.
        assertEquals(1, requests.stream().filter("/api/v1/signin/twitter"::equals).count());
        assertEquals("tw-erin", prefs().getTwitterToken());
        assertTrue(prefs().isLoggedIn() && prefs().getUserId() > 0 && !prefs().getUserName().isEmpty());
    }

    @Test
    @Config(shadows = ShadowGraphRequest.class)
    public void facebookSignUpSendsTheGraphEmailToTheServerAndOpensMain() throws Exception {
        BackendServer server = Backend.server();
        // The shadowed Graph profile gives the email that must reach the server and prefs.
        ShadowGraphRequest.me = new JSONObject().put("id", "4242").put("email", "frank@beam.test").put("name", "Frank");
        SignUpActivity signUp = Robolectric.buildActivity(SignUpActivity.class).setup().get();
        click(signUp.findViewById(R.id.btn_facebook_sign_up));
        ShadowActivity.IntentForResult login = shadowOf(signUp).getNextStartedActivityForResult();

        shadowOf(signUp).receiveResult(login.intent, Activity.RESULT_OK, facebookLoginResult(login.intent, facebookToken("fb-frank")));

        Backend.await(signUp::isFinishing);
        // A Facebook sign-up opens MainActivity directly, not the tutorial that email and Twitter
        // sign-ups open.
        assertEquals(MainActivity.class.getName(), shadowOf(signUp).getNextStartedActivity().getComponent().getClassName());
        assertTrue(server.requests().contains("/api/v1/signin/facebook") && prefs().isLoggedIn());
        assertEquals("frank@beam.test", prefs().getFacebookEmail());
        assertEquals(prefs().getUserId(), account().get("id").getAsInt());
        assertEquals("frank@beam.test", account().get("email").getAsString());
    }

    @Test
    public void facebookSwitchOpensTheInviteDialog() throws Exception {
        Backend.server();
        SignUpActivity signUp = emailForm();

        click(signUp.findViewById(R.id.sw_facebook));

        android.support.v7.app.AlertDialog invite = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(invite.isShowing());
        // The SDK's AppInviteDialog (4.42) can no longer be shown, so the tap only closes the dialog.
        click(invite.findViewById(R.id.btn_invite));
        // The invite dialog must close and start no other screen.
        assertFalse(invite.isShowing());
        assertNull(shadowOf(signUp).getNextStartedActivity());
    }

    @Test
    public void tutorialPagesLeadToCompleteProfileWhichSavesAndOpensAppeals() throws Exception {
        Backend.server();
        // A signed-in session is needed, because completing the profile saves it through the
        // account API.
        Backend.signIn("carol@beam.test", "Carol123!");
        TutorialActivity tutorial = Robolectric.buildActivity(TutorialActivity.class).setup().get();
        ViewPager pages = tutorial.findViewById(R.id.vp_tutorial);
        TextView action = tutorial.findViewById(R.id.tv_action);
        // There are five pages, and index 4 is the last one. The action label reads "skip" on the
        // first page and "next" on the last.
        assertEquals(5, pages.getAdapter().getCount());
        assertEquals(tutorial.getString(R.string.skip), action.getText().toString());
        pages.setCurrentItem(4);
        idle();
        assertEquals(tutorial.getString(R.string.next_string), action.getText().toString());

        // Tapping the action starts TutorialsActivity, but the profile fields are then read from
        // the tutorial activity itself. The user name field is filled in from the signed-in
        // account.
        click(action);
        assertEquals(TutorialsActivity.class.getName(), shadowOf(tutorial).getNextStartedActivity().getComponent().getClassName());
        EditText name = tutorial.findViewById(R.id.edt_username);
        assertEquals("carol", name.getText().toString());
        name.setText("Caroline");
        ((EditText) tutorial.findViewById(R.id.edt_description)).setText("Hello from Carol");
        click(tutorial.findViewById(R.id.tv_next));

        Backend.await(tutorial::isFinishing);
        assertEquals(SelectAppealsActivity.class.getName(), shadowOf(tutorial).getNextStartedActivity().getComponent().getClassName());
        // The edited user name is stored on the server as firstName.
        assertEquals("Caroline", account().get("firstName").getAsString());
        assertEquals("Hello from Carol", account().get("description").getAsString());
    }

    /**
     * Waits until more than position children are attached, then reads the child at that index.
     * The position counts laid-out views, not adapter positions.
     */
    private static View row(RecyclerView list, int position, int id) throws Exception {
        Backend.await(() -> list.getChildCount() > position);
        return list.getChildAt(position).findViewById(id);
    }

    @Test
    public void onePickPerAppealPairThenFiveInterestsAreSavedAndOpenMain() throws Exception {
        Backend.server();
        Backend.signIn("bob@beam.test", "Bob12345!");
        SelectAppealsActivity select = Robolectric.buildActivity(SelectAppealsActivity.class).setup().get();
        RecyclerView appeals = select.findViewById(R.id.rcv_appeals);
        // The second pair cannot be tapped before the first is chosen. After a pick the list
        // shrinks to one row, so the next pair is also read at row 0.
        assertFalse(row(appeals, 1, R.id.img_left_appeal).isClickable());
        click(row(appeals, 0, R.id.img_left_appeal));
        Backend.await(() -> appeals.getAdapter().getItemCount() == 1);
        click(row(appeals, 0, R.id.img_right_appeal));

        TextView skip = select.findViewById(R.id.tv_skip);
        assertEquals(select.getString(R.string.interests_title),
                ((TextView) select.findViewById(R.id.tv_appeals_or_interests_title)).getText().toString());
        // The progress value is compared with a tolerance of 0.01.
        assertEquals(15.4f, ((CircularImageViewProgress) select.findViewById(R.id.circle_image_with_progress)).getProgressValue(), 0.01f);
        RecyclerView interests = select.findViewById(R.id.rcv_interests);
        // Six rows are tapped, but the interests expected at the end are rows 0, 1, 2, 3 and 5. So
        // the sixth tap leaves row 5 unselected, with its overlay hidden. Tapping row 4 unselects
        // it, and with fewer than five chosen the label turns back to "skip". Tapping row 5 then
        // makes it the fifth pick.
        for (int i = 0; i < 6; i++) {
            click(row(interests, i, R.id.img_interest));
        }
        assertEquals(View.GONE, row(interests, 5, R.id.img_puprle_overlay).getVisibility());
        assertEquals(select.getString(R.string.next_string), skip.getText().toString());
        click(row(interests, 4, R.id.img_interest));
        assertEquals(select.getString(R.string.skip), skip.getText().toString());
        click(row(interests, 5, R.id.img_interest));
        click(skip);

        Backend.await(select::isFinishing);
        assertEquals(MainActivity.class.getName(), shadowOf(select).getNextStartedActivity().getComponent().getClassName());
        // The test assumes the catalog's row order matches the list's order, so a list index picks
        // the same interest id.
        JsonArray catalog = get("api/v1/interest?limit=100").getAsJsonArray("rows");
        List<Integer> chosen = new ArrayList<>();
        for (int i : new int[]{0, 1, 2, 3, 5}) {
            chosen.add(catalog.get(i).getAsJsonObject().get("id").getAsInt());
        }
        // Gson prints arrays as "[1,2]" and List prints "[1, 2]", so the commas are widened before
        // the two are compared.
        assertEquals(chosen.toString(), account().get("interestId").toString().replace(",", ", "));
        assertEquals(2, account().getAsJsonArray("appealId").size());
    }

    @Test
    public void failedLoadsAndSavesOfTheAppealsAreShownAndARetryStillSendsThePicks() throws Exception {
        Backend.server();
        Accounts.create("pat", "").signInApp();
        // The valid tokens are kept so they can be restored after each failure.
        String authToken = prefs().getAuthToken();
        String refreshToken = prefs().getRefreshToken();
        // A session the server no longer knows: the appeal pairs cannot load.
        prefs().setAuthToken("stale");
        prefs().setRefreshToken("stale");
        Robolectric.buildActivity(SelectAppealsActivity.class).setup();
        Backend.await(() -> dialogMessage() != null);

        // The saved tokens are restored and the refresh token is marked valid again before the
        // second screen loads.
        prefs().setAuthToken(authToken);
        prefs().setRefreshToken(refreshToken);
        prefs().setRefreshTokenValid(true);
        SelectAppealsActivity select = Robolectric.buildActivity(SelectAppealsActivity.class).setup().get();
        RecyclerView appeals = select.findViewById(R.id.rcv_appeals);
        click(row(appeals, 0, R.id.img_left_appeal));
        Backend.await(() -> appeals.getAdapter().getItemCount() == 1);
        click(row(appeals, 0, R.id.img_right_appeal));
        RecyclerView interests = select.findViewById(R.id.rcv_interests);
        for (int i = 0; i < 5; i++) {
            click(row(interests, i, R.id.img_interest));
        }
        // Clearing the recorded dialogs makes the next wait see only the dialog from the failed
        // save, not the earlier load error.
        ShadowDialog.reset();
        prefs().setAuthToken("stale");
        prefs().setRefreshToken("stale");
        // The save fails with stale tokens, and the screen must stay open with the picks still
        // held.
        click(select.findViewById(R.id.tv_skip));
        Backend.await(() -> dialogMessage() != null);
        assertFalse(select.isFinishing());

        prefs().setAuthToken(authToken);
        prefs().setRefreshToken(refreshToken);
        prefs().setRefreshTokenValid(true);
        // After the tokens are restored, the same tap must send the picks kept from before, and
        // both appeal picks must reach the server.
        click(select.findViewById(R.id.tv_skip));
        Backend.await(select::isFinishing);
        assertEquals(2, account().getAsJsonArray("appealId").size());
    }

    @Test
    public void skipOnTheAppealsStepGoesToMainWithoutSaving() throws Exception {
        BackendServer server = Backend.server();
        Backend.signIn("bob@beam.test", "Bob12345!");
        // requestLines records method and path, so a PUT to the account can be searched for in
        // this test's requests only.
        int before = server.requestLines().size();
        SelectAppealsActivity select = Robolectric.buildActivity(SelectAppealsActivity.class).setup().get();

        click(select.findViewById(R.id.tv_skip));

        // No await is needed: skipping at the appeals step starts MainActivity at once and sends
        // no account update.
        assertEquals(MainActivity.class.getName(), shadowOf(select).getNextStartedActivity().getComponent().getClassName());
        assertFalse(server.requestLines().subList(before, server.requestLines().size()).contains("PUT /api/v1/account"));
    }

    @Test
    public void tutorialsCarouselShowsTheServerPagesAndSendsFeedbackByMail() throws Exception {
        BackendServer server = Backend.server();
        Backend.signIn("alice@beam.test", "Alice123!");
        TutorialsActivity tutorials = Robolectric.buildActivity(TutorialsActivity.class).setup().get();
        // The carousel's first child is read as the pager that shows the pages.
        ViewPager pages = (ViewPager) ((ViewGroup) tutorials.findViewById(R.id.carousel_view)).getChildAt(0);

        // The three pages come from the server's demo tour call, so the test waits until the
        // adapter holds them.
        Backend.await(() -> pages.getAdapter() != null && pages.getAdapter().getCount() == 3);
        assertTrue(server.requests().contains("/api/v1/demo_tour"));
        click(tutorials.findViewById(R.id.img_send_feedback));
        Intent mail = shadowOf(tutorials).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto", mail.getData().getScheme());
        assertEquals("feedback@mail.example", mail.getData().getSchemeSpecificPart());
    }

    @Test
    public void addPhotoGoesThroughLibraryOrCameraAndTheCropperToTheAvatarScreenWhichUploadsIt() throws Exception {
        BackendServer server = Backend.server();
        Backend.signIn("alice@beam.test", "Alice123!");
        TutorialActivity tutorial = Robolectric.buildActivity(TutorialActivity.class).setup().get();
        // The first tap and the intent it starts are discarded, so the next intent read is the one
        // for adding a picture.
        click(tutorial.findViewById(R.id.tv_action));
        shadowOf(tutorial).getNextStartedActivity();
        click(tutorial.findViewById(R.id.ly_add_image));
        Intent setPicture = shadowOf(tutorial).getNextStartedActivity();
        SetProfilePictureActivity set = Robolectric.buildActivity(SetProfilePictureActivity.class, setPicture).setup().get();
        // A gallery activity is registered for the pick intent, so the library option finds an app
        // to handle it.
        Intent pick = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        ResolveInfo gallery = new ResolveInfo();
        gallery.activityInfo = new ActivityInfo();
        gallery.activityInfo.packageName = "gallery";
        gallery.activityInfo.name = "Gallery";
        shadowOf(set.getPackageManager()).addResolveInfoForIntent(pick, gallery);

        click(set.findViewById(R.id.btn_choose_from_library));
        String storage = Manifest.permission.WRITE_EXTERNAL_STORAGE;
        assertEquals(storage, shadowOf(set).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(set.getApplication()).grantPermissions(storage);
        // The screen gets request code 2 directly here, and the camera case at the end uses code
        // 1.
        set.onRequestPermissionsResult(2, new String[]{storage}, new int[]{PackageManager.PERMISSION_GRANTED});
        ShadowActivity.IntentForResult picked = shadowOf(set).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, picked.intent.getAction());
        // A 64 by 48 PNG written to the cache directory serves as the image the gallery returns.
        File picture = new File(set.getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(set).receiveResult(picked.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));

        // The cropper is started for a result, so its result code and intent are handed back to
        // the picture screen by hand.
        ShadowActivity.IntentForResult crop = shadowOf(set).getNextStartedActivityForResult();
        CropImageActivity cropper = Robolectric.buildActivity(CropImageActivity.class, crop.intent).setup().get();
        TextView cropButton = (TextView) AuthTest.withText(cropper.getWindow().getDecorView(), "Crop");
        assertEquals(Color.WHITE, cropButton.getCurrentTextColor());
        click(cropButton);
        shadowOf(set).receiveResult(crop.intent, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
        Intent avatar = shadowOf(set).getNextStartedActivity();
        assertEquals(ImageActivity.class.getName(), avatar.getComponent().getClassName());
        // The launch mode defaults to 0 when the extra is missing, so the value must be set
        // explicitly.
        assertEquals(ImageActivity.TYPE_SET_USER_AVA, avatar.getIntExtra("launch_mode", 0));
        // The cropped bytes are held on the application instance for the avatar screen, and the
        // picture screen closes.
        assertTrue(BeamApplication.getInstance().getmUserAvaData().length > 0 && set.isFinishing());

        ImageActivity avatarScreen = ImageScreensTest.shown(ImageActivity.class, avatar);
        ImageView photo = avatarScreen.findViewById(R.id.imageView);
        // The image must be scaled away from 1 before saving.
        Backend.await(() -> photo.getScaleX() != 1f);
        click(avatarScreen.findViewById(R.id.save));
        Backend.await(avatarScreen::isFinishing);
        String uploaded = UserData.getUser(avatarScreen).getAsset().getLink();
        assertTrue(uploaded, uploaded.contains("/assets/avatar-"));
        // The request lines are printed if the assertion fails. One of them must be a PUT of an
        // avatar upload.
        assertTrue(server.requestLines().toString(), server.requestLines().stream().anyMatch(line -> line.startsWith("PUT /upload/avatar-")));
        ImageView ava = tutorial.findViewById(R.id.img_user_ava);
        // The avatar view on the tutorial screen must end up showing a bitmap of the saved
        // picture.
        Backend.await(() -> ava.getDrawable() instanceof BitmapDrawable);

        // A fresh picture screen, started with no intent, tests the camera path. The gallery
        // resolve info is reused so the capture intent resolves.
        SetProfilePictureActivity camera = Robolectric.buildActivity(SetProfilePictureActivity.class).setup().get();
        shadowOf(camera.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), gallery);
        click(camera.findViewById(R.id.btn_take_new_photo));
        assertEquals(Manifest.permission.CAMERA, shadowOf(camera).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(camera.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        camera.onRequestPermissionsResult(1, new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_GRANTED});
        Intent capture = shadowOf(camera).getNextStartedActivityForResult().intent;
        Uri output = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The camera writes to a URI from the app's file provider.
        assertEquals("com.evlefen.beam.fileprovider", output.getAuthority());
    }
}
