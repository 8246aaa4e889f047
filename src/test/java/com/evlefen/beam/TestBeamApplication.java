package com.evlefen.beam;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;

import com.evlefen.beam.api.data.source.local.SharedPrefManager;
import com.evlefen.beam.api.data.source.remote.DataApiClient;
import com.evlefen.beam.api.data.source.remote.HttpApiClient;
import com.evlefen.beam.presentation.authentication.api.AuthApiClient;
import com.evlefen.beam.presentation.authentication.data.source.AuthRepositoryImpl;
import com.evlefen.beam.services.BeamBluetoothLeService;

import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;

/**
 * Robolectric's host in place of Android's: each test is a new process, so the app's process-wide
 * singletons start empty; the "beam.server" setting points the app at the stand-in server; and
 * BeamApplication's bindService gets the real BeamBluetoothLeService binder, as on a device. Robolectric picks this class up by its name.
 */
public class TestBeamApplication extends BeamApplication {

    @Override
    public void onCreate() {
        try {
            Backend.server();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        ReflectionHelpers.setStaticField(DataApiClient.class, "sDataApiService", null);
        ReflectionHelpers.setStaticField(HttpApiClient.class, "httpApiService", null);
        ReflectionHelpers.setStaticField(AuthApiClient.class, "sAuthApiService", null);
        ReflectionHelpers.setStaticField(AuthRepositoryImpl.class, "authRepository", null);
        ReflectionHelpers.setStaticField(SharedPrefManager.class, "sharedPrefManager", null);
        ReflectionHelpers.setStaticField(UserData.class, "user", null);

        Intent intent = new Intent(this, BeamBluetoothLeService.class);
        BeamBluetoothLeService service = Robolectric.setupService(BeamBluetoothLeService.class);
        shadowOf(this).setComponentNameAndServiceForBindService(
                new ComponentName(this, BeamBluetoothLeService.class), service.onBind(intent));
        super.onCreate();
    }
}
