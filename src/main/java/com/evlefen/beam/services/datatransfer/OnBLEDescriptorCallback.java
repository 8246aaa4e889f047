/*
 * Receives a descriptor together with its GATT status, or an integer failure reason.
 */
package com.evlefen.beam.services.datatransfer;

import android.bluetooth.BluetoothGattDescriptor;

public interface OnBLEDescriptorCallback {
    void onReceived(BluetoothGattDescriptor descriptor, int status);

    void onFailure(int errorReasonId);
}
