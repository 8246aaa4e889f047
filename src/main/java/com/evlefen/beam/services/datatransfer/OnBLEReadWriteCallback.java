/*
 * Receives a read or written characteristic together with its GATT status, or an integer failure
 * reason.
 */
package com.evlefen.beam.services.datatransfer;

import android.bluetooth.BluetoothGattCharacteristic;

public interface OnBLEReadWriteCallback {
    void onReadWrite(BluetoothGattCharacteristic characteristic, int status);

    void onFailure(int errorReasonId);
}
