/*
 * Runs Android Bluetooth LE scanning through one shared instance and reports every outcome through
 * a BeamBleCallback. Callers set the context with with() and the callback with
 * setBeamBleCallback() before init() or attemptScan(), since both dereference these fields. On
 * Lollipop and later, scans use BluetoothLeScanner with scanCallback. Earlier versions use the
 * adapter's leScanCallback. Both paths pass each device and its signal strength to the callback.
 * Starting a scan posts a runnable on a Handler that, after SCAN_PERIOD, stops the scan and
 * reports onScanTimeOut. The adapter, scanner, scanning flag and callback are fields shared by all
 * of these paths.
 */
package com.evlefen.beam.managers;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;

import com.evlefen.beam.util.BluetoothUtils;

import java.util.ArrayList;
import java.util.List;

public class BeamBleManager {

    private static final String TAG = BeamBleManager.class.getSimpleName();

    private BluetoothAdapter mBluetoothAdapter;

    private BluetoothLeScanner mBluetoothLeScanner;

    /**
     * Runs the timeout runnable. It is created in the field initializer, so it binds to the looper
     * of the thread that constructs the instance.
     */
    private Handler mHandler = new Handler();
    /**
     * Set when a scan starts and cleared by the timeout or by startScanForDevices(false). A direct
     * call to stopScanning() leaves it unchanged.
     */
    private boolean isScanning;
    private boolean isBluetoothEnabled;

    /**
     * Scan timeout in milliseconds: 180000 ms is 3 minutes.
     */
    private static final long SCAN_PERIOD = 180000;
    /**
     * Request code for the enable-Bluetooth prompt, which onActivityResult compares against.
     */
    private static final int RQS_ENABLE_BLUETOOTH = 1;

    /**
     * Created on the first getInstance() call and shared from then on, so the context and callback
     * set by one caller apply to every caller.
     */
    private static BeamBleManager instance;
    private Context context;

    private BeamBleCallback beamBleCallback;
    /**
     * Posted by startScanForDevices(true) and fired after SCAN_PERIOD. It stops the scan, tells
     * the callback the scan timed out, then clears the scanning flag.
     */
    private Runnable runnable = new Runnable() {
        public void run() {
            Log.d(TAG, " stop scan runnable");
            stopScanning();
            beamBleCallback.onScanTimeOut();
            isScanning = false;
        }
    };

    public boolean isScanning() {
        return isScanning;
    }


    public static BeamBleManager getInstance() {
        if (instance == null) {
            instance = new BeamBleManager();
        }
        return instance;
    }

    /**
     * Stores the context used for system services. checkIfBluetoothIsEnabled also casts it to
     * AppCompatActivity. Returns this so init() can be chained.
     */
    public BeamBleManager with(@NonNull final Context context) {
        this.context = context;
        return this;
    }

    public void setBeamBleCallback(@NonNull final BeamBleCallback beamBleCallback) {
        this.beamBleCallback = beamBleCallback;
    }

    /**
     * Reports onBleNotSupported but does not stop there: it still fetches the adapter and, on
     * Lollipop and later, the LE scanner. A null adapter then also reports
     * onBluetoothNotSupported, so one call can produce both callbacks.
     */
    public BeamBleManager init() {
        Log.d(TAG, "init");
        if (!context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)) {
            beamBleCallback.onBleNotSupported();
        }
        getBluetoothAdapter();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && mBluetoothAdapter != null) {
            getLeScanner();
        }

        if (mBluetoothAdapter == null) {
            beamBleCallback.onBluetoothNotSupported();
        }

        return this;
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private void getLeScanner() {
        Log.d(TAG, "getLeScanner");
        // Fetched only once; later calls keep the first scanner.
        if (mBluetoothLeScanner == null) {
            mBluetoothLeScanner = mBluetoothAdapter.getBluetoothLeScanner();
        }
    }

    /**
     * When an adapter exists and is off, opens the system enable prompt and returns true. The
     * user's answer returns to the activity with RQS_ENABLE_BLUETOOTH, which it can pass to this
     * class's onActivityResult. A missing adapter, or one that is already on, returns false and
     * shows no prompt.
     */
    public boolean checkIfBluetoothIsEnabled() {
        Log.d(TAG, "checkIfBluetoothIsEnabled");
        if (mBluetoothAdapter != null && !mBluetoothAdapter.isEnabled()) {
            Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            ((AppCompatActivity) context).startActivityForResult(enableBtIntent, RQS_ENABLE_BLUETOOTH);


            setBluetoothEnabled(true);
            return true;
        }

        setBluetoothEnabled(false);
        return false;
    }

    private void getBluetoothAdapter() {
        Log.d(TAG, "getBluetoothAdapter");
        // If the system returns no BluetoothManager, mBluetoothAdapter keeps its earlier value.
        BluetoothManager bluetoothManager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        if (bluetoothManager != null) {
            mBluetoothAdapter = bluetoothManager.getAdapter();
        }
    }


    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d(TAG, "onActivityResult");
        // Only a cancelled enable request is ignored. Every other pair of codes, even an unrelated
        // request code, reports onBluetoothEnabled. For example, requestCode 1 with RESULT_OK
        // reports enabled, while requestCode 1 with RESULT_CANCELED does nothing.
        if (requestCode == RQS_ENABLE_BLUETOOTH && resultCode == Activity.RESULT_CANCELED) {
            // do nothing
        } else {
            beamBleCallback.onBluetoothEnabled();
        }
    }

    /**
     * Refreshes the adapter and stops any running scan before calling
     * BluetoothUtils.resetBluetoothAdapter. The new scan starts only inside the callback passed to
     * it.
     */
    public void attemptScan () {
        Log.d(TAG, "attemptScan");
        getBluetoothAdapter();
        stopScanning();

        BluetoothUtils.resetBluetoothAdapter(context, adapter -> {
            // The lambda reads the mBluetoothAdapter field, not its adapter argument.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && mBluetoothAdapter != null) {
                getLeScanner();
            }

            if (mBluetoothAdapter == null) {
                beamBleCallback.onBluetoothNotSupported();
            } else {
                startScanForDevices(true);
            }
        });
    }

    /**
     * True posts the timeout and starts scanning. False stops the scan and clears the flag but
     * leaves any posted timeout in place; removeHandlerCallback cancels that.
     */
    public void startScanForDevices(final boolean enable) {
        Log.d(TAG, "startScanForDevices");
        if (enable) {
            // Any pending copy of the runnable is removed before a new one is posted, and
            // removeCallbacks clears it.
            mHandler.removeCallbacks(runnable);
            mHandler.postDelayed(runnable, SCAN_PERIOD);

            startScanning();
            isScanning = true;
        } else {
            stopScanning();
            isScanning = false;
        }

    }

    /**
     * On Lollipop and later this needs mBluetoothLeScanner, which init() or attemptScan() sets.
     */
    private void startScanning() {

        Log.i(TAG, "[START SCANNING] wait...");

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Log.e(getClass().getSimpleName(), "startScan...");
            // An empty filter list applies no filtering, so every advertisement the scanner sees
            // is reported.
            List<ScanFilter> filters = new ArrayList<>();

            ScanSettings.Builder scanSettingsBuilder = new ScanSettings.Builder()
                    .setScanMode(ScanSettings.SCAN_MODE_BALANCED);

            // From API level O the settings also limit results to legacy advertisements, allow
            // every supported PHY and ask for a callback on every match.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                scanSettingsBuilder.setLegacy(true)
                        .setPhy(ScanSettings.PHY_LE_ALL_SUPPORTED)
                        .setCallbackType(ScanSettings.CALLBACK_TYPE_ALL_MATCHES);
            }
            ScanSettings scanSettings = scanSettingsBuilder.build();

            mBluetoothLeScanner.startScan(filters, scanSettings, scanCallback);
        } else {
            Log.e(getClass().getSimpleName(), "startLeScan...");
            mBluetoothAdapter.startLeScan(leScanCallback);
        }
    }




    /**
     * On Lollipop and later the stop call is skipped when there is no scanner or the adapter is
     * not STATE_ON, so calling this before any scan has started does nothing on that path.
     */
    public void stopScanning() {
        Log.i(TAG, "[STOP SCANNING] done...");
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            Log.e(getClass().getSimpleName(), "stopLeScan...");
            mBluetoothAdapter.stopLeScan(leScanCallback);
        } else {
            Log.e(getClass().getSimpleName(), "stopScan...");
            if (mBluetoothLeScanner != null && scanCallback != null && mBluetoothAdapter.getState() == BluetoothAdapter.STATE_ON) {
                mBluetoothLeScanner.stopScan(scanCallback);
            }
        }
    }


    public void setBluetoothEnabled(boolean bluetoothEnabled) {
        isBluetoothEnabled = bluetoothEnabled;
    }

    /**
     * Cancels the pending scan timeout without stopping the scan itself.
     */
    public void removeHandlerCallback() {
        mHandler.removeCallbacks(runnable);
    }

    /**
     * Receives every result from this class. The manager calls whichever instance was set last.
     */
    public interface BeamBleCallback {
        void onBleNotSupported();
        void onBluetoothEnabled ();
        void onBluetoothNotSupported();
        void onDeviceFound(@NonNull final BluetoothDevice device, final int rssi);
        void onDevicesBatchFound(@NonNull final List<BluetoothDevice> deviceList, @NonNull final List<Integer> rssiList);
        void onScanFailed();
        void onScanTimeOut();
    }
    /**
     * Pre-Lollipop path: each advertisement reports its device and RSSI, and the raw scan record
     * is not used.
     */
    private BluetoothAdapter.LeScanCallback leScanCallback = new BluetoothAdapter.LeScanCallback() {
        @Override
        public void onLeScan(final BluetoothDevice device, int rssi, byte[] scanRecord) {
            Log.d(TAG, "onLeScan");

            beamBleCallback.onDeviceFound(device, rssi);
            Log.i(getClass().getCanonicalName(), "[DEVICE LE SCANNING] device: " + device.getAddress());
        }
    };

    /**
     * Lollipop-and-later path. The same instance is passed to both startScan and stopScan, so
     * stopScan ends the scan that startScan began.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private ScanCallback scanCallback = new ScanCallback() {

        @Override
        public void onScanResult(int callbackType, ScanResult result) {
            super.onScanResult(callbackType, result);
            Log.e(TAG, "[SCAN RESULT] scanCallback result: " + result.getDevice().getName());

            beamBleCallback.onDeviceFound(result.getDevice(), result.getRssi());
        }

        @Override
        public void onBatchScanResults(List<ScanResult> results) {
            super.onBatchScanResults(results);

            List<BluetoothDevice> deviceList = new ArrayList<>(0);
            List<Integer> rssiList = new ArrayList<>(0);
            for (ScanResult result : results) {

                       deviceList.add(result.getDevice());
                       rssiList.add(result.getRssi());
                Log.e(TAG, "[BATCH SCAN RESULT] result: " + result.getDevice().getName());
            }

            beamBleCallback.onDevicesBatchFound(deviceList, rssiList);

        }

        @Override
        public void onScanFailed(int errorCode) {
            super.onScanFailed(errorCode);
            Log.e(TAG, "[SCAN ERROR] error code: " + errorCode);
            beamBleCallback.onScanFailed();
        }
    };
}
