/*
 * Keeps one Bluetooth LE GATT connection to a Beam device inside an Android Service and turns GATT
 * callbacks into Intent broadcasts that other components listen for. connect() opens the link, and
 * gattCallback drives the rest in order: connection, service discovery after a 500 ms delay, the
 * panic-feature writes, notification subscription, and a chain of characteristic reads. Connection
 * facts live in two places: mConnectionState tracks the live link, and SharedPrefManager keeps the
 * last device and a "now connected" flag. On any disconnect the callback clears the live state
 * and, after 500 ms, reconnects to the saved device. Pending work on the device's data channel is
 * forwarded to the application's data-transfer manager.
 */
package com.evlefen.beam.services;

import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;

import com.evlefen.beam.BeamApplication;
import com.evlefen.beam.api.api.model.Device;
import com.evlefen.beam.api.api.model.DeviceContent;
import com.evlefen.beam.api.data.source.local.SharedPrefManager;
import com.evlefen.beam.eventBus.AppBus;
import com.evlefen.beam.presentation.settings.pairDevice.data.BeamDevice;
import com.evlefen.beam.util.ArrayHelper;
import com.evlefen.beam.util.Const;
import com.evlefen.beam.util.Validator;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;

/**
 * Abstract base for the Beam BLE service; it implements GetBeamDeviceInfo, and the read chain in
 * onCharacteristicRead calls that interface's getters to request the next setting.
 */
public abstract class BluetoothLeService extends Service implements GetBeamDeviceInfo {

    protected BroadcastReceiver broadcastReceiver;
    protected BroadcastReceiver pairingReceiver;

    static final String TAG = BluetoothLeService.class.getSimpleName();

    /**
     * Intent actions passed to sendBroadcast; value-carrying ones put their payload under
     * EXTRA_DATA, whose type depends on the action chosen in broadcastUpdate(String,
     * BluetoothGattCharacteristic).
     */
    public final static String ACTION_AUTO_ADJUST = "android-er.ACTION_AUTO_ADJUST";
    public final static String ACTION_BRIGHTNESS = "android-er.ACTION_BRIGHTNESS";
    public final static String ACTION_BATTERY_LEVEL = "android-er.ACTION_BATTERY_LEVEL";
    public final static String ACTION_DIM_LEVEL = "android-er.ACTION_DIM_LEVEL";
    public final static String ACTION_AUTO_DIM = "android-er.ACTION_AUTO_DIM";
    public final static String ACTION_DIM_OFF = "android-er.ACTION_DIM_OFF";
    public final static String ACTION_SERIAL_NUMBER = "android-er.ACTION_SERIAL_NUMBER";
    public final static String ACTION_FIRWARE_REVISION = "android-er.ACTION_FIRWARE_REVISION";
    public final static String ACTION_GATT_CONNECTED = "android-er.ACTION_GATT_CONNECTED";
    public final static String ACTION_GATT_DISCONNECTED = "android-er.ACTION_GATT_DISCONNECTED";
    public final static String ACTION_GATT_SERVICES_DISCOVERED = "android-er.ACTION_GATT_SERVICES_DISCOVERED";
    public final static String ACTION_GATT_NO_DEVICE_ON_THE_AIR = "android-er.ACTION_GATT_NO_DEVICE_ON_THE_AIR";
    public final static String ACTION_DATA_AVAILABLE = "android-er.ACTION_DATA_AVAILABLE";
    public final static String ACTION_GIF_REMOVING_FINISHED = "android-er.ACTION_GIF_REMOVING_FINISHED";
    public final static String ACTION_GIF_REMOVING_START = "android-er.ACTION_GIF_REMOVING_START";
    public final static String ACTION_FREE_SPACE = "android-er.ACTION_FREE_SPACE";
    public final static String ACTION_SLIDE_SHOW_REMOVED = "android-er.ACTION_SLIDE_SHOW_REMOVED";
    public final static String ACTION_BEAM_REMOVED = "android-er.ACTION_BEAM_REMOVED";
    public final static String ACTION_LAST_WRITTEN_DATE = "android-er.LAST_WRITTEN_DATE";

    public final static String EXTRA_DATA = "android-er.EXTRA_DATA";

    public final static String DEVICE_CONNECTED = "DEVICE_CONNECTED";
    public final static String ACTION_SEND_PANIC_REQUEST = "android-er.ACTION_SEND_PANIC_REQUEST";

    /**
     * Values for mConnectionState: connect() sets CONNECTING and gattCallback sets CONNECTED or
     * DISCONNECTED.
     */
    private static final int STATE_DISCONNECTED = 0;
    private static final int STATE_CONNECTING = 1;
    private static final int STATE_CONNECTED = 2;

    /**
     * Live link state, separate from the persisted flag that isNowConnected() reads from
     * preferences.
     */
    private int mConnectionState = STATE_DISCONNECTED;

    private BluetoothManager mBluetoothManager;
    protected BluetoothAdapter mBluetoothAdapter;
    protected BluetoothGatt mBluetoothGatt;
    /**
     * Address of the last device connect() reached; connect() compares it to reuse mBluetoothGatt,
     * and setConnectedDevice(null) or disconnect() clear it.
     */
    private String mBluetoothDeviceAddress;
    protected SharedPrefManager sharedPrefManager;
    /**
     * Device of the newest connectGatt call; onServicesDiscovered saves it to preferences once
     * discovery succeeds.
     */
    private BluetoothDevice device;

    /**
     * Content id set before a remove-style characteristic write; onCharacteristicWrite drops it
     * from the saved id list on success and resets it to 0, so only one pending removal is tracked
     * at a time.
     */
    protected long contentIdForRemove = 0;

    /**
     * Posts obj to AppBus through a Handler on the main Looper, so subscribers run on the UI
     * thread even though GATT callbacks arrive on a binder thread.
     */
    private void sendEvent(final Object obj) {
        try {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    AppBus.getBus().post(obj);
                }
            });
        } catch (Exception e) {
            Log.e(TAG, "Can't send event");
            e.printStackTrace();
        }
    }

    protected void broadcastUpdate(final String action) {
        Log.d("myLog", "broadcastUpdate1: " + action);
        final Intent intent = new Intent(action);
        sendBroadcast(intent);
    }

    protected void broadcastUpdate(final Intent intent) {
        Log.d("myLog", "broadcastUpdate2");
        sendBroadcast(intent);
    }

    /**
     * Builds the broadcast for a characteristic; the action decides how the raw value is decoded
     * into EXTRA_DATA.
     */
    private void broadcastUpdate(final String action, final BluetoothGattCharacteristic characteristic) {
        Log.d("myLog", "broadcastUpdate3");
        final Intent intent = new Intent(action);

        // Serial number and firmware revision are text, so the bytes become a String in the
        // platform default charset.
        if (action.equalsIgnoreCase(ACTION_SERIAL_NUMBER) || action.equalsIgnoreCase(ACTION_FIRWARE_REVISION)) {
            final byte[] data = characteristic.getValue();
            String serial = new String(data);
            intent.putExtra(EXTRA_DATA, serial);
            Log.v(TAG, "string data: " + serial + " length: " + serial.length());
        } else if (action.equalsIgnoreCase(ACTION_AUTO_DIM) || action.equalsIgnoreCase(ACTION_DIM_OFF)) {
            // Auto-dim and auto-off are unsigned 16-bit values read little-endian from offset 0,
            // as Android's FORMAT_UINT16 does, so bytes {0x2C, 0x01} give 300.
            int value = characteristic.getIntValue(BluetoothGattCharacteristic.FORMAT_UINT16, 0);
            Log.e(getClass().getSimpleName(), "value: " + value);
            intent.putExtra(EXTRA_DATA, value);
        } else {
            // All other actions use fromByteArray; an empty value sends the Intent with no
            // EXTRA_DATA rather than indexing an empty array.
            final byte[] data = characteristic.getValue();
            if (data.length > 0) {
                Log.v(TAG, "data: " + fromByteArray(data) + " length: " + data.length);
                intent.putExtra(EXTRA_DATA, fromByteArray(data));
            }
        }
        sendBroadcast(intent);
    }

    /**
     * Needs at least one byte. Both branches shift the first byte up 8 bits and divide by 256, so
     * the result is the first byte as unsigned 0..255. For example, {0x01, 0x2C} gives (256 | 44)
     * / 256 = 300 / 256 = 1, and {0xFF} gives 65280 / 256 = 255.
     */
    private int fromByteArray(byte[] bytes) {
        int param;
        if (bytes.length == 1) {
            param = (((bytes[0] & 0xff) << 8) / 256);

        } else
            param = (((bytes[0] & 0xff) << 8 | (bytes[1] & 0xff)) / 256);

        return param;
    }

    /**
     * Reads the persisted flag, which setConnectedDevice and the disconnect paths update; it can
     * differ from isConnected() while a link is coming up or going down.
     */
    public boolean isNowConnected() {
        return sharedPrefManager.isNowConnected();
    }

    public boolean isConnectionInProcess() {
        return mConnectionState == STATE_CONNECTING;
    }

    public boolean isConnected() {
        return mConnectionState == STATE_CONNECTED;
    }

    /**
     * Must run before connect() or getConnectedDevice(); it fetches the system BluetoothManager
     * once and refreshes the adapter on every call, returning false if either is unavailable.
     */
    public boolean initialize() {
        Log.e(TAG, "initialize.");
        if (mBluetoothManager == null) {
            mBluetoothManager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
            if (mBluetoothManager == null) {
                Log.e(TAG, "Unable to initialize BluetoothManager.");
                return false;
            }
        }

        mBluetoothAdapter = mBluetoothManager.getAdapter();
        if (mBluetoothAdapter == null) {
            Log.e(TAG, "Unable to obtain a BluetoothAdapter.");
            return false;
        }
        return true;
    }

    public boolean wasDeviceConnected() {
        return sharedPrefManager.isDeviceConnected();
    }

    /**
     * Reconnect path used by the disconnect timer: it silently does nothing when preferences hold
     * no device, so after disconnect() has cleared the saved device no reconnect happens.
     */
    public void connectToLastDevice(String name) {
        Log.d(TAG, "connectToLastDevice: " + name);
        BeamDevice device = sharedPrefManager.getConnectedDevice();

        if (device == null || device.getDevice() == null) {
            return;
        }

        String deviceAddress = sharedPrefManager.getConnectedDevice().getDevice().getMacAddress();
        if (Validator.isStringValid(deviceAddress)) {
            connect(deviceAddress);
        }
    }

    /**
     * Returns false only when no device is saved; with a saved device whose address fails
     * Validator it returns true without connecting, otherwise it returns connect()'s result.
     */
    public boolean connectToLastKnowDevice(String name) {
        Log.d(TAG, "connectToLastKnowDevice: " + name);
        BeamDevice device = sharedPrefManager.getConnectedDevice();

        if (device == null || device.getDevice() == null) {
            return false;
        }

        String deviceAddress = device.getDevice().getMacAddress();
        if (Validator.isStringValid(deviceAddress)) {
            return connect(deviceAddress);
        }

        return true;
    }

    /**
     * Starts a connection and returns true when a GATT client exists and the state is CONNECTING;
     * the outcome arrives later in gattCallback.onConnectionStateChange.
     */
    public boolean connect(final String address) {
        Log.d(TAG, "try to connect to device with mac : " + address);

        // On API 23 and above any existing GATT client is closed first, so the reuse branch below
        // can only be taken on older releases.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (mBluetoothGatt != null) {
                try {
                    mBluetoothGatt.close();
                    mBluetoothGatt = null;
                } catch (Exception e) {
                    Log.e(TAG, e.getMessage());
                }
            }
        }

        if (mBluetoothAdapter == null || address == null) {
            Log.w(TAG, "BluetoothAdapter not initialized or unspecified address.");
            return false;
        }

        // Previously connected device.  Try to reconnect.
        if (mBluetoothDeviceAddress != null && address.equals(mBluetoothDeviceAddress)
                && mBluetoothGatt != null) {
            Log.d(TAG, "Trying to use an existing mBluetoothGatt for connection.");
            if (mBluetoothGatt.connect()) {
                mConnectionState = STATE_CONNECTING;
                Log.i(getClass().getSimpleName() + "::", "uuid = " + mBluetoothGatt.getDevice().toString());
                return true;
            } else {
                setConnectedDevice(null);
                broadcastUpdate(ACTION_GATT_DISCONNECTED);
                Log.i(getClass().getCanonicalName(), "device not connected");
                return false;
            }
        }

        final BluetoothDevice device = mBluetoothAdapter.getRemoteDevice(address);
        if (device == null) {
            Log.w(TAG, "Device not found. Unable to connect.");
            return false;
        }

        // Closes any older client before connectGatt so two clients never hold callbacks for this
        // service at the same time.
        if (mBluetoothGatt != null) {
            mBluetoothGatt.close();
            mBluetoothGatt = null;
        }
        // API 23+ asks for a direct connection over LE transport; older releases use
        // autoConnect=true, which waits until the device is in range.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            mBluetoothGatt = device.connectGatt(this, false, gattCallback, BluetoothDevice.TRANSPORT_LE);
        } else {
            mBluetoothGatt = device.connectGatt(this, true, gattCallback);
        }
        if (mBluetoothGatt == null) {
            Log.w(TAG, "mBluetoothGatt is null. Unable to communicate.");
            return false;
        }
        Log.d("ax", "Start BLE connection...");
        this.device = device;
        Log.d(TAG, "Trying to create a new connection.");
        mBluetoothDeviceAddress = address;
        mConnectionState = STATE_CONNECTING;
        return true;
    }

    /**
     * With a device, saves its address, name and UUIDs as the last device and sets the "now
     * connected" flag. With null, it only clears the flag and the cached address, so the saved
     * device stays available for connectToLastDevice.
     */
    public void setConnectedDevice(@Nullable BluetoothDevice btDevice) {
        if (btDevice != null) {
            BeamDevice device = new BeamDevice();
            Device beamDevice = new Device();
            beamDevice.setMacAddress(btDevice.getAddress());
            beamDevice.setName(btDevice.getName());
            beamDevice.setUuids(btDevice.getUuids());
            device.setDevice(beamDevice);
            sharedPrefManager.setConnectedDevice(device);
            sharedPrefManager.setNowConnected(true);
        } else {
            mBluetoothDeviceAddress = null;
            sharedPrefManager.setNowConnected(false);
        }
    }

    /**
     * User-requested disconnect: clearing the saved device here is what stops the 500 ms
     * auto-reconnect in onConnectionStateChange from reconnecting.
     */
    public void disconnect() {
        Log.d("ax", "disconnect...");
        mBluetoothDeviceAddress = null;
        sharedPrefManager.setConnectedDevice(null);
        sharedPrefManager.setNowConnected(false);
        sharedPrefManager.isDeviceConnected();

        if (mBluetoothAdapter == null || mBluetoothGatt == null) {
            Log.w(TAG, "BluetoothAdapter not initialized");
            return;
        }

        try {
            // The GATT client is kept open; close() must be called separately to release it.
            mBluetoothGatt.disconnect();
            mBluetoothGatt.getConnectedDevices().clear();
        } catch (UnsupportedOperationException e) {
            e.printStackTrace();
        }
    }

    /**
     * Like disconnect() but keeps the saved device, so the reconnect timer in
     * onConnectionStateChange reconnects to it afterwards.
     */
    public void closeConnection() {
        Log.d("ax", "closeConnection...");
        sharedPrefManager.setNowConnected(false);
        sharedPrefManager.isDeviceConnected();

        if (mBluetoothAdapter == null || mBluetoothGatt == null) {
            Log.w(TAG, "BluetoothAdapter not initialized");
            return;
        }

        try {
            mBluetoothGatt.disconnect();
            mBluetoothGatt.getConnectedDevices().clear();
        } catch (UnsupportedOperationException e) {
            e.printStackTrace();
        }
    }


    /**
     * Releases the GATT client; later reads, writes and subscriptions return early until connect()
     * creates a new one.
     */
    public void close() {
        if (mBluetoothGatt == null) {
            return;
        }
        mBluetoothGatt.close();
        mBluetoothGatt = null;
    }

    /**
     * Enabling notifications on the client alone only routes incoming updates; for the battery
     * characteristic the client configuration descriptor is also written so the device starts
     * sending them.
     */
    public void setCharacteristicNotification(final BluetoothGattCharacteristic characteristic,
                                              final boolean enabled) {
        if (mBluetoothAdapter == null || mBluetoothGatt == null) {
            Log.w(TAG, "BluetoothAdapter not initialized");
            return;
        }

        mBluetoothGatt.setCharacteristicNotification(characteristic, enabled);

        if (UUID.fromString(Const.BATTERY_LEVEL_UUID).equals(characteristic.getUuid())) {
            BluetoothGattDescriptor descriptor = characteristic.getDescriptor(
                    UUID.fromString(Const.BATTERY_LEVEL_DESCRIPTOR_UUID));
            descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
            mBluetoothGatt.writeDescriptor(descriptor);
        }
    }

    /**
     * Subscribes to a characteristic by UUIDs. The characteristic and descriptor must exist, since
     * their lookups are used without null checks. The descriptor write result comes back in
     * onDescriptorWrite.
     */
    public void setCharacteristicNotification(@NonNull final String serviceUUID,
                                              @NonNull final String characteristicUUID,
                                              @NonNull final String descriptorUUID,
                                              final boolean enabled) {
        Log.e(getClass().getSimpleName(), "subscribe for receiving notifications");
        if (mBluetoothAdapter == null || mBluetoothGatt == null) {
            Log.w(TAG, "BluetoothAdapter not initialized");
            return;
        }

        BluetoothGattService serviceCC = mBluetoothGatt.getService(UUID.fromString(serviceUUID));
        if (serviceCC == null) {
            Log.e(TAG, "Custom BLE Service not found");
            return;
        }

        BluetoothGattCharacteristic characteristic = serviceCC.getCharacteristic(UUID.fromString(characteristicUUID));

        mBluetoothGatt.setCharacteristicNotification(characteristic, enabled);

        if (UUID.fromString(characteristicUUID).equals(characteristic.getUuid())) {
            BluetoothGattDescriptor descriptor = characteristic.getDescriptor(
                    UUID.fromString(descriptorUUID));
            descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);

            boolean writeStatus = mBluetoothGatt.writeDescriptor(descriptor);
            Log.e(getClass().getSimpleName(), "write descriptor status: " + writeStatus);
        }

    }

    /**
     * Returns null before connect() has created a client; the list is filled only after
     * onServicesDiscovered succeeds.
     */
    public List<BluetoothGattService> getSupportedGattServices() {
        if (mBluetoothGatt == null) return null;

        return mBluetoothGatt.getServices();
    }

    /**
     * Removes the bond through the hidden BluetoothDevice.removeBond method via reflection. A null
     * device or missing method is only logged, and the local teardown still runs: disconnect,
     * close, then clear the flag.
     */
    public void unPairDevice(BluetoothDevice device) {
        Log.d("ax", "unPairDevice()");
        try {
            Method m = device.getClass()
                    .getMethod("removeBond", (Class[]) null);
            m.invoke(device, (Object[]) null);
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
        }
        try {
            disconnect();
            close();
            setConnectedDevice(null);
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
        }
    }

    /**
     * Queues a write on one characteristic; the characteristic must exist in the service. The
     * boolean only says whether the request was accepted, and the real result arrives in
     * onCharacteristicWrite, which chains the next step for known UUIDs.
     */
    public void writeCharacteristic(@NonNull final String serviceUUID,
                                    @NonNull final String characteristicUUID,
                                    byte[] value) {
        if (mBluetoothAdapter == null || mBluetoothGatt == null) {
            Log.w(TAG, "[ERROR] BluetoothAdapter not initialized");
            return;
        }

        BluetoothGattService serviceCC = mBluetoothGatt.getService(UUID.fromString(serviceUUID));
        if (serviceCC == null) {
            Log.e(TAG, "Custom BLE Service not found");
            return;
        }

        BluetoothGattCharacteristic characteristic = serviceCC.getCharacteristic(UUID.fromString(characteristicUUID));

        characteristic.setValue(value);

        boolean status = mBluetoothGatt.writeCharacteristic(characteristic);

        Log.e(getClass().getCanonicalName(), "[WRITE STATUS] writeCharacteristic : " + status + " " + characteristicUUID);
    }

    public void readCharacteristics(@NonNull final String serviceUUID, @NonNull final String characteristicUUID) {
        if (mBluetoothAdapter == null || mBluetoothGatt == null) {
            Log.w(TAG, "BluetoothAdapter not initialized");
            return;
        }
        // Gives the data-transfer manager the current client, adapter and context on every read,
        // so it keeps working after connect() replaces the client.
        BeamApplication.getInstance().getDataTransferManager().setGattAndAdapter(mBluetoothGatt, mBluetoothAdapter);
        BeamApplication.getInstance().getDataTransferManager().setContext(this);

        BluetoothGattService serviceCC = mBluetoothGatt.getService(UUID.fromString(serviceUUID));
        if (serviceCC == null) {
            Log.e(TAG, "Custom BLE Service not found");
            return;
        }

        BluetoothGattCharacteristic characteristic = serviceCC.getCharacteristic(UUID.fromString(characteristicUUID));
        // The read is asynchronous; the value is handled in onCharacteristicRead, which also
        // advances the settings read chain.
        if (!mBluetoothGatt.readCharacteristic(characteristic)) {
            Log.e(TAG, "Failed to read characteristic");
        }

        characteristic.getValue();
    }

    /**
     * Receives every GATT event for the current client and runs the protocol steps in order.
     * Android allows one outstanding GATT operation, so each step starts the next from the
     * previous step's completion callback or after a short timer delay.
     */
    private final BluetoothGattCallback gattCallback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            Log.i("ax", "BLE onConnectionStateChange()");
            Log.d("ax", "BLE status: " + status);
            Log.w("ax", "BLE newState: " + newState);

            // 2 is BluetoothProfile.STATE_CONNECTED; every other state, including CONNECTING,
            // takes the disconnect branch.
            if (newState == 2) {
                mConnectionState = STATE_CONNECTED;

                broadcastUpdate(ACTION_GATT_CONNECTED);
                // Service discovery starts 500 ms after connecting on a Timer thread; the null
                // check covers a client closed during the wait.
                Timer timer = new Timer();
                TimerTask task = new TimerTask() {
                    @Override
                    public void run() {
                        Log.i(TAG, "[Connected] to GATT server.");
                        if (mBluetoothGatt != null) {
                            mBluetoothGatt.discoverServices();
                        }
                        Log.i(TAG, "[Attempting] to start service discovery");
                    }
                };
                timer.schedule(task, 500);
            } else {
                // On disconnect any running transfer is stopped and marked idle before listeners
                // hear about it, then a reconnect to the saved device is tried after 500 ms.
                mConnectionState = STATE_DISCONNECTED;
                BeamApplication.getInstance().getDataTransferManager().setSomethingBeamingNow(false);
                BeamApplication.getInstance().getDataTransferManager().stopTransfer();
                setConnectedDevice(null);
                Log.i(TAG, "Disconnected from GATT server. status: " + status);
                broadcastUpdate(ACTION_GATT_DISCONNECTED);
                Timer timer = new Timer();
                TimerTask task = new TimerTask() {
                    @Override
                    public void run() {
                        connectToLastDevice(TAG);
                    }
                };
                timer.schedule(task, 500);
            }
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            Log.d(getClass().getSimpleName(), "discover services: " + status);
            Log.d(getClass().getCanonicalName(), "[DISCOVERED] gat services: " + gatt.getServices());
            if (status == BluetoothGatt.GATT_SUCCESS) {
                setConnectedDevice(device);
                Log.d(getClass().getSimpleName(), "subscribe for Panic Event: " + sharedPrefManager.isPanicEnabled());
                int isPanicEnabled = sharedPrefManager.isPanicEnabled() ? 1 : 0;
                writeCharacteristic(Const.BEAM_SETTINGS_UUID, Const.PANIC_ENABLE_UUID, ArrayHelper.toBytes(isPanicEnabled, 1));
                readCharacteristics(Const.DEVICE_INFO_UUID, Const.FIRMWARE_REVISION_UUID);
            } else {
                Log.e(TAG, "onServicesDiscovered received: " + status);
            }
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt gatt,
                                         BluetoothGattCharacteristic characteristic,
                                         int status) {
            Log.d(getClass().getSimpleName(), "read characteristic: " + characteristic.getUuid().toString() + " status: " + status);
            // Every read is first passed to the data-transfer helper, whatever the UUID or status.
            BeamApplication.getInstance().getDataTransferManager().getDataTransferHelper().onCharacteristicRead(gatt, characteristic, status);
            if (status == BluetoothGatt.GATT_SUCCESS) {
                // Settings are read in a fixed chain, each branch broadcasting its value then
                // requesting the next: auto-adjust, brightness, battery, dim level, auto-dim,
                // auto-off, then firmware revision.
                if (characteristic.getUuid().equals(UUID.fromString(Const.AUTO_ADJUST_UUID))) {
                    broadcastUpdate(ACTION_AUTO_ADJUST, characteristic);
                    getScreenBrightness();
                } else if (characteristic.getUuid().equals(UUID.fromString(Const.BRIGHTNESS_UUID))) {
                    broadcastUpdate(ACTION_BRIGHTNESS, characteristic);
                    getBatteryLevel();
                } else if (characteristic.getUuid().equals(UUID.fromString(Const.BATTERY_LEVEL_UUID))) {
                    final byte[] data = characteristic.getValue();
                    // Battery percent is the first byte via fromByteArray; with threshold
                    // BATTERY_PERSENT, a value at or below it also sends LOW_BATTERY_LVL.
                    if (data.length > 0) {
                        sharedPrefManager.setBatteryLvl(fromByteArray(data));
                    }
                    broadcastUpdate(ACTION_BATTERY_LEVEL, characteristic);
                    if (data.length > 0 && fromByteArray(data) <= BeamBluetoothLeService.BATTERY_PERSENT) {
                        broadcastUpdate(BeamBluetoothLeService.LOW_BATTERY_LVL);
                    }
                    getDimLevel();
                } else if (characteristic.getUuid().equals(UUID.fromString(Const.BUTTON_DIM_LEVEL_UUID))) {
                    broadcastUpdate(ACTION_DIM_LEVEL, characteristic);
                    getAutoDim();
                } else if (characteristic.getUuid().equals(UUID.fromString(Const.AUTO_DIM_UUID))) {
                    broadcastUpdate(ACTION_AUTO_DIM, characteristic);
                    getAutoOff();
                } else if (characteristic.getUuid().equals(UUID.fromString(Const.AUTO_OFF_UUID))) {
                    broadcastUpdate(ACTION_DIM_OFF, characteristic);
                    readCharacteristics(Const.DEVICE_INFO_UUID, Const.FIRMWARE_REVISION_UUID);
                } else if (characteristic.getUuid().equals(UUID.fromString(Const.SERIAL_NUMBER_UUID))) {
                    broadcastUpdate(ACTION_SERIAL_NUMBER, characteristic);
                } else if (characteristic.getUuid().equals(UUID.fromString(Const.FIRMWARE_REVISION_UUID))) {
                    broadcastUpdate(ACTION_FIRWARE_REVISION, characteristic);
                    // Firmware revision text is also stored in preferences, decoded with the
                    // platform default charset like the broadcast extra.
                    SharedPrefManager.getInstance(getApplicationContext()).setFWVersion(new String(characteristic.getValue()));
                }
            }
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            // The log reads a uint32 at offset 8, which Android returns as null when the value is
            // shorter than 12 bytes; the helper gets the first byte as uint8.
            Log.e(getClass().getCanonicalName(), "[CHARACTERISTIC CHANGED] characteristic : " + characteristic.getUuid() + " status: " + characteristic.getIntValue(BluetoothGattCharacteristic.FORMAT_UINT32, 8));
            BeamApplication.getInstance().getDataTransferManager().getDataTransferHelper().onCharacteristicChanged(gatt, characteristic, characteristic.getIntValue(BluetoothGattCharacteristic.FORMAT_UINT8, 0));
            if (characteristic.getUuid().equals(UUID.fromString(Const.BATTERY_LEVEL_UUID))) {
                broadcastUpdate(ACTION_BATTERY_LEVEL, characteristic);
                // Same low-battery test as in onCharacteristicRead, but without an empty-value
                // check.
                if (fromByteArray(characteristic.getValue()) <= BeamBluetoothLeService.BATTERY_PERSENT) {
                    broadcastUpdate(BeamBluetoothLeService.LOW_BATTERY_LVL);
                }
            } else if (characteristic.getUuid().equals(UUID.fromString(Const.PANIC_ACTIVATE_UUID))) {
                Log.e(getClass().getCanonicalName(), "receive panic event");
                // A panic notification is acknowledged by writing 1 to PANIC_DELIVERED; that
                // write's completion schedules the panic broadcast, and threads waiting in
                // LockerTread are released.
                writeCharacteristic(Const.PANIC_BUTTON_SERVICE_UUID, Const.PANIC_DELIVERED_UUID, ArrayHelper.toBytes(1, 1));
                Log.d("ax", "unlock uA");
                LockerTread.unlockAll();
            }
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor,
                                      int status) {
            // The helper sees every descriptor write, and the base implementation runs before the
            // UUID checks below.
            BeamApplication.getInstance().getDataTransferManager().getDataTransferHelper().onDescriptorWrite(descriptor, status);
            super.onDescriptorWrite(gatt, descriptor, status);
            // The panic subscription is the last setup step when panic is enabled, so listeners
            // are told setup is done and the firmware revision is read.
            if (descriptor.getUuid().equals(UUID.fromString(Const.PANIC_ACTIVATE_DESCRIPTOR_UUID))) {
                Log.e(getClass().getSimpleName(), "descriptor was written: " + status);
                broadcastUpdate(ACTION_GATT_SERVICES_DISCOVERED);
                readCharacteristics(Const.DEVICE_INFO_UUID, Const.FIRMWARE_REVISION_UUID);
            }
            // Threads blocked in LockerTread waiting for the data-control subscription are
            // released here.
            if (descriptor.getUuid().equals(UUID.fromString(Const.DATA_CONTROL_DESCRIPTOR_UUID))) {
                LockerTread.unlockAll();
            }
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            Log.d(getClass().getSimpleName(), "write characteristic: " + characteristic.getUuid().toString() + " status: " + status);
            super.onCharacteristicWrite(gatt, characteristic, status);
            // Failed writes stop here, so neither the chained steps nor the data-transfer helper
            // see them, and contentIdForRemove keeps its value.
            if (status != BluetoothGatt.GATT_SUCCESS) {
                return;
            }
            // The three remove-style writes each broadcast their action, drop the pending id from
            // the saved content list and reset it to 0.
            if (characteristic.getUuid().equals(UUID.fromString(Const.REMOVE_BEAM_UUID))) {
                broadcastUpdate(ACTION_BEAM_REMOVED);
                removeLocalId(contentIdForRemove);
                contentIdForRemove = 0;
            } else if (characteristic.getUuid().equals(UUID.fromString(Const.SLIDE_REMOVE_UUID))) {
                broadcastUpdate(ACTION_SLIDE_SHOW_REMOVED);
                removeLocalId(contentIdForRemove);
                contentIdForRemove = 0;
            } else if (characteristic.getUuid().equals(UUID.fromString(Const.DELETE_GIF_UUID))) {
                broadcastUpdate(ACTION_GIF_REMOVING_START);
                removeLocalId(contentIdForRemove);
                contentIdForRemove = 0;
            } else if (characteristic.getUuid().equals(UUID.fromString(Const.BOND_RESET_UUID))) {
                Log.d(getClass().getSimpleName(), "bonding reset status: " + status);
                unPairDevice(getConnectedDevice());
                close();
            } else if (characteristic.getUuid().equals(UUID.fromString(Const.PANIC_ENABLE_UUID))) {
                Log.d(getClass().getSimpleName(), "enable panic feature: " + status);
                // The first byte of the written value is the panic flag sent from
                // onServicesDiscovered. Either way the flash setting is written next, and only
                // when panic is on is the panic subscription started 100 ms later, giving the
                // flash write time to complete.
                byte value = characteristic.getValue()[0];
                int isFlashEnabled = sharedPrefManager.isFlashEnabled() ? 1 : 0;
                if (value == 1) {
                    Log.d(getClass().getSimpleName(), "enable flashing");
                    writeCharacteristic(Const.PANIC_BUTTON_SERVICE_UUID, Const.PANIC_FLASHING_UUID, ArrayHelper.toBytes(isFlashEnabled, 1));
                    Timer timer = new Timer();
                    TimerTask task = new TimerTask() {
                        @Override
                        public void run() {
                            setCharacteristicNotification(Const.PANIC_BUTTON_SERVICE_UUID, Const.PANIC_ACTIVATE_UUID, Const.PANIC_ACTIVATE_DESCRIPTOR_UUID, true);
                        }
                    };
                    timer.schedule(task, 100);
                } else {
                    Log.d(getClass().getSimpleName(), "enable flashing");
                    writeCharacteristic(Const.PANIC_BUTTON_SERVICE_UUID, Const.PANIC_FLASHING_UUID, ArrayHelper.toBytes(isFlashEnabled, 1));
                }
            } else if (characteristic.getUuid().equals(UUID.fromString(Const.PANIC_FLASHING_UUID))) {
                // When panic is off, this write ends setup: listeners get the "services
                // discovered" action and the firmware revision is read. When panic is on,
                // onDescriptorWrite does the same after subscribing.
                broadcastUpdate(ACTION_GATT_SERVICES_DISCOVERED);
                if (!sharedPrefManager.isPanicEnabled()) {
                    readCharacteristics(Const.DEVICE_INFO_UUID, Const.FIRMWARE_REVISION_UUID);
                }
            } else if (characteristic.getUuid().equals(UUID.fromString(Const.PANIC_DELIVERED_UUID))) {
                // A value of 1, written by the panic acknowledgement in onCharacteristicChanged,
                // sends ACTION_SEND_PANIC_REQUEST 3500 ms later from a Timer thread.
                int value = characteristic.getValue()[0];
                Log.d(getClass().getSimpleName(), "panic value: " + value);
                if (value == 1) {
                    Timer timer = new Timer();
                    TimerTask task = new TimerTask() {
                        @Override
                        public void run() {
                            Log.d(getClass().getSimpleName(), "send panic event to main activity");
                            broadcastUpdate(ACTION_SEND_PANIC_REQUEST);
                        }
                    };
                    timer.schedule(task, 3500);
                }
            } else {
                // Writes with other UUIDs belong to the data channel and go to the data-transfer
                // helper.
                BeamApplication.getInstance().getDataTransferManager().getDataTransferHelper().onCharacteristicWrite(gatt, characteristic, status);
            }
        }
    };

    /**
     * Looks among devices connected on the GATT_SERVER profile for the first LE device whose name
     * contains "BEAM_" in any case; returns null if none. It needs initialize() to have set
     * mBluetoothManager.
     */
    @Nullable
    public BluetoothDevice getConnectedDevice() {
        List<BluetoothDevice> devices = mBluetoothManager.getConnectedDevices(BluetoothGatt.GATT_SERVER);
        for (BluetoothDevice device : devices) {
            if (device.getType() == BluetoothDevice.DEVICE_TYPE_LE && device.getName() != null && device.getName().toUpperCase().contains("Beam_".toUpperCase())) {
                return device;
            }
        }
        return null;
    }

    /**
     * Call this method to pair device
     *
     * @param device - {@link BluetoothDevice}
     */
    private void pairDevice(BluetoothDevice device) {
        try {
            Method m = device.getClass()
                    .getMethod("createBond", (Class[]) null);
            m.invoke(device, (Object[]) null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Rewrites the saved content id list without contentId, removing every copy: {5, 7, 5} with 5
     * gives {7}. Only the id array goes into the new DeviceContent that is saved, and nothing is
     * saved when preferences hold no content.
     */
    private void removeLocalId(long contentId) {
        DeviceContent deviceContent = sharedPrefManager.getDeviceContent();
        if (deviceContent == null) {
            return;
        }
        long[] files = deviceContent.getIds();
        Log.e(getClass().getSimpleName(), "input size: " + files.length);
        List<Long> ids = new ArrayList<>();
        for (long id : files) {
            if (contentId != id) {
                ids.add(id);
            }
        }
        Log.e(getClass().getSimpleName(), "input size after remove: " + ids.size());
        long[] newIds = new long[ids.size()];
        for (int i = 0; i < ids.size(); i++) {
            newIds[i] = ids.get(i);
        }
        deviceContent = new DeviceContent();
        deviceContent.setIds(newIds);
        Log.e(getClass().getSimpleName(), "ids after remove: " + newIds.length);
        sharedPrefManager.saveDeviceContentIds(deviceContent);
    }

    /**
     * Empty hook that subclasses can override to register pairingReceiver.
     */
    protected void initPairReceiver() {

    }

    /**
     * Empty hook that subclasses can override for bonding-state updates.
     */
    protected void initBondingReceiver() {

    }
}
