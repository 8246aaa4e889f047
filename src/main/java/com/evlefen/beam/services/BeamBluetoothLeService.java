/*
 * Implements the device protocol over Bluetooth LE GATT on top of BluetoothLeService, using its
 * adapter, GATT connection, receivers and helper write method. Clients bind and get this instance
 * through LocalBinder. Binding registers the pair and bonding receivers and creates the
 * SharedPrefManager that the serial-number fallback and battery gate read; unbinding unregisters
 * the receivers and closes. Settings getters and setters each look up a GATT service and
 * characteristic by UUID from Const, issue one asynchronous read or write, and log whether the
 * request was accepted. Content transfer, removal and reading pass a battery gate, then are queued
 * on the application's DataTransferManager along with this service, the GATT and the adapter.
 */
package com.evlefen.beam.services;

import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.util.Log;

import com.evlefen.beam.BeamApplication;
import com.evlefen.beam.api.data.source.local.SharedPrefManager;
import com.evlefen.beam.services.datatransfer.model.ContentLeaf;
import com.evlefen.beam.services.datatransfer.model.DataTransferSource;
import com.evlefen.beam.util.ArrayHelper;
import com.evlefen.beam.util.Const;

import java.util.List;
import java.util.UUID;

public class BeamBluetoothLeService extends BluetoothLeService implements BeamDeviceProtocol {


    private static final String TAG = BeamBluetoothLeService.class.getSimpleName();
    public static final String LOW_BATTERY_LVL = "LOW_BATTERY_LVL";
    public static final int BATTERY_PERSENT = 5;

    /**
     * One binder instance is created per service object and returned from every onBind, so all
     * bound clients reach the same service.
     */
    private final IBinder mBinder = new LocalBinder();

    /**
     * Lets in-process clients that bound to the service call its methods directly through
     * getService instead of going through IPC.
     */
    public class LocalBinder extends Binder {
        public BeamBluetoothLeService getService() {
            return BeamBluetoothLeService.this;
        }
    }

    /**
     * sharedPrefManager is created here rather than in a constructor, so getDeviceSerialNumber's
     * fallback and the battery check need a prior bind to have a non-null manager.
     */
    @Override
    public IBinder onBind(Intent intent) {
        initPairReceiver();
        initBondingReceiver();

        sharedPrefManager = new SharedPrefManager(this);
        return mBinder;
    }

    /**
     * Each receiver is unregistered only if it exists; close() then runs before the superclass
     * unbind handling.
     */
    @Override
    public boolean onUnbind(Intent intent) {
        if (broadcastReceiver != null) {
            unregisterReceiver(broadcastReceiver);
        }
        if (pairingReceiver != null)
            unregisterReceiver(pairingReceiver);
        close();
        return super.onUnbind(intent);
    }

    /**
     * Each getter follows the same sequence: check that the adapter and GATT exist, find the
     * settings service, then request a read of one characteristic. The read is asynchronous on
     * Android, and the value read from the device is delivered to the GATT callback rather than to
     * this method.
     */
    @Override
    public void getScreenBrightness() {
        if (mBluetoothAdapter == null || mBluetoothGatt == null) {
            Log.w(TAG, "BluetoothAdapter not initialized");
            return;
        }

        BluetoothGattService gattService = mBluetoothGatt.getService(UUID.fromString(Const.BEAM_SETTINGS_UUID));
        if (gattService == null) {
            Log.e(TAG, "Custom BLE Service not found");
            return;
        }

        BluetoothGattCharacteristic chars = gattService.getCharacteristic(UUID.fromString(Const.BRIGHTNESS_UUID));
        // A false return means the read request was not started; the method logs it and goes on to
        // the remaining steps anyway.
        if (!mBluetoothGatt.readCharacteristic(chars)) {
            Log.e(TAG, "Failed to read characteristic");
        }
        // getValue returns the value the characteristic object holds at this moment, before the
        // requested read has had a chance to complete.
        byte[] byteChar = chars.getValue();

        Log.i(getClass().getCanonicalName(), "LCD screen brightness");
    }

    @Override
    public void getAutoOff() {
        if (mBluetoothAdapter == null || mBluetoothGatt == null) {
            Log.w(TAG, "BluetoothAdapter not initialized");
            return;
        }

        BluetoothGattService gattService = mBluetoothGatt.getService(UUID.fromString(Const.BEAM_SETTINGS_UUID));
        if (gattService == null) {
            Log.e(TAG, "Custom BLE Service not found");
            return;
        }

        BluetoothGattCharacteristic chars = gattService.getCharacteristic(UUID.fromString(Const.AUTO_OFF_UUID));
        if (!mBluetoothGatt.readCharacteristic(chars)) {
            Log.e(TAG, "Failed to read characteristic");
        }
        byte[] byteChar = chars.getValue();

        Log.i(getClass().getCanonicalName(), "auto off value");
    }

    @Override
    public void getDimLevel() {
        if (mBluetoothAdapter == null || mBluetoothGatt == null) {
            Log.w(TAG, "BluetoothAdapter not initialized");
            return;
        }

        BluetoothGattService gattService = mBluetoothGatt.getService(UUID.fromString(Const.BEAM_SETTINGS_UUID));
        if (gattService == null) {
            Log.e(TAG, "Custom BLE Service not found");
            return;
        }

        BluetoothGattCharacteristic chars = gattService.getCharacteristic(UUID.fromString(Const.BUTTON_DIM_LEVEL_UUID));
        if (!mBluetoothGatt.readCharacteristic(chars)) {
            Log.e(TAG, "Failed to read characteristic");
        }
        byte[] byteChar = chars.getValue();

        Log.i(getClass().getCanonicalName(), "gettings dim level");
    }

    @Override
    public void getAutoDim() {
        if (mBluetoothAdapter == null || mBluetoothGatt == null) {
            Log.w(TAG, "BluetoothAdapter not initialized");
            return;
        }

        BluetoothGattService gattService = mBluetoothGatt.getService(UUID.fromString(Const.BEAM_SETTINGS_UUID));
        if (gattService == null) {
            Log.e(TAG, "Custom BLE Service not found");
            return;
        }

        BluetoothGattCharacteristic chars = gattService.getCharacteristic(UUID.fromString(Const.AUTO_DIM_UUID));
        if (!mBluetoothGatt.readCharacteristic(chars)) {
            Log.e(TAG, "Failed to read characteristic");
        }
        byte[] byteChar = chars.getValue();

        Log.i(getClass().getCanonicalName(), "getting auto dim");
    }

    @Override
    public void getAutoAdjust() {
        if (mBluetoothAdapter == null || mBluetoothGatt == null) {
            Log.w(TAG, "BluetoothAdapter not initialized");
            return;
        }

        BluetoothGattService gattService = mBluetoothGatt.getService(UUID.fromString(Const.BEAM_SETTINGS_UUID));
        if (gattService == null) {
            Log.e(TAG, "Custom BLE Service not found");
            return;
        }

        BluetoothGattCharacteristic chars = gattService.getCharacteristic(UUID.fromString(Const.AUTO_ADJUST_UUID));
        if (!mBluetoothGatt.readCharacteristic(chars)) {
            Log.e(TAG, "Failed to read characteristic");
        }
        byte[] byteChar = chars.getValue();

        Log.i(getClass().getCanonicalName(), "getting Auto adjust");
    }

    @Override
    public void getFreeSpace() {
        if (mBluetoothAdapter == null || mBluetoothGatt == null) {
            Log.w(TAG, "BluetoothAdapter not initialized");
            return;
        }

        BluetoothGattService gattService = mBluetoothGatt.getService(UUID.fromString(Const.BEAM_SETTINGS_UUID));
        if (gattService == null) {
            Log.e(TAG, "Custom BLE Service not found");
            return;
        }

        BluetoothGattCharacteristic chars = gattService.getCharacteristic(UUID.fromString(Const.FREE_SPACE_UUID));
        if (!mBluetoothGatt.readCharacteristic(chars)) {
            Log.e(TAG, "Failed to read characteristic");
        }

        byte[] byteChar = chars.getValue(); // TODO: Convert byte data

        Log.i(getClass().getCanonicalName(), "Auto adjust");
    }

    /**
     * Reads the characteristic at Const.CONFIG_ID_UUID in the settings service; like the other
     * getters, it logs a refused request and then continues.
     */
    @Override
    public void getLastWrittenDate() {
        if (mBluetoothAdapter == null || mBluetoothGatt == null) {
            Log.w(TAG, "BluetoothAdapter not initialized");
            return;
        }

        BluetoothGattService gattService = mBluetoothGatt.getService(UUID.fromString(Const.BEAM_SETTINGS_UUID));
        if (gattService == null) {
            Log.e(TAG, "Custom BLE Service not found");
            return;
        }

        BluetoothGattCharacteristic chars = gattService.getCharacteristic(UUID.fromString(Const.CONFIG_ID_UUID));
        if (!mBluetoothGatt.readCharacteristic(chars)) {
            Log.e(TAG, "Failed to read characteristic");
        }
        byte[] byteChar = chars.getValue();
    }

    /**
     * Unlike the other getters, this one uses the device info service and handles a missing
     * characteristic before reading.
     */
    @Override
    public void getDeviceSerialNumber() {
        if (mBluetoothAdapter == null || mBluetoothGatt == null) {
            Log.w(TAG, "BluetoothAdapter not initialized");
            return;
        }

        BluetoothGattService gattService = mBluetoothGatt.getService(UUID.fromString(Const.DEVICE_INFO_UUID));
        if (gattService == null) {
            Log.e(TAG, "Custom BLE Service not found");
            return;
        }

        BluetoothGattCharacteristic characteristic = gattService.getCharacteristic(UUID.fromString(Const.SERIAL_NUMBER_UUID));
        // When the characteristic is absent or the read is refused, a serial-number broadcast
        // carries the stored device name instead, so listeners still get a value. This path needs
        // sharedPrefManager, which is set in onBind.
        if (characteristic == null || !mBluetoothGatt.readCharacteristic(characteristic)) {
            Log.e(TAG, "Failed to read characteristic");
            final Intent intent = new Intent("android-er.ACTION_SERIAL_NUMBER");
            intent.putExtra("android-er.EXTRA_DATA", sharedPrefManager.getDeviceName());
            broadcastUpdate(intent);
        } else {
            // getStringValue(0) decodes the cached characteristic bytes as a string starting at
            // offset 0.
            String chars = characteristic.getStringValue(0);
            Log.i(getClass().getCanonicalName(), "get serial number");
        }
    }

    @Override
    public void getBatteryLevel() {
        if (mBluetoothAdapter == null || mBluetoothGatt == null) {
            Log.w(TAG, "BluetoothAdapter not initialized");
            return;
        }

        // The battery level is read from the battery service rather than the settings service.
        BluetoothGattService gattService = mBluetoothGatt.getService(UUID.fromString(Const.BATTERY_SERVICE_UUID));
        if (gattService == null) {
            Log.e(TAG, "Custom BLE Service not found");
            return;
        }

        BluetoothGattCharacteristic chars = gattService.getCharacteristic(UUID.fromString(Const.BATTERY_LEVEL_UUID));
        if (!mBluetoothGatt.readCharacteristic(chars)) {
            Log.e(TAG, "Failed to read characteristic");
        }
        // Notifications are enabled whether or not the read request succeeded, so later battery
        // changes can be pushed to the GATT callback without polling.
        this.setCharacteristicNotification(chars, true);


    }

    /**
     * PANIC METHODS
     */

    @Override
    public void changePanicEnable(boolean isEnable) {
        // Encodes true as 1 and false as 0 using ArrayHelper.toBytes with a size argument of 1,
        // then writes it through the inherited three-argument write helper.
        byte[] bytes = ArrayHelper.toBytes(isEnable ? 1 : 0, 1);
        writeCharacteristic(Const.BEAM_SETTINGS_UUID, Const.PANIC_ENABLE_UUID, bytes);
    }

    @Override
    public void changePanicConfirmFlash(boolean isEnable) {
        byte[] bytes = isEnable ? ArrayHelper.toBytes(1, 1) : ArrayHelper.toBytes(0, 1);
        // This write goes through the application's LE service instance and the panic button
        // service, not through this object directly.
        BeamApplication.getLeService().writeCharacteristic(Const.PANIC_BUTTON_SERVICE_UUID, Const.PANIC_FLASHING_UUID, bytes);
    }

    @Override
    public void sendPanicDelivered(boolean isEnable) {
        Log.d(TAG, "sendPanicDelivered: " + isEnable);
        // A delivered result is sent as 2 and a not-delivered result as 1; this method never sends
        // 0.
        byte[] bytes = isEnable ? ArrayHelper.toBytes(2, 1) : ArrayHelper.toBytes(1, 1);
        // When the application holds no LE service, nothing is written and the call is silently
        // dropped.
        if(BeamApplication.getLeService() != null)
            BeamApplication.getLeService().writeCharacteristic(Const.PANIC_BUTTON_SERVICE_UUID, Const.PANIC_DELIVERED_UUID, bytes);
    }

    /**
     * WRITE METHODS
     */

    @Override
    public void changeScreenBrightness(int valueToSet) {
        if (mBluetoothAdapter == null || mBluetoothGatt == null) {
            Log.w(TAG, "[ERROR] BluetoothAdapter not initialized");
            return;
        }

        BluetoothGattService gattService = mBluetoothGatt.getService(UUID.fromString(Const.BEAM_SETTINGS_UUID));
        if (gattService == null) {
            Log.e(TAG, "Custom BLE Service not found");
            return;
        }

        BluetoothGattCharacteristic characteristic = gattService.getCharacteristic(UUID.fromString(Const.BRIGHTNESS_UUID));
        // FORMAT_UINT8 keeps only the low 8 bits at offset 0. For example, 200 is sent as 0xC8,
        // while 300 would be sent as 44.
        characteristic.setValue(valueToSet, BluetoothGattCharacteristic.FORMAT_UINT8, 0);
        // The boolean only says whether the write was queued. Android runs one GATT operation at a
        // time, so the call returns false while another operation is pending, and the actual
        // outcome arrives in the callback.
        boolean writeStatusResult = mBluetoothGatt.writeCharacteristic(characteristic);
        Log.e(getClass().getCanonicalName(), "[WRITE STATUS] changeScreenBrightness : " + writeStatusResult);
    }

    @Override
    public void changeDimLevel(int value) {
        if (mBluetoothAdapter == null || mBluetoothGatt == null) {
            Log.w(TAG, "[ERROR] BluetoothAdapter not initialized");
            return;
        }
        BluetoothGattService gattService = mBluetoothGatt.getService(UUID.fromString(Const.BEAM_SETTINGS_UUID));
        if (gattService == null) {
            Log.e(TAG, "Custom BLE Service not found");
            return;
        }
        BluetoothGattCharacteristic characteristic = gattService.getCharacteristic(UUID.fromString(Const.BUTTON_DIM_LEVEL_UUID));
        // If the device lacks the dim level characteristic, the method returns silently without
        // logging.
        if (characteristic == null)
            return;
        characteristic.setValue(value, BluetoothGattCharacteristic.FORMAT_UINT8, 0);
        boolean writeStatusResult = mBluetoothGatt.writeCharacteristic(characteristic);
        Log.e(getClass().getCanonicalName(), "[WRITE STATUS] changeDimLevel : " + writeStatusResult);
    }


    @Override
    public void removeBeamFromDevice(long contentId) {
        Log.d(TAG, "removeBeamFromDevice: " + contentId);
        // The id is stored in the inherited field before the guards, so it is recorded even when
        // the method returns early without writing.
        this.contentIdForRemove = contentId;
        if (mBluetoothAdapter == null || mBluetoothGatt == null) {
            Log.w(TAG, "[ERROR] BluetoothAdapter not initialized");
            return;
        }

        BluetoothGattService gattService = mBluetoothGatt.getService(UUID.fromString(Const.STATIC_SERVICE_UUID));
        if (gattService == null) {
            Log.e(TAG, "Custom BLE Service not found");
            return;
        }

        BluetoothGattCharacteristic characteristic = gattService.getCharacteristic(UUID.fromString(Const.REMOVE_BEAM_UUID));
        // The 64-bit content id is serialized to 8 bytes by ArrayHelper.toBytes, and that helper
        // decides the byte order the device receives.
        characteristic.setValue(ArrayHelper.toBytes(contentId, 8));
        boolean writeStatusResult = mBluetoothGatt.writeCharacteristic(characteristic);
        Log.e(getClass().getCanonicalName(), "[WRITE STATUS] removeBeamFromDevice : " + writeStatusResult);
    }

    /**
     * Same removal flow as removeBeamFromDevice, but it targets the slideshow service and its
     * remove characteristic.
     */
    @Override
    public void removeSlideShowFromDevice(long contentId) {
        Log.d(TAG, "removeSlideShowFromDevice: " + contentId);
        this.contentIdForRemove = contentId;
        if (mBluetoothAdapter == null || mBluetoothGatt == null) {
            Log.w(TAG, "[ERROR] BluetoothAdapter not initialized");
            return;
        }

        BluetoothGattService gattService = mBluetoothGatt.getService(UUID.fromString(Const.SLIDE_SHOW_SERVICE_UUID));
        if (gattService == null) {
            Log.e(TAG, "Custom BLE Service not found");
            return;
        }

        BluetoothGattCharacteristic characteristic = gattService.getCharacteristic(UUID.fromString(Const.SLIDE_REMOVE_UUID));
        characteristic.setValue(ArrayHelper.toBytes(contentId, 8));
        boolean writeStatusResult = mBluetoothGatt.writeCharacteristic(characteristic);
        Log.e(getClass().getCanonicalName(), "[WRITE STATUS] removeSlideShowFromDevice : " + writeStatusResult);
    }

    /**
     * Same removal flow as removeBeamFromDevice, but it targets the GIF service and returns
     * silently if the delete characteristic is missing.
     */
    @Override
    public void removeGifFromDevice(long contentId) {
        Log.d(TAG, "removeGifFromDevice: " + contentId);
        this.contentIdForRemove = contentId;
        if (mBluetoothAdapter == null || mBluetoothGatt == null) {
            Log.w(TAG, "[ERROR] BluetoothAdapter not initialized");
            return;
        }

        BluetoothGattService gattService = mBluetoothGatt.getService(UUID.fromString(Const.GIF_SERVICE_UUID));
        if (gattService == null) {
            Log.e(TAG, "Custom BLE Service not found");
            return;
        }

        BluetoothGattCharacteristic characteristic = gattService.getCharacteristic(UUID.fromString(Const.DELETE_GIF_UUID));
        if (characteristic == null)
            return;

        characteristic.setValue(ArrayHelper.toBytes(contentId, 8));
        boolean writeStatusResult = mBluetoothGatt.writeCharacteristic(characteristic);
        Log.e(getClass().getCanonicalName(), "[WRITE STATUS] removeGifFromDevice : " + writeStatusResult);
    }

    @Override
    public void setAutoDim(int valueToSet) {
        if (mBluetoothAdapter == null || mBluetoothGatt == null) {
            Log.w(TAG, "[ERROR] BluetoothAdapter not initialized");
            return;
        }

        BluetoothGattService gattService = mBluetoothGatt.getService(UUID.fromString(Const.BEAM_SETTINGS_UUID));
        if (gattService == null) {
            Log.e(TAG, "Custom BLE Service not found");
            return;
        }

        BluetoothGattCharacteristic characteristic = gattService.getCharacteristic(UUID.fromString(Const.AUTO_DIM_UUID));
        if (characteristic == null)
            return;
        // FORMAT_UINT16 writes two bytes in little-endian order; for example, 600 (0x0258) is sent
        // as 0x58 then 0x02.
        characteristic.setValue(valueToSet, BluetoothGattCharacteristic.FORMAT_UINT16, 0);
        boolean writeStatusResult = mBluetoothGatt.writeCharacteristic(characteristic);
        Log.e(getClass().getCanonicalName(), "[WRITE STATUS] setAutoDim : " + writeStatusResult);
    }

    @Override
    public void setAutoOff(int valueToSet) {
        if (mBluetoothAdapter == null || mBluetoothGatt == null) {
            Log.w(TAG, "[ERROR] BluetoothAdapter not initialized");
            return;
        }

        BluetoothGattService gattService = mBluetoothGatt.getService(UUID.fromString(Const.BEAM_SETTINGS_UUID));
        if (gattService == null) {
            Log.e(TAG, "Custom BLE Service not found");
            return;
        }

        BluetoothGattCharacteristic characteristic = gattService.getCharacteristic(UUID.fromString(Const.AUTO_OFF_UUID));
        if (characteristic == null)
            return;
        // Auto-off also uses a 16-bit little-endian value, unlike brightness, dim level and
        // auto-adjust, which use one byte.
        characteristic.setValue(valueToSet, BluetoothGattCharacteristic.FORMAT_UINT16, 0);
        boolean writeStatusResult = mBluetoothGatt.writeCharacteristic(characteristic);
        Log.e(getClass().getCanonicalName(), "[WRITE STATUS] setAutoOff : " + writeStatusResult);
    }

    @Override
    public void setAutoAdjust(int valueToSet) {
        if (mBluetoothAdapter == null || mBluetoothGatt == null) {
            Log.w(TAG, "[ERROR] BluetoothAdapter not initialized");
            return;
        }

        BluetoothGattService gattService = mBluetoothGatt.getService(UUID.fromString(Const.BEAM_SETTINGS_UUID));
        if (gattService == null) {
            Log.e(TAG, "Custom BLE Service not found");
            return;
        }

        BluetoothGattCharacteristic characteristic = gattService.getCharacteristic(UUID.fromString(Const.AUTO_ADJUST_UUID));
        if (characteristic == null)
            return;
        // Auto-adjust is written as a single unsigned byte, so only values 0–255 arrive unchanged.
        characteristic.setValue(valueToSet, BluetoothGattCharacteristic.FORMAT_UINT8, 0);
        boolean writeStatusResult = mBluetoothGatt.writeCharacteristic(characteristic);
        Log.e(getClass().getCanonicalName(), "[WRITE STATUS] setAutoAdjust : " + writeStatusResult);
    }

    @Override
    public void bondReset() {
        // Writes the fixed one-byte value 0xbd to the bond reset characteristic through the
        // inherited helper.
        writeCharacteristic(Const.BEAM_SETTINGS_UUID, Const.BOND_RESET_UUID, ArrayHelper.toBytes(0xbd, 1));
    }

    @Override
    public void transferContent(ContentLeaf contentLeaf) {
        // The battery gate runs first; a null leaf returns early before the manager is touched.
        if (isNotBatteryEnough(contentLeaf))
            return;
        // The shared manager is given this service as its context and the current GATT and adapter
        // on every call, so it always queues against the live connection.
        BeamApplication.getInstance().getDataTransferManager()
                .setContext(this)
                .setGattAndAdapter(mBluetoothGatt, mBluetoothAdapter)
                .transferContentAsQueue(contentLeaf);
    }

    @Override
    public void transferContent(List<ContentLeaf> contentLeaves) {
        if (isNotBatteryEnough(contentLeaves))
            return;
        // Each leaf is queued separately, and the manager is reconfigured on every iteration. Only
        // the first leaf was checked by the battery gate.
        for (ContentLeaf c : contentLeaves) {
            BeamApplication.getInstance().getDataTransferManager()
                    .setContext(this)
                    .setGattAndAdapter(mBluetoothGatt, mBluetoothAdapter)
                    .transferContentAsQueue(c);
        }
    }

    @Override
    public void removeContent(ContentLeaf contentLeaf) {
        if (isNotBatteryEnough(contentLeaf))
            return;
        // Removal uses the same configure-then-queue sequence as transfer, but it calls
        // removeContentAsQueue.
        BeamApplication.getInstance().getDataTransferManager()
                .setContext(this)
                .setGattAndAdapter(mBluetoothGatt, mBluetoothAdapter)
                .removeContentAsQueue(contentLeaf);
    }

    @Override
    public void removeContent(List<ContentLeaf> contentLeaves) {
        if (isNotBatteryEnough(contentLeaves))
            return;
        for (ContentLeaf c : contentLeaves) {
            BeamApplication.getInstance().getDataTransferManager()
                    .setContext(this)
                    .setGattAndAdapter(mBluetoothGatt, mBluetoothAdapter)
                    .removeContentAsQueue(c);
        }
    }

    @Override
    public void readDeviceContent(boolean isWithDate) {
        // isWithDate is used only by the battery gate and is not passed on to
        // readDeviceContentAsQueue.
        if (isNotBatteryEnough(isWithDate))
            return;
        BeamApplication.getInstance().getDataTransferManager()
                .setContext(this)
                .setGattAndAdapter(mBluetoothGatt, mBluetoothAdapter)
                .readDeviceContentAsQueue();
    }

    /**
     * A null or empty list counts as not enough battery and blocks the operation. Otherwise only
     * the first element decides; for example, a list starting with a CAMPAIGN leaf is judged by
     * that leaf alone.
     */
    private boolean isNotBatteryEnough(List<ContentLeaf> contentLeaf) {
        return contentLeaf == null || contentLeaf.size() == 0 || isNotBatteryEnough(contentLeaf.get(0));
    }

    /**
     * A null leaf blocks the operation. Otherwise the flag passed on is true when the transfer
     * source is null or anything other than CAMPAIGN.
     */
    private boolean isNotBatteryEnough(ContentLeaf contentLeaf) {
        if (contentLeaf == null)
            return true;
        return isNotBatteryEnough(contentLeaf.getTransferSource() == null
                || contentLeaf.getTransferSource() != DataTransferSource.CAMPAIGN);
    }

    /**
     * The stored battery level is fetched but its result is not used, and the method returns false
     * for any flag. So null or empty input is the only thing the gate stops.
     */
    private boolean isNotBatteryEnough(boolean isWithDate) {
        sharedPrefManager.getBatteryLvl();
        return false;
    }
}
