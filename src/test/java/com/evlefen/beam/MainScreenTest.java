/*
 * Robolectric tests of the main screen and what reaches it. startMain signs in through Backend,
 * follows the splash screen and builds MainActivity from the intent the splash started, so each
 * test starts as the launcher would. The tests check the five tabs, the device and firmware data
 * stored after start-up, the redirect to onboarding, the dialogs raised by the device's
 * broadcasts, the panic flow through the BeamDeviceStandIn and a simulated location, and tab
 * choice from new intents. dialogMessage, started and awaitStarted read results back through
 * Robolectric's shadows and the stub server's request log.
 */
package com.evlefen.beam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.provider.Settings;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.widget.EditText;
import android.widget.TextView;

import com.evlefen.beam.api.data.source.local.SharedPrefManager;
import com.evlefen.beam.navigation.Navigation;
import com.evlefen.beam.presentation.authentication.data.source.AuthRepositoryImpl;
import com.evlefen.beam.presentation.authentication.presentation.view.OnboardingActivity;
import com.evlefen.beam.presentation.camera.presentation.CameraActivity;
import com.evlefen.beam.presentation.main.view.MainActivity;
import com.evlefen.beam.presentation.panicButton.view.PanicDeliveredActivity;
import com.evlefen.beam.presentation.splash.view.SplashActivity;
import com.evlefen.beam.services.recover.DataRecoverService;
import com.evlefen.beam.stubs.device.BeamDeviceStandIn;
import com.evlefen.beam.stubs.server.BackendServer;
import com.evlefen.beam.util.Const;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/** The main screen: its tabs, what it fetches and stores, the device's broadcasts, panic and deep entries. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    /**
     * The tag of the fragment the permissions library adds; the panic test finds it by this tag to
     * feed it a permission result.
     */
    private static final String PERMISSIONS_FRAGMENT = "net.ralphpina.permissionsmanager.PermissionsFragment";

    /** Signs the user in (unless email is null) and follows the splash screen to the main screen, as the launcher does. */
    static ActivityController<MainActivity> startMain(String email, String password) throws Exception {
        Backend.server();
        if (email != null) {
            Backend.signIn(email, password);
        }
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // A second of idle time lets the splash screen's delayed work run, so it has started its
        // next screen by the time the intent is read.
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        Intent next = shadowOf(splash).getNextStartedActivity();
        // MainActivity is built from the splash's own intent, so any extras the splash sets carry
        // over.
        return Robolectric.buildActivity(MainActivity.class, next).setup();
    }

    /** The message of the dialog shown last (all the app's dialogs show it in tv_error_message). */
    private static String dialogMessage() {
        // Idling first lets dialogs posted by broadcast receivers show before the latest one is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Returns null when no dialog exists or the latest has been dismissed, so a broadcast that
        // raised nothing reads as null.
        return dialog == null || !dialog.isShowing() ? null
                : ((TextView) dialog.findViewById(R.id.tv_error_message)).getText().toString();
    }

    /** The next activity the given one started of the given class, skipping others; null if none. */
    static Intent started(Activity activity, Class<?> screen) {
        // Each getNextStartedActivity call removes an intent from the shadow's queue, so the
        // intents skipped here are gone for later calls.
        for (Intent i = shadowOf(activity).getNextStartedActivity(); i != null; i = shadowOf(activity).getNextStartedActivity()) {
            // Intents without a component never match and are skipped.
            if (i.getComponent() != null && i.getComponent().getClassName().equals(screen.getName())) {
                return i;
            }
        }
        return null;
    }

    /** Waits until the activity has started one of this class and returns its intent. */
    static Intent awaitStarted(Activity activity, Class<?> screen) throws InterruptedException {
        Intent[] found = new Intent[1];
        // found[0] keeps the intent once seen: started consumes what it reads, so a later poll
        // could not find the same intent again.
        Backend.await(() -> found[0] != null || (found[0] = started(activity, screen)) != null);
        return found[0];
    }

    private static String string(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    @Test
    public void mainScreenHasFiveTabsStoresDeviceInfoAndFirmwareAndCreateOpensTheCamera() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // The device id is set so that the server's device record can be looked up by it below.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4");
        // The token firebase-iid holds once the phone is registered with Firebase.
        Object iidStore = ReflectionHelpers.callConstructor(Class.forName("com.google.firebase.iid.Store"),
                ClassParameter.from(Context.class, app));
        ReflectionHelpers.callInstanceMethod(iidStore, "saveToken", ClassParameter.from(String.class, ""),
                ClassParameter.from(String.class, "000000000000"), ClassParameter.from(String.class, "*"),
                ClassParameter.from(String.class, "fcm-token-1"), ClassParameter.from(String.class, "1"));
        BackendServer server = Backend.server();

        MainActivity main = startMain("alice@beam.test", "Alice123!").get();

        SharedPrefManager prefs = SharedPrefManager.getInstance(main);
        // Waits until both firmware versions fetched at start-up are stored in the preferences.
        Backend.await(() -> "1.4.2".equals(prefs.getActiveFWVersion()) && "1.3.31".equals(prefs.getMinFWVersion()));
        // Reads the stub server's internal store by field names to check what the app registered.
        Map<String, JsonObject> devices = ReflectionHelpers.getField(ReflectionHelpers.getField(server, "store"), "mobileDevices");
        JsonObject device = devices.get("a1b2c3d4");
        assertEquals("android", device.get("platform").getAsString());
        assertEquals("fcm-token-1", device.get("token").getAsString());

        TabLayout tabs = ReflectionHelpers.getField(main, "tabLayout");
        ViewPager pager = main.findViewById(R.id.vp_main);
        assertEquals(5, tabs.getTabCount());
        // Selecting tab 4 moves the pager to page 4.
        tabs.getTabAt(4).select();
        assertEquals(4, pager.getCurrentItem());
        // Tab 2 opens the camera instead of switching page, so the pager stays on page 4.
        tabs.getTabAt(2).select();
        assertEquals(CameraActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertEquals(4, pager.getCurrentItem());
    }

    @Test
    public void aSignedOutOrRefreshExpiredUserIsSentToOnboarding() throws Exception {
        Backend.server();
        // Without a sign-in the main screen starts onboarding and finishes itself.
        MainActivity signedOut = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(OnboardingActivity.class.getName(), shadowOf(signedOut).getNextStartedActivity().getComponent().getClassName());
        assertTrue(signedOut.isFinishing());

        Backend.signIn("bob@beam.test", "Bob12345!");
        // Even when signed in, a refresh token marked invalid sends the user to onboarding.
        AuthRepositoryImpl.getSingleton(signedOut).setRefreshTokenValid(false);
        MainActivity expired = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(OnboardingActivity.class.getName(), shadowOf(expired).getNextStartedActivity().getComponent().getClassName());
        assertTrue(expired.isFinishing());
    }

    @Test
    public void deviceAndTransferBroadcastsShowTheirDialogs() throws Exception {
        BackendServer server = Backend.server();
        MainActivity main = startMain("alice@beam.test", "Alice123!").get();
        Context app = RuntimeEnvironment.getApplication();
        // Waits for the first feed request, so the broadcasts below reach a screen that has
        // finished starting.
        Backend.await(() -> server.requests().contains("/api/v1/newsfeed/all/post_create"));

        // Another installed app's broadcast lacks the app's signature permission and reaches no receiver.
        PackageInfo other = new PackageInfo();
        other.packageName = "com.example.other";
        other.applicationInfo = new ApplicationInfo();
        other.applicationInfo.packageName = other.packageName;
        shadowOf(app.getPackageManager()).installPackage(other);
        app.createPackageContext(other.packageName, 0).sendBroadcast(new Intent("ACTION_BEAM_SENT"));
        assertNull(dialogMessage());

        // Each broadcast below is expected to raise a dialog whose message is the matching string
        // resource.
        app.sendBroadcast(new Intent("ACTION_BEAM_SENT"));
        assertEquals(string(R.string.congrats_beaming), dialogMessage());
        app.sendBroadcast(new Intent("ACTION_NO_FREE_SPACE"));
        assertEquals(string(R.string.no_free_space_message), dialogMessage());
        app.sendBroadcast(new Intent("LOW_BATTERY_LVL"));
        assertEquals(string(R.string.low_battery_message), dialogMessage());
        app.sendBroadcast(new Intent("ACTION_DATA_INTERRUPTION").putExtra("EXTRA_PARAM1", "segment 3 failed"));
        assertEquals(string(R.string.data_reupload_content), dialogMessage());
        app.sendBroadcast(new Intent("ACTION_DATA_CONTENT_LOAD"));
        assertEquals(string(R.string.warning_content_loading), dialogMessage());

        for (String removed : new String[]{"android-er.ACTION_BEAM_REMOVED", "android-er.ACTION_GIF_REMOVING_START"}) {
            // The feed requests are counted before each removal broadcast; the wait passes once a
            // new feed request arrives.
            int feedLoads = count(server, "/api/v1/newsfeed/all/post_create");
            app.sendBroadcast(new Intent(removed));
            Backend.await(() -> count(server, "/api/v1/newsfeed/all/post_create") > feedLoads);
        }

        app.sendBroadcast(new Intent("ACTION_DATA_REUPLOAD"));
        assertEquals(string(R.string.reupload_message), dialogMessage());
        // OK is expected to start DataRecoverService with KEY_REUPLOAD set; the loop below skips
        // any other services started meanwhile.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        Intent service = shadowOf(main).getNextStartedService();
        while (service != null && !DataRecoverService.class.getName().equals(service.getComponent().getClassName())) {
            service = shadowOf(main).getNextStartedService();
        }
        assertNotNull(service);
        assertTrue(service.getBooleanExtra("KEY_REUPLOAD", false));

        SharedPrefManager prefs = SharedPrefManager.getInstance(main);
        // With two recover attempts stored, cancelling the reupload dialog resets the count to 0.
        prefs.saveRecoverAttempt(2);
        app.sendBroadcast(new Intent("ACTION_DATA_REUPLOAD"));
        assertEquals(string(R.string.reupload_message), dialogMessage());
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_cancel).performClick();
        assertEquals(0, prefs.getRecoverAttempt());
    }

    /**
     * Counts only requests equal to the path, so longer paths that contain it are not counted.
     */
    private static int count(BackendServer server, String path) {
        int n = 0;
        for (String request : server.requests()) {
            n += request.equals(path) ? 1 : 0;
        }
        return n;
    }

    @Test
    public void aPanicFromTheDeviceAsksForLocationSendsItAndWritesItDelivered() throws Exception {
        BackendServer server = Backend.server();
        Accounts me = Accounts.create("panicky", "");
        // Panic is enabled on the server with one recipient before the app signs in.
        me.call("PUT", "api/v1/account/panic", "{\"isEnabled\":true,\"recepient1\":\"+15550100\"}");
        me.signInApp();
        Context app = RuntimeEnvironment.getApplication();
        LocationManager locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locations).setLocationEnabled(true);
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // No email is passed, because the app is already signed in through signInApp above.
        MainActivity main = startMain(null, null).get();
        // The paired projector, its panic button switched on in the panic settings.
        SharedPrefManager.getInstance(app).setPanicEnabled(true);
        BeamDeviceStandIn device = BeamDeviceStandIn.install(app);
        BeamApplication.getLeService().initialize();
        BeamApplication.getLeService().connect(BeamDeviceStandIn.ADDRESS);
        Backend.await(() -> device.isNotifying(Const.PANIC_ACTIVATE_UUID));
        assertTrue(device.pressPanic());

        // The user allows location on the screen the permissions manager opens.
        Backend.await(() -> main.getFragmentManager().findFragmentByTag(PERMISSIONS_FRAGMENT) != null);
        // The permission is granted and then reported to the fragment by hand, since no system
        // dialog answers it.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        main.getFragmentManager().findFragmentByTag(PERMISSIONS_FRAGMENT).onRequestPermissionsResult(0x5EED,
                new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}, new int[]{PackageManager.PERMISSION_GRANTED});
        shadowOf(Looper.getMainLooper()).idle();
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(52.52);
        here.setLongitude(13.405);
        // A location fix is simulated only after the permission result has been handled.
        shadowOf(locations).simulateLocation(here);

        Intent delivered = awaitStarted(main, PanicDeliveredActivity.class);
        assertTrue(server.requestLines().contains("POST /api/v1/account/panic"));
        assertEquals(string(R.string.panic_sent_message), delivered.getStringExtra("MESSAGE_KEY"));
        // The device's delivered characteristic is expected to be written the single byte 2.
        Backend.await(() -> Arrays.equals(new byte[]{2}, device.value(Const.PANIC_DELIVERED_UUID)));

        // Switched off at the server meanwhile, the panic button's next press shows the refusal.
        me.call("PUT", "api/v1/account/panic", "{\"isEnabled\":false}");
        assertTrue(device.pressPanic());
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(locations).simulateLocation(here);
        Backend.await(() -> "The panic button is not enabled".equals(dialogMessage()));
    }

    @Test
    public void aHashtagOpensTheSearchTabAndTheNavigationFlagPicksFeedOrProfile() throws Exception {
        ActivityController<MainActivity> searching = startMain("carol@beam.test", "Carol123!");
        MainActivity main = searching.get();
        // A second of idle time lets the start-up work settle before a new intent arrives.
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);

        // MainActivity is single-top: a search from a screen above it reaches it as a new intent.
        Navigation.navigateToMainScreenWithSearch(main, "sunset");
        // The intent recorded on main is fed back through newIntent, as the system delivers it to
        // a single-top activity.
        searching.newIntent(shadowOf(main).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        ViewPager pager = main.findViewById(R.id.vp_main);
        assertEquals(4, pager.getCurrentItem());
        EditText search = main.findViewById(R.id.edt_search_string);
        assertTrue(search.getText().toString(), search.getText().toString().contains("sunset"));

        // Navigation flag 2 selects page 1 and flag 1 selects page 0.
        searching.newIntent(new Intent(main, MainActivity.class).putExtra("EXTRA_FLAG_NAVIGATION", 2));
        assertEquals(1, pager.getCurrentItem());
        searching.newIntent(new Intent(main, MainActivity.class).putExtra("EXTRA_FLAG_NAVIGATION", 1));
        assertEquals(0, pager.getCurrentItem());
    }
}
