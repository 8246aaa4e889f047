package com.evlefen.beam;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.Looper;

import com.evlefen.beam.api.data.source.local.SharedPrefManager;
import com.evlefen.beam.managers.BeamBleManager;
import com.evlefen.beam.services.BeamBluetoothLeService;
import com.evlefen.beam.services.BluetoothLeService;
import com.evlefen.beam.services.datatransfer.DataTransferManager;
import com.evlefen.beam.services.datatransfer.model.ContentLeaf;
import com.evlefen.beam.services.reconnect.BluetoothReconnectService;
import com.evlefen.beam.stubs.device.BeamDeviceStandIn;
import com.evlefen.beam.util.Const;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/** The Bluetooth LE link jobs, through BeamApplication's bound service, with the stand-in projector answering. */
@RunWith(RobolectricTestRunner.class)
public class DeviceLinkTest {

    private static BeamApplication app() {
        return (BeamApplication) RuntimeEnvironment.getApplication();
    }

    private static SharedPrefManager prefs() {
        return SharedPrefManager.getInstance(app());
    }

    private static BeamBluetoothLeService le() {
        return BeamApplication.getLeService();
    }

    private static DataTransferManager transfers() {
        return app().getDataTransferManager();
    }

    /** Runs the main looper in step with real time (the link's timers run on threads) until the condition holds. */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        // Polls up to 1500 times. Each pass moves the looper's clock 10 ms and sleeps 10 ms of
        // real time, so a condition gets about 15 seconds of wall time before the final assertion
        // fails. A condition that already holds returns at once.
        for (int i = 0; i < 1500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(10, TimeUnit.MILLISECONDS);
            Thread.sleep(10);
        }
        assertTrue(condition.getAsBoolean());
    }

    private static List<Intent> sent(String action) {
        // Keeps every broadcast the application has sent with that action, oldest first. The list
        // only grows within a test, which is why tests compare sizes such as "== 2" rather than
        // checking that one exists.
        List<Intent> sent = new ArrayList<>();
        for (Intent intent : shadowOf(app()).getBroadcastIntents()) {
            if (action.equals(intent.getAction())) {
                sent.add(intent);
            }
        }
        return sent;
    }

    private static int lastInt(String action) {
        List<Intent> sent = sent(action);
        // Returns -1 when no broadcast with that action was sent, or when the last one carries no
        // EXTRA_DATA int. Either way, a comparison against an expected level then fails instead of
        // throwing.
        return sent.isEmpty() ? -1 : sent.get(sent.size() - 1).getIntExtra(BluetoothLeService.EXTRA_DATA, -1);
    }

    private static byte[] one(int value) {
        // Builds the one-byte payload used for flag and level characteristics. A value above 127,
        // such as 0xBD, narrows to a negative byte with the same bits, which is what the device
        // records.
        return new byte[]{(byte) value};
    }

    /** Connected as after pairing, with the panic button enabled, once the first setup is done. */
    private static BeamDeviceStandIn connected() throws InterruptedException {
        BeamDeviceStandIn device = BeamDeviceStandIn.install(app());
        // Panic is enabled before the link exists, so the first setup writes 1 to the panic enable
        // characteristic, as the scan test asserts.
        prefs().setPanicEnabled(true);
        // The LE service comes from a binding that the application makes asynchronously, so le()
        // is null until the looper delivers it.
        await(() -> le() != null);
        le().connect(BeamDeviceStandIn.ADDRESS);
        // Setup counts as finished only when all three hold: panic activate notifications are on,
        // a firmware version is stored, and services discovered has been broadcast twice.
        await(() -> device.isNotifying(Const.PANIC_ACTIVATE_UUID) && prefs().getFWVersion() != null
                && sent(BluetoothLeService.ACTION_GATT_SERVICES_DISCOVERED).size() == 2);
        return device;
    }

    @Test
    public void scanFindsTheBeamAndConnectingRunsTheFirstSetup() throws Exception {
        BeamDeviceStandIn device = BeamDeviceStandIn.install(app());
        prefs().setPanicEnabled(true);
        List<BluetoothDevice> found = new ArrayList<>();
        BeamBleManager scanner = BeamBleManager.getInstance().with(app()).init();
        scanner.setBeamBleCallback(new Found(found));
        scanner.attemptScan();
        await(() -> !found.isEmpty());
        assertTrue(found.get(0).getName().contains("BEAM_"));

        le().connect(found.get(0).getAddress());

        await(() -> sent(BluetoothLeService.ACTION_GATT_SERVICES_DISCOVERED).size() == 2 && prefs().getFWVersion() != null);
        // Only one connected broadcast is sent, even though services discovered arrives twice
        // during the same setup.
        assertEquals(1, sent(BluetoothLeService.ACTION_GATT_CONNECTED).size());
        assertEquals(BeamDeviceStandIn.ADDRESS, prefs().getConnectedDevice().getDevice().getMacAddress());
        assertArrayEquals(one(1), device.writes(Const.PANIC_ENABLE_UUID).get(0));
        assertArrayEquals(one(0), device.writes(Const.PANIC_FLASHING_UUID).get(0));
        assertTrue(device.isNotifying(Const.PANIC_ACTIVATE_UUID));
        assertEquals("1.4.2", prefs().getFWVersion());
    }

    @Test
    public void aCancelledBluetoothEnableRequestIsNotTakenAsEnabled() {
        Found callback = new Found(new ArrayList<>());
        BeamBleManager scanner = BeamBleManager.getInstance().with(app()).init();
        scanner.setBeamBleCallback(callback);

        scanner.onActivityResult(1, Activity.RESULT_CANCELED, null); // 1: the enable request's code
        // enabled counts onBluetoothEnabled calls. A cancelled result must leave it at 0, and only
        // RESULT_OK raises it to 1.
        assertEquals(0, callback.enabled);
        scanner.onActivityResult(1, Activity.RESULT_OK, null);
        assertEquals(1, callback.enabled);
    }

    @Test
    public void aLostLinkIsDialledAgainAndTheReconnectServiceDialsOnceInRange() throws Exception {
        Backend.signIn("alice@beam.test", "Alice123!");
        BeamDeviceStandIn device = connected();

        // A drop while the device is in range is redialled by the service on its own, which shows
        // up as the second connected broadcast.
        device.disconnect();
        await(() -> sent(BluetoothLeService.ACTION_GATT_CONNECTED).size() == 2 && prefs().isNowConnected());

        // Out of range, the redial cannot complete. After the second disconnected broadcast the
        // service is left with a connection still in process.
        device.setInRange(false);
        device.disconnect();
        await(() -> sent(BluetoothLeService.ACTION_GATT_DISCONNECTED).size() == 2 && le().isConnectionInProcess());
        device.setInRange(true);
        Intent check;
        // Started services are taken off Robolectric's queue in order until the reconnect
        // service's intent comes up. Any other services started earlier are skipped.
        do {
            check = shadowOf(app()).getNextStartedService();
        } while (!check.getComponent().getClassName().equals(BluetoothReconnectService.class.getName()));
        // Robolectric does not run an IntentService by itself, so the test builds the service from
        // the captured intent and handles it. With the device back in range, this dial produces
        // the third connected broadcast.
        Robolectric.buildIntentService(BluetoothReconnectService.class, check).create().handleIntent();
        await(() -> sent(BluetoothLeService.ACTION_GATT_CONNECTED).size() == 3 && prefs().isNowConnected());
    }

    @Test
    public void readingTheSettingsWalksTheChainAndBatteryChangesArrive() throws Exception {
        await(() -> le() != null);
        le().getAutoAdjust(); // no link yet: nothing is read
        le().getBatteryLevel();
        BeamDeviceStandIn device = connected();
        // The firmware is changed after setup. The awaited 1.4.3 in the preferences is treated as
        // the end of the chain that getAutoAdjust starts, and every setting's broadcast is
        // expected to be there by then.
        device.setFirmware("1.4.3");

        le().getAutoAdjust();

        await(() -> "1.4.3".equals(prefs().getFWVersion()));
        assertEquals(1, lastInt(BluetoothLeService.ACTION_AUTO_ADJUST));
        assertEquals(80, lastInt(BluetoothLeService.ACTION_BRIGHTNESS));
        assertEquals(87, lastInt(BluetoothLeService.ACTION_BATTERY_LEVEL));
        assertEquals(30, lastInt(BluetoothLeService.ACTION_DIM_LEVEL));
        assertEquals(300, lastInt(BluetoothLeService.ACTION_AUTO_DIM));
        assertEquals(600, lastInt(BluetoothLeService.ACTION_DIM_OFF));
        assertEquals(87, prefs().getBatteryLvl());
        // A level of 15 is broadcast but raises no low battery broadcast. A level of 3 raises one
        // when notified and another when read again.
        device.setBattery(15);
        await(() -> lastInt(BluetoothLeService.ACTION_BATTERY_LEVEL) == 15);
        assertEquals(0, sent(BeamBluetoothLeService.LOW_BATTERY_LVL).size());
        device.setBattery(3); // notified
        await(() -> sent(BeamBluetoothLeService.LOW_BATTERY_LVL).size() == 1);
        le().getAutoAdjust(); // read
        await(() -> sent(BeamBluetoothLeService.LOW_BATTERY_LVL).size() == 2 && prefs().getBatteryLvl() == 3);
    }

    @Test
    public void eachSettingChangeReachesTheDevice() throws Exception {
        BeamDeviceStandIn device = connected();

        transfers().changePanicEnableAsQueue(false);
        transfers().changeScreenBrightnessAsQueue(55);
        transfers().changeDimLevelAsQueue(12);
        transfers().setAutoDimAsQueue(900);
        transfers().setAutoOffAsQueue(1200);
        le().setAutoAdjust(0);
        transfers().changePanicConfirmFlashAsQueue(true);

        // The panic confirm flash write is queued last. Seeing its value on the device is taken to
        // mean that every earlier queued write has landed.
        await(() -> Arrays.equals(one(1), device.value(Const.PANIC_FLASHING_UUID)));
        assertArrayEquals(one(0), device.value(Const.PANIC_ENABLE_UUID));
        assertArrayEquals(one(55), device.value(Const.BRIGHTNESS_UUID));
        assertArrayEquals(one(12), device.value(Const.BUTTON_DIM_LEVEL_UUID));
        // Times go out as two bytes, low byte first. 900 is 0x0384, sent as 0x84 0x03; 1200 is
        // 0x04B0, sent as 0xB0 0x04.
        assertArrayEquals(new byte[]{(byte) 0x84, 0x03}, device.value(Const.AUTO_DIM_UUID));
        assertArrayEquals(new byte[]{(byte) 0xB0, 0x04}, device.value(Const.AUTO_OFF_UUID));
        assertArrayEquals(one(0), device.value(Const.AUTO_ADJUST_UUID));
    }

    @Test
    public void bondResetUnpairsAndForgetsTheBeam() throws Exception {
        BeamDeviceStandIn device = connected();

        transfers().bondResetAsQueue();

        await(() -> prefs().getConnectedDevice() == null && !device.isConnected());
        // The reset is a single byte written to its own characteristic.
        assertArrayEquals(one(0xBD), device.writes(Const.BOND_RESET_UUID).get(0));
        // After a second of real time and a second of looper time the device is still
        // disconnected. Unlike the lost link in the reconnect test, a forgotten beam is not
        // dialled again.
        Thread.sleep(1000);
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        assertFalse(device.isConnected());
    }

    @Test
    public void eraseDropsTheLinkWhichComesBackAndLaterRemovalsStillWork() throws Exception {
        BeamDeviceStandIn device = connected();

        // The erase is sent as a write on the brightness characteristic. The content ids are then
        // cleared the same way the settings screen clears them.
        transfers().getDataTransferHelper().eraseDevice(); // as SettingsActivity erases
        prefs().saveDeviceContentIds(null);

        await(() -> sent(BluetoothLeService.ACTION_GATT_CONNECTED).size() == 2 && prefs().isNowConnected());
        // The erase drops the link exactly once, and the service dials it back on its own.
        assertEquals(1, sent(BluetoothLeService.ACTION_GATT_DISCONNECTED).size());
        assertArrayEquals(one(0xDE), device.writes(Const.BRIGHTNESS_UUID).get(0));
        // A removal sent after the reconnect must still be answered with a removed broadcast, so
        // the link's queue keeps working after the drop.
        le().removeContent(new ContentLeaf(DataTransferManager.TRANSFER_TYPE_SINGLE_BEAM, 1, 77L));
        await(() -> sent(BluetoothLeService.ACTION_BEAM_REMOVED).size() == 1);
    }

    @Test
    public void aPanicPressIsPassedToTheScreensAndConfirmed() throws Exception {
        BeamDeviceStandIn device = connected();

        assertTrue(device.pressPanic());

        await(() -> sent(BluetoothLeService.ACTION_SEND_PANIC_REQUEST).size() == 1);
        // The service acknowledges the press by writing 1 to the delivered characteristic before
        // any screen acts. The app's confirmation later adds a second write of 2.
        assertArrayEquals(one(1), device.writes(Const.PANIC_DELIVERED_UUID).get(0));
        transfers().sendPanicDeliveredAsQueue(true); // as MainActivity, once the server took the request
        await(() -> device.writes(Const.PANIC_DELIVERED_UUID).size() == 2);
        assertArrayEquals(one(2), device.writes(Const.PANIC_DELIVERED_UUID).get(1));
    }

    /** PairDeviceActivity's scan callback, keeping what it lists. */
    private static final class Found implements BeamBleManager.BeamBleCallback {
        final List<BluetoothDevice> found;
        int enabled;

        Found(List<BluetoothDevice> found) {
            this.found = found;
        }

        @Override public void onDeviceFound(BluetoothDevice device, int rssi) {
            // Upper-casing makes the name match case-insensitive. The contains check keeps a
            // device that several scan results report only once.
            if (device.getName() != null && device.getName().toUpperCase().contains("BEAM_") && !found.contains(device)) {
                found.add(device);
            }
        }

        @Override public void onBluetoothEnabled() {
            enabled++;
        }

        @Override public void onBleNotSupported() { }
        @Override public void onBluetoothNotSupported() { }
        @Override public void onDevicesBatchFound(List<BluetoothDevice> devices, List<Integer> rssi) { }
        @Override public void onScanFailed() { }
        @Override public void onScanTimeOut() { }
    }
}
