/*
 * Lists nearby Bluetooth LE devices whose names contain "BEAM_" in any letter case, lets the user
 * pick one, connects to it through the application's LE service and, once connected, asks for a
 * name and has the presenter create the device. Scan results from the BeamBleManager callback
 * become BeamDevice objects handed to the presenter. The view methods of the contract at the
 * bottom add rows, connect, show progress or errors and finish the screen. Connection outcomes
 * arrive as broadcasts that are registered in onResume and removed in onPause. The presenter is
 * used without a null check in onViewReady and onStart, so injection must come first.
 */
package com.evlefen.beam.presentation.settings.pairDevice.view;

import android.app.Activity;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.util.Log;

import butterknife.BindView;
import butterknife.OnClick;

import com.evlefen.beam.BeamApplication;
import com.evlefen.beam.R;
import com.evlefen.beam.api.api.model.Device;
import com.evlefen.beam.api.data.source.local.SharedPrefManager;
import com.evlefen.beam.api.data.source.remote.DataApiClient;
import com.evlefen.beam.eventBus.AppBus;
import com.evlefen.beam.eventBus.events.ConnectToBeamDevice;
import com.evlefen.beam.managers.BeamBleManager;
import com.evlefen.beam.presentation.AbsLocationActivity;
import com.evlefen.beam.presentation.SuccessDialog;
import com.evlefen.beam.presentation.WarningDialog;
import com.evlefen.beam.presentation.authentication.data.source.AuthRepositoryImpl;
import com.evlefen.beam.presentation.di.DaggerViewComponent;
import com.evlefen.beam.presentation.di.ViewModule;
import com.evlefen.beam.presentation.settings.pairDevice.PairDeviceContract;
import com.evlefen.beam.presentation.settings.pairDevice.data.BeamDevice;
import com.evlefen.beam.util.Validator;
import com.evlefen.beam.util.Const;

import java.util.List;

import javax.inject.Inject;

import retrofit2.Retrofit;

public class PairDeviceActivity extends AbsLocationActivity implements PairDeviceContract.View {
    public static final int DEVICE_CONNECTED_CODE = 1;
    /**
     * Request code for the system pairing screen opened by startBluetoothPairing; onActivityResult
     * matches results against it.
     */
    private static final int REQUEST_BT_PAIRING = 3;
    @BindView(R.id.rcv_beam_devices)
    RecyclerView devicesRecyclerView;

    private boolean settingsResult = false;

    @Inject
    PairDeviceContract.Presenter presenter;

    /**
     * Both stay null until onViewReady. beamBleManager also stays null when BeamBleManager.with
     * returns null, which is why every use is null-checked.
     */
    private @Nullable BeamDevicesAdapter beamDevicesAdapter;
    private @Nullable BeamBleManager beamBleManager;

    /**
     * Holds the naming dialog opened by the services-discovered broadcast, so repeated broadcasts
     * reuse one dialog instead of stacking new ones.
     */
    private NameYourBeamDialog nameYourBeamDialog = null;

    /**
     * The caller gets RESULT_OK back through renderDeviceCreated once a device has been created.
     */
    public static void launchForResult(@NonNull AppCompatActivity activityContext, int requestCode) {
        activityContext.startActivityForResult(new Intent(activityContext, PairDeviceActivity.class), requestCode);
    }

    @Override
    public int onRequestLayout() {
        return R.layout.activity_pair_device;
    }

    @Override
    protected void onViewReady() {
        // The reconnection flag stays off while this screen is open; onDestroy sets it back to
        // true.
        SharedPrefManager.getInstance(this).setReconnectionFlag(false);
        // The adapter is built before the BLE manager, because the scan callbacks registered there
        // read beamDevicesAdapter.
        initAdapter();
        initBeamManager();

        Retrofit retrofit = DataApiClient.getRetrofit(AuthRepositoryImpl.getSingleton(this), this, true);
        // Gives the presenter a Retrofit client built from the shared auth repository.
        presenter.setRetrofit(retrofit);
    }

    @Override
    protected void onInitializeInjection() {
        DaggerViewComponent
                .builder()
                .applicationComponent(getApplicationComponent())
                .viewModule(new ViewModule(this))
                .build()
                .inject(this);
    }

    @OnClick(R.id.img_back)
    void backClick() {
        if (presenter != null) {
            // The presenter decides what closing means; here that ends in close() through the
            // contract.
            presenter.closeClick();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Only broadcasts whose sender holds Const.BROADCAST_PERMISSION are delivered to these
        // receivers.
        IntentFilter connectionIntentFilter = new IntentFilter();
        connectionIntentFilter.addAction("android-er.ACTION_GATT_CONNECTED");
        connectionIntentFilter.addAction("android-er.ACTION_GATT_DISCONNECTED");
        connectionIntentFilter.addAction("android-er.ACTION_GATT_SERVICES_DISCOVERED");
        connectionIntentFilter.addAction("ACTION_BONDING_REJECTED");
        // Because registration lasts only from onResume to onPause, broadcasts sent while the
        // screen is paused are not seen.
        registerReceiver(beamDeviceConnectionReceiver, connectionIntentFilter, Const.BROADCAST_PERMISSION, null);

        IntentFilter serialNumberIntentFilter = new IntentFilter();
        serialNumberIntentFilter.addAction("android-er.ACTION_SERIAL_NUMBER");
        registerReceiver(deviceSettingsReceiver, serialNumberIntentFilter, Const.BROADCAST_PERMISSION, null);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // This must mirror onResume exactly: unregistering a receiver that is not registered
        // throws IllegalArgumentException.
        unregisterReceiver(beamDeviceConnectionReceiver);
        unregisterReceiver(deviceSettingsReceiver);
    }

    @Override
    public void onDestroy() {
        // Cleanup restores the reconnection flag, dismisses the progress dialog, stops the
        // presenter and then stops scanning via close(), all only if the presenter was injected.
        if (presenter != null) {
            SharedPrefManager.getInstance(PairDeviceActivity.this).setReconnectionFlag(true);
            hideDialog();
            presenter.onStop();
            close();
        }
        super.onDestroy();
    }

    /**
     * Services discovered means the link is usable, so the progress dialog gives way to the naming
     * dialog. A disconnect shows an error whose dismissal restarts the scan. A rejected bond shows
     * the same error with no follow-up.
     */
    private BroadcastReceiver beamDeviceConnectionReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equalsIgnoreCase("android-er.ACTION_GATT_SERVICES_DISCOVERED")) {
                Log.d(getClass().getSimpleName(), "LeService ACTION_GATT_SERVICES_DISCOVERED");
                hideDialog();

                // The dialog is only built when none is pending, so a repeated broadcast reuses
                // the existing one.
                if (nameYourBeamDialog == null) {
                    nameYourBeamDialog = new NameYourBeamDialog(PairDeviceActivity.this, name -> {
                        if (presenter != null) {
                            presenter.createDevice(name);
                        }
                        // Clearing the field after a name is submitted lets the next
                        // services-discovered broadcast build a fresh dialog.
                        nameYourBeamDialog = null;
                    });
                }

                // Guards against calling show on a dialog that is already visible.
                if (!nameYourBeamDialog.isShowing()) {
                    nameYourBeamDialog.show();
                }
            } else if (intent.getAction().equalsIgnoreCase("android-er.ACTION_GATT_DISCONNECTED")) {
                hideDialog();
                Log.d(getClass().getSimpleName(), "LeService ACTION_GATT_DISCONNECTED");

                Log.e(getClass().getCanonicalName(), "[ERROR] can not connect to beam device");

                // Dismissing this message starts a new scan so the user can try another device.
                new SuccessDialog(PairDeviceActivity.this, getResources().getString(R.string.cannot_create_bonding), () -> {
                    if( beamBleManager != null)
                        beamBleManager.attemptScan();
                }).show();

            } else if (intent.getAction().equalsIgnoreCase("ACTION_BONDING_REJECTED")) {
                hideDialog();
                Log.d(getClass().getSimpleName(), "LeService ACTION_BONDING_REJECTED");
                new SuccessDialog(PairDeviceActivity.this, getResources().getString(R.string.cannot_create_bonding), () -> { })
                        .show();
            }
        }
    };

    /**
     * A serial-number broadcast opens its own naming dialog, held in a local variable rather than
     * the field, so the isShowing guard in the connection receiver does not cover it.
     */
    private BroadcastReceiver deviceSettingsReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equalsIgnoreCase("android-er.ACTION_SERIAL_NUMBER")) {
                Log.d("TEST", "ACTION_SERIAL_NUMBER");
                Log.i(getClass().getCanonicalName(), "[SUCCESS] connected to beam device");
                intent.getExtras().getString("android-er.EXTRA_DATA");

                NameYourBeamDialog nameYourBeamDialog = new NameYourBeamDialog(PairDeviceActivity.this, name -> {
                    if (presenter != null) {
                        presenter.createDevice(name);
                    }
                });
                nameYourBeamDialog.show();
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Every result goes to the BLE manager first, before this activity checks its own pairing
        // request code.
        if (beamBleManager != null) {
            beamBleManager.onActivityResult(requestCode, resultCode, data);
        }

        switch (requestCode) {
            case REQUEST_BT_PAIRING:
                if (resultCode == Activity.RESULT_OK) {
                    Log.d("XXX", "Let#s pair!!!!");
                }
            break;
        }
}

    @Override
    protected void onStart() {
        super.onStart();
        // Called on every start, so returning to the screen asks the presenter to check location
        // and scan again.
        presenter.locationAllowed();
    }

    private void initAdapter() {
        // The cast below relies on RecyclerView's default item animator, which extends
        // SimpleItemAnimator; disabling change animations stops rows flashing when an item
        // changes.
        devicesRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        ((SimpleItemAnimator) devicesRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        // On a row tap, scanning stops first and then the presenter handles the selection.
        beamDevicesAdapter = new BeamDevicesAdapter(device -> {
           if (beamBleManager != null) {
                beamBleManager.stopScanning();
            }
            if (presenter != null) {
                presenter.deviceSelected(device);
            }
        });
        devicesRecyclerView.setAdapter(beamDevicesAdapter);
    }

    private void startBluetoothPairing(BluetoothDevice mDevice){
        // Asks the system to show its pairing screen for this device with the passkey-confirmation
        // variant; any result returns under REQUEST_BT_PAIRING.
        Intent intent = new Intent(BluetoothDevice.ACTION_PAIRING_REQUEST);
        intent.putExtra(BluetoothDevice.EXTRA_DEVICE, mDevice);
        intent.putExtra(BluetoothDevice.EXTRA_PAIRING_VARIANT,
                BluetoothDevice.PAIRING_VARIANT_PASSKEY_CONFIRMATION);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivityForResult(intent, REQUEST_BT_PAIRING);
    }

    private void initBeamManager() {
        beamBleManager = BeamBleManager
                .getInstance()
                .with(this);

        // When with(this) returns null, no callback is set and init is skipped.
        if (beamBleManager == null) {
            return;
        }

        beamBleManager.setBeamBleCallback(new BeamBleManager.BeamBleCallback() {
            @RequiresApi(api = Build.VERSION_CODES.KITKAT)
            @Override
            public void onBluetoothEnabled() {

            }

            @Override
            public void onDeviceFound(@NonNull BluetoothDevice device, int rssi) {
                Log.e(getClass().getCanonicalName(), "[NEW DEVICE FOUND] device found: " + device.getName() + " mac: " + device.getAddress());

                // Only devices that have a name passing Validator.isStringValid and containing
                // "BEAM_" in any case are kept. For example "beam_12" matches and "Beam-12" does
                // not.
                if (presenter != null && Validator.isStringValid(device.getName()) && device.getName().toUpperCase().contains("Beam_".toUpperCase())) {
                    BeamDevice beamDevice = new BeamDevice();
                    Device deviceModel = new Device();
                    deviceModel.setMacAddress(device.getAddress());
                    deviceModel.setName(device.getName());
                    deviceModel.setRssi(rssi);
                    beamDevice.setDevice(deviceModel);
                    presenter.deviceFound(beamDevice);
                }
            }

            @Override
            public void onBleNotSupported() {
                Log.e(getClass().getCanonicalName(), "[NOT SUPPORTED] BLE not supported");
            }

            @Override
            public void onDevicesBatchFound(@NonNull List<BluetoothDevice> devices, @NonNull List<Integer> rssiValues) {
                Log.i(getClass().getCanonicalName(), "[DEVICES FOUND] devices found: " + devices.toString());

                // devices and rssiValues are parallel lists read at the same index, so rssiValues
                // must be at least as long as devices; a null RSSI is stored as 0.
                for (int index = 0; index < devices.size(); index++) {
                    BluetoothDevice bluetoothDevice = devices.get(index);

                    if (presenter != null && Validator.isStringValid(bluetoothDevice.getName()) && bluetoothDevice.getName().toUpperCase().contains("Beam_".toUpperCase())) {

                        BeamDevice device = new BeamDevice();
                        Device deviceModel = new Device();
                        deviceModel.setMacAddress(bluetoothDevice.getAddress());
                        deviceModel.setName(bluetoothDevice.getName());
                        deviceModel.setRssi(rssiValues.get(index) != null ? rssiValues.get(index) : 0);
                        device.setDevice(deviceModel);
                        presenter.deviceFound(device);
                    }
                }
            }

            @Override
            public void onScanTimeOut() {
                // The warning appears only when nothing has been found and the activity is still
                // alive, which keeps the dialog fragment off a finishing or destroyed activity.
                if (beamDevicesAdapter != null && beamDevicesAdapter.getItemCount() == 0
                        && presenter != null
                        && !isFinishing()
                        && !isDestroyed()
                        && !isRestricted()) {

                    WarningDialog
                            .newInstance(getResources().getString(R.string.request_timed_out))
                            .show(getSupportFragmentManager(), null);

                    Log.e(getClass().getCanonicalName(), "[TIME OUT] scan time out");

                   // The scan restarts after each warning, so timeouts repeat until a device shows
                   // up or the screen closes.
                   if (beamBleManager != null) {
                        beamBleManager.attemptScan();
                    }
                }
            }

            @Override
            public void onScanFailed() {
                Log.e(getClass().getCanonicalName(), "[FAILED] scan failed");
            }

            @Override
            public void onBluetoothNotSupported() {
                Log.e(getClass().getCanonicalName(), "[NOT SUPPORTED] bluetooth not supported");
            }
        });
        // init runs only after the callback is set, so its results have somewhere to go.
        beamBleManager.init();
    }


    @Override
    public void deviceFound(@NonNull BeamDevice device) {
        if (beamDevicesAdapter != null) {
            beamDevicesAdapter.addDevice(device);
        }
    }

    @Override
    public void deviceSelected(@NonNull BeamDevice device) {
        Log.d("TEST", "deviceSelected");
        // Connecting is asynchronous; its outcome comes back through beamDeviceConnectionReceiver.
        // Nothing happens if the application has no LE service.
        if(BeamApplication.getLeService() != null) {
            BeamApplication.getLeService().connect(device.getDevice().getMacAddress());
        }
    }

    @Override
    public void close() {
        // The handler callbacks are removed only while a scan is running; finish is called either
        // way.
        if (beamBleManager != null && beamBleManager.isScanning()) {
            beamBleManager.stopScanning();
            beamBleManager.removeHandlerCallback();
        }

        finish();
    }

    @Override
    public void renderDeviceCreated() {
        Log.d("myLog", "renderDeviceCreated");
        // Announces the new device on the app bus, then returns RESULT_OK to whoever called
        // launchForResult.
        AppBus.getBus().post(new ConnectToBeamDevice());
        setResult(Activity.RESULT_OK);
        finish();
    }

    @Override
    public void locationAllowed() {
        if (beamBleManager != null) {
            beamBleManager.attemptScan();
        }
    }

    @Override
    public void renderError(@NonNull String message) {
        // The progress dialog is hidden first so the message is not shown behind it.
        hideDialog();
        new SuccessDialog(this, message, () -> { }).show();
    }

    @Override
    public void showProgress() {
        showDialog();
    }

    @Override
    public void setBrightness(int lightValue) {
        // The value is always saved. It is sent to the device only when the LE service exists,
        // through the data transfer manager's queue.
        SharedPrefManager.getInstance(this).setDeviceScreenBrightness(lightValue);

        if (BeamApplication.getLeService() != null) {
            BeamApplication.getInstance().getDataTransferManager().changeScreenBrightnessAsQueue(lightValue);
        }
    }
}
