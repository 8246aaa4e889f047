/*
 * Drives the beam details screen for an owner who is signed in, and checks the intents it starts
 * through Robolectric's shadow activity. ownBeam creates the account and its beam and opens the
 * screen. grantStorage answers the screen's pending permission request. install makes a package
 * and its launcher activity resolvable, so the screen treats that app as present. started reads
 * the screen's next intent and skips permission requests. Each test checks the path with no app or
 * link first, then adds one and taps again. The tests share state with the screen through the
 * Twitter session, ShadowGraphRequest.me and Projector.prefs().
 */
package com.evlefen.beam;

import static com.evlefen.beam.Details.caller;
import static com.evlefen.beam.Details.click;
import static com.evlefen.beam.Details.newBeam;
import static com.evlefen.beam.Details.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Looper;

import com.evlefen.beam.api.api.model.Beam;
import com.evlefen.beam.presentation.beamDetails.view.BeamDetailsActivity;
import com.evlefen.beam.stubs.server.ShadowGraphRequest;
import com.facebook.FacebookActivity;
import com.twitter.sdk.android.core.TwitterAuthToken;
import com.twitter.sdk.android.core.TwitterCore;
import com.twitter.sdk.android.core.TwitterSession;
import com.twitter.sdk.android.tweetcomposer.ComposerActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.util.concurrent.TimeUnit;

/** Sharing a beam from its details screen to Instagram, Twitter and Facebook, with and without their apps. */
@RunWith(RobolectricTestRunner.class)
public class ShareTest {

    /**
     * Passes the same string as both arguments of Accounts.create. The beam is created before the
     * owner signs in to the app, and the details screen is opened last through Details.open.
     */
    private static BeamDetailsActivity ownBeam(String name) throws Exception {
        Accounts owner = Accounts.create(name, name);
        Beam beam = newBeam(owner, name, "sunset.png", "public");
        owner.signInApp();
        return open(caller(), c -> BeamDetailsActivity.launch(c, beam));
    }

    /**
     * The permission is granted in the shadow application before the screen's recorded request is
     * answered, so a later check by the screen also sees it as granted. The request code is copied
     * from the recorded request, so it matches whatever code the screen used. If no permission was
     * requested, asked is null and this throws NullPointerException.
     */
    private static void grantStorage(Activity details) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShadowActivity.PermissionsRequest asked = shadowOf(details).getLastRequestedPermission();
        details.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
    }

    /**
     * Both steps are needed: installPackage makes the package known, and the resolve info lets a
     * launcher intent aimed at that package resolve to a component, here named packageName +
     * ".Main".
     */
    private static void install(String packageName) {
        PackageInfo app = new PackageInfo();
        app.packageName = packageName;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(app);
        ResolveInfo main = new ResolveInfo();
        main.activityInfo = new ActivityInfo();
        main.activityInfo.packageName = packageName;
        main.activityInfo.name = packageName + ".Main";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(packageName), main);
    }

    /** The next screen the details screen started that is not the system's permission request. */
    private static Intent started(Activity details) {
        // getNextStartedActivity removes and returns the oldest recorded intent, so each call to
        // started consumes intents in order. It returns null once none are left, which ends the
        // loop.
        Intent next = shadowOf(details).getNextStartedActivity();
        while (next != null && "android.content.pm.action.REQUEST_PERMISSIONS".equals(next.getAction())) {
            next = shadowOf(details).getNextStartedActivity();
        }
        return next;
    }

    @Test
    public void instagramGetsThePictureOnceStorageIsAllowedOrTheMarketOffersTheApp() throws Exception {
        BeamDetailsActivity details = ownBeam("gram");

        // Instagram is not installed yet, so once storage is granted and pending work settles, the
        // first intent after the permission request must open the market page.
        click(details.findViewById(R.id.img_instagram));
        grantStorage(details);
        Details.settle();
        assertEquals(Uri.parse("market://details?id=com.instagram.android"), started(details).getData());

        install("com.instagram.android");
        // After the install there are two taps, and started returns the oldest unread intent, so
        // the assertions apply to the first share intent left in the queue.
        click(details.findViewById(R.id.img_instagram));
        click(details.findViewById(R.id.img_instagram));
        Intent share = started(details);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("com.instagram.android", share.getPackage());
        assertEquals("image/*", share.getType());
        Uri picture = share.getParcelableExtra(Intent.EXTRA_STREAM);
        assertNotNull(picture);
        // Decoding through the content resolver proves that the shared URI can be opened and holds
        // image bytes, not just that it is present.
        assertNotNull(BitmapFactory.decodeStream(details.getContentResolver().openInputStream(picture)));
    }

    @Test
    public void twitterLinksTheAccountThenComposesTheTweetOrOffersTheApp() throws Exception {
        BeamDetailsActivity details = ownBeam("tweet");
        // Storage is granted before any tap, so no permission answer is replayed in this test.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);

        click(details.findViewById(R.id.img_twitter));
        // No Twitter session is active yet, so the tap is expected to open the Twitter market
        // page.
        assertEquals(Uri.parse("market://details?id=com.twitter.android"), started(details).getData());

        // The token "tw-token" set here is the one the screen must copy into prefs, as checked at
        // the end of the test.
        TwitterCore.getInstance().getSessionManager().setActiveSession(new TwitterSession(
                new TwitterAuthToken("tw-token", "tw-secret"), 11L, "tweeter", "tweeter@beam.test"));
        click(details.findViewById(R.id.img_twitter));
        click(details.findViewById(R.id.img_twitter));
        Intent tweet = started(details);
        assertEquals(ComposerActivity.class.getName(), tweet.getComponent().getClassName());
        assertEquals("Check this out! #beam", tweet.getStringExtra("EXTRA_TEXT"));
        assertEquals("content://com.evlefen.beam.fileprovider", ((Uri) tweet.getParcelableExtra("EXTRA_IMAGE_URI")).toString().substring(0, 39));
        assertEquals("tw-token", Projector.prefs().getTwitterToken());
    }

    @Test
    @Config(shadows = ShadowGraphRequest.class)
    public void facebookLinksTheAccountThenOpensTheShareDialog() throws Exception {
        BeamDetailsActivity details = ownBeam("face");
        // INTERNET is granted at install; Robolectric grants only what a test names
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.INTERNET);
        // The shadowed Graph request answers the profile call with this id and email.
        ShadowGraphRequest.me = new JSONObject().put("id", "77").put("email", "face@beam.test");

        click(details.findViewById(R.id.img_facebook));

        // The first tap must start a Facebook login for a result, handled by FacebookActivity.
        ShadowActivity.IntentForResult login = shadowOf(details).getNextStartedActivityForResult();
        assertEquals(FacebookActivity.class.getName(), login.intent.getComponent().getClassName());
        // The login result built by the AuthTest helpers carries the token "fb-face", which the
        // screen is expected to store.
        shadowOf(details).receiveResult(login.intent, Activity.RESULT_OK,
                AuthTest.facebookLoginResult(login.intent, AuthTest.facebookToken("fb-face")));
        // Running the main looper for one second lets the stored token and the follow-up share
        // request happen before the checks.
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        assertEquals("fb-face", Projector.prefs().getFacebookToken());
        // The second activity started for a result is the share dialog, which is told apart from
        // the login by its "FacebookDialogFragment" action.
        ShadowActivity.IntentForResult share = shadowOf(details).getNextStartedActivityForResult();
        assertEquals(FacebookActivity.class.getName(), share.intent.getComponent().getClassName());
        assertEquals("FacebookDialogFragment", share.intent.getAction());
    }
}
