package com.evlefen.beam;

import static com.evlefen.beam.AuthTest.click;
import static com.evlefen.beam.SettingsTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.evlefen.beam.presentation.settings.pairDevice.view.PairDeviceActivity;
import com.evlefen.beam.presentation.settings.view.SettingsActivity;
import com.evlefen.beam.stubs.device.BeamDeviceStandIn;
import com.evlefen.beam.stubs.server.BackendServer;
import com.evlefen.beam.util.Const;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.concurrent.TimeUnit;

/** Pairing a Beam: the scan the server filters, connecting, naming it and the settings it comes back to. */
@RunWith(RobolectricTestRunner.class)
public class PairDeviceTest {

    /**
     * Server path of the one device record these tests use: a PUT by an account claims it, a GET
     * returns its stored fields, and the request log is searched for "GET /" followed by this
     * path.
     */
    private static final String DEVICE = "api/v1/account/beam_device/c0:ff:ee:00:be:42";

    /**
     * A missing id makes findViewById return null, and getText then throws NullPointerException.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The pairing screen as settings starts it, for a result. */
    private static PairDeviceActivity openPairing(SettingsActivity settings, ShadowActivity.IntentForResult[] started) {
        // Settings starts the pairing screen for a result. The next queued start is taken from its
        // shadow and kept in started[0], so the caller can later answer against that intent. The
        // activity is built from the same intent, so any extras settings put there reach it.
        settings.showPairDevice();
        started[0] = shadowOf(settings).getNextStartedActivityForResult();
        return Robolectric.buildActivity(PairDeviceActivity.class, started[0].intent).setup().get();
    }

    @After
    public void closeScreens() {
        // Reuses SettingsTest's teardown through a fresh instance, so screens opened here close
        // the same way.
        new SettingsTest().closeScreens();
    }

    @Test
    public void aFoundBeamIsConnectedNamedAndSavedAndSettingsShowItConnected() throws Exception {
        BackendServer server = Backend.server();
        Accounts me = Accounts.create("pat", "");
        me.call("PUT", DEVICE, "{\"brightness\":55}"); // kept by the server from an earlier pairing
        me.signInApp();
        try {
            BeamDeviceStandIn device = BeamDeviceStandIn.install(RuntimeEnvironment.getApplication());
            SettingsActivity settings = SettingsTest.start();
            // One-element holder that openPairing fills, kept so the OK result can be delivered to
            // settings against the intent it started.
            ShadowActivity.IntentForResult[] started = new ShadowActivity.IntentForResult[1];
            PairDeviceActivity pairing = openPairing(settings, started);

            RecyclerView found = pairing.findViewById(R.id.rcv_beam_devices);
            await(() -> found.getChildCount() == 1);
            View row = found.getChildAt(0);
            assertEquals(BeamDeviceStandIn.NAME, text(row, R.id.tv_beam_device_name));
            // The signal label must be an optional minus sign, digits and "dB": "-60dB" matches,
            // "-60 dB" does not.
            assertTrue(text(row, R.id.tv_beam_device_rssi).matches("-?\\d+dB"));
            assertEquals(View.VISIBLE, row.findViewById(R.id.tv_beam_closest).getVisibility());
            click(row);
            // Waits for a dialog that has the name field, since the latest dialog may at first be
            // a different one.
            await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.edt_beam_name) != null);
            Dialog name = ShadowDialog.getLatestDialog();
            ((EditText) name.findViewById(R.id.edt_beam_name)).setText("Kitchen");
            click(name.findViewById(R.id.btn_done));

            await(pairing::isFinishing);
            assertEquals(Activity.RESULT_OK, shadowOf(pairing).getResultCode());
            assertEquals("Kitchen", me.call("GET", DEVICE, null).getAsJsonObject("data").get("name").getAsString());
            assertTrue(server.requestLines().contains("GET /" + DEVICE));
            // The first byte of the brightness characteristic must equal the 55 stored before
            // sign-in.
            await(() -> device.value(Const.BRIGHTNESS_UUID)[0] == 55);
            shadowOf(settings).receiveResult(started[0].intent, Activity.RESULT_OK, null);
            // Both the settings layout and the new name must appear after the OK result.
            await(() -> settings.findViewById(R.id.ly_settings).getVisibility() == View.VISIBLE
                    && text(settings.getWindow().getDecorView(), R.id.tv_beam_name).equals("Kitchen"));
        } finally {
            // In finally, so the claim is released even when an assertion fails.
            me.call("DELETE", "api/v1/account", null); // frees the Beam for the other tests
        }
    }

    /**
     * Another account claims the device after the naming dialog opens but before Done is pressed,
     * so the app's save meets the server's refusal.
     */
    @Test
    public void aBeamClaimedByAnotherAccountWhileBeingNamedShowsTheRefusalInsteadOfTheSpinner() throws Exception {
        Backend.server();
        Accounts me = Accounts.create("pat", "");
        me.signInApp();
        Accounts owner = Accounts.create("ann", "");
        try {
            BeamDeviceStandIn.install(RuntimeEnvironment.getApplication());
            PairDeviceActivity pairing = openPairing(SettingsTest.start(), new ShadowActivity.IntentForResult[1]);
            RecyclerView found = pairing.findViewById(R.id.rcv_beam_devices);
            await(() -> found.getChildCount() == 1);
            click(found.getChildAt(0));
            await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.edt_beam_name) != null);
            Dialog name = ShadowDialog.getLatestDialog();
            owner.call("PUT", DEVICE, "{\"name\":\"Ann's Beam\"}");
            ((EditText) name.findViewById(R.id.edt_beam_name)).setText("Kitchen");
            click(name.findViewById(R.id.btn_done));

            // Exactly one dialog may still be showing, and it must carry the refusal text, so any
            // progress dialog from the save has closed.
            await(() -> ShadowDialog.getShownDialogs().stream().filter(Dialog::isShowing).count() == 1
                    && ShadowDialog.getLatestDialog().findViewById(R.id.tv_error_message) != null
                    && text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.tv_error_message).equals("This Beam belongs to another account"));
            assertFalse(pairing.isFinishing());
        } finally {
            owner.call("DELETE", "api/v1/account", null);
        }
    }

    @Test
    public void aBeamPairedWithAnotherAccountIsNotListed() throws Exception {
        // The device is claimed by another account before the scan, so the server's accessibility
        // check must keep it out of the list.
        BackendServer server = Backend.server();
        Accounts owner = Accounts.create("ann", "");
        owner.call("PUT", DEVICE, "{\"name\":\"Ann's Beam\"}");
        Accounts me = Accounts.create("pat", "");
        me.signInApp();
        try {
            BeamDeviceStandIn.install(RuntimeEnvironment.getApplication());
            SettingsActivity settings = SettingsTest.start();
            // Settings may already call the accessibility endpoint while starting, so the count is
            // taken before pairing opens, and the wait below needs a newer request.
            long asked = server.requests().stream().filter(path -> path.endsWith("/beam_device/accessibility")).count();
            PairDeviceActivity pairing = openPairing(settings, new ShadowActivity.IntentForResult[1]);

            await(() -> server.requests().stream().filter(path -> path.endsWith("/beam_device/accessibility")).count() > asked);
            // About one second passes in 100 steps of 10 ms. idleFor advances the main-looper
            // clock and sleep gives background threads real time, so a row added late would still
            // show.
            for (int i = 0; i < 100; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(10, TimeUnit.MILLISECONDS);
                Thread.sleep(10);
            }
            // Counts the adapter's items rather than laid-out children, so an item not yet drawn
            // would still fail the test.
            assertEquals(0, ((RecyclerView) pairing.findViewById(R.id.rcv_beam_devices)).getAdapter().getItemCount());
        } finally {
            owner.call("DELETE", "api/v1/account", null);
        }
    }

    @Test
    public void onAPhoneWithoutBluetoothLeThePairingScreenTakesItsNotSupportedBranch() throws Exception {
        Backend.signIn("alice@beam.test", "Alice123!");
        SettingsActivity settings = SettingsTest.start();
        // Bluetooth LE is switched off after settings has started and before pairing opens, so
        // only the pairing screen sees a phone without it.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, false);

        PairDeviceActivity pairing = openPairing(settings, new ShadowActivity.IntentForResult[1]);

        // The branch is recognised by its log line, which ShadowLog captures.
        assertTrue(ShadowLog.getLogs().stream().anyMatch(log -> log.msg.contains("[NOT SUPPORTED] BLE not supported")));
        assertEquals(0, ((RecyclerView) pairing.findViewById(R.id.rcv_beam_devices)).getAdapter().getItemCount());
    }
}
