/*
 * Resets the Bluetooth adapter in two polled phases on the main looper. If the adapter is on, it
 * is disabled and polled every 100 ms until it reads off or the step times out. It is then enabled
 * and polled the same way before the callback runs with the adapter. When the system has no
 * adapter, the callback receives null.
 */
package com.evlefen.beam.util;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;

/**
 * Turns the Bluetooth adapter off and on again, then hands it to the callback on the main thread.
 */
public class BluetoothUtils {

    private static final long POLL_INTERVAL_MS = 100;
    private static final long STEP_TIMEOUT_MS = 5000;

    public interface ResetCallback {
        void onReset(@Nullable BluetoothAdapter adapter);
    }

    public static void resetBluetoothAdapter(Context context, final ResetCallback callback) {
        final Handler handler = new Handler(Looper.getMainLooper());
        BluetoothManager bluetoothManager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        final BluetoothAdapter adapter = bluetoothManager != null ? bluetoothManager.getAdapter() : null;
        if (adapter == null) {
            // The callback is posted rather than called directly, so it always runs later on the
            // main thread, even on this early exit.
            handler.post(() -> callback.onReset(null));
            return;
        }
        final Runnable enable = () -> {
            // If the adapter is already on, or enable() is refused, the callback runs at once
            // without waiting.
            if (adapter.isEnabled() || !adapter.enable()) {
                callback.onReset(adapter);
            } else {
                waitForState(handler, adapter, true, STEP_TIMEOUT_MS, () -> callback.onReset(adapter));
            }
        };
        // If the adapter is off, or disable() is refused, the off phase is skipped and enabling is
        // posted directly.
        if (adapter.isEnabled() && adapter.disable()) {
            waitForState(handler, adapter, false, STEP_TIMEOUT_MS, enable);
        } else {
            handler.post(enable);
        }
    }

    private static void waitForState(final Handler handler, final BluetoothAdapter adapter, final boolean enabled,
                                     final long timeLeft, final Runnable next) {
        // Each step allows at most 5000 / 100 = 50 polls and then moves on regardless of state, so
        // the callback cannot assume the adapter ended up enabled.
        if (adapter.isEnabled() == enabled || timeLeft <= 0) {
            handler.post(next);
        } else {
            handler.postDelayed(() -> waitForState(handler, adapter, enabled, timeLeft - POLL_INTERVAL_MS, next),
                    POLL_INTERVAL_MS);
        }
    }
}
