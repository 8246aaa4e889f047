package com.evlefen.beam;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;

import com.evlefen.beam.services.BeamBluetoothLeService;

import org.robolectric.Robolectric;

/**
 * Robolectric's host in place of Android's: it hands BeamApplication's bindService the real
 * BeamBluetoothLeService binder, as a device does. Robolectric picks this class up by its name.
 */
public class TestBeamApplication extends BeamApplication {

    @Override
    public void onCreate() {
        Intent intent = new Intent(this, BeamBluetoothLeService.class);
        BeamBluetoothLeService service = Robolectric.setupService(BeamBluetoothLeService.class);
        shadowOf(this).setComponentNameAndServiceForBindService(
                new ComponentName(this, BeamBluetoothLeService.class), service.onBind(intent));
        super.onCreate();
    }
}
