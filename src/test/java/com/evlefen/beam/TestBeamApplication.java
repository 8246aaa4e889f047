package com.evlefen.beam;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.support.v4.content.FileProvider;
import android.view.WindowManagerGlobal;

import com.evlefen.beam.api.data.source.local.SharedPrefManager;
import com.evlefen.beam.api.data.source.remote.DataApiClient;
import com.evlefen.beam.api.data.source.remote.HttpApiClient;
import com.evlefen.beam.eventBus.AppBus;
import com.evlefen.beam.managers.BeamBleManager;
import com.evlefen.beam.presentation.authentication.api.AuthApiClient;
import com.evlefen.beam.presentation.authentication.data.source.AuthRepositoryImpl;
import com.evlefen.beam.services.BeamBluetoothLeService;
import com.evlefen.beam.services.campaign.BaseCampaignCoreController;
import com.evlefen.beam.services.campaign.CampaignCoreController;
import com.evlefen.beam.stubs.device.BeamDeviceStandIn;

import com.facebook.FacebookSdk;
import com.google.firebase.FirebaseApp;
import com.google.firebase.iid.FirebaseInstanceId;
import com.twitter.sdk.android.core.TwitterCore;

import butterknife.internal.DebouncingOnClickListener;

import net.ralphpina.permissionsmanager.PermissionsManager;

import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;

import java.util.Map;

/**
 * Robolectric's host in place of Android's: each test is a new process, so the app's process-wide
 * singletons start empty; the "beam.server" setting points the app at the stand-in server; the
 * stand-in projector is in range of the phone's Bluetooth; and BeamApplication's bindService gets
 * the real BeamBluetoothLeService binder, as on a device. Robolectric picks this class up by its name.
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
        ReflectionHelpers.setStaticField(PermissionsManager.class, "instance", null);
        FirebaseApp.clearInstancesForTest();
        ReflectionHelpers.setStaticField(FirebaseInstanceId.class, "store", null);
        ReflectionHelpers.setStaticField(TwitterCore.class, "instance", null);
        ReflectionHelpers.<Map<?, ?>>getStaticField(FileProvider.class, "sCache").clear();
        ReflectionHelpers.setStaticField(BeamBleManager.class, "instance", null);
        ReflectionHelpers.setStaticField(BeamApplication.class, "leService", null);
        ReflectionHelpers.setStaticField(CampaignCoreController.class, "instance", null);
        ReflectionHelpers.setStaticField(BaseCampaignCoreController.class, "hasRegisteredReceiver", false);
        // a click whose re-enable never ran (the test ended first) would drop every later ButterKnife click
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
        // the app's one bus outlives a test: drop the subscribers and producers the last test's screens left
        ReflectionHelpers.<Map<?, ?>>getField(AppBus.getBus(), "handlersByType").clear();
        ReflectionHelpers.<Map<?, ?>>getField(AppBus.getBus(), "producersByType").clear();

        // Facebook's servers can't be reached: the SDK runs no background work (settings, events,
        // Graph requests) and tracks no app events.
        FacebookSdk.setExecutor(task -> { });
        FacebookSdk.setAutoLogAppEventsEnabled(false);
        BeamDeviceStandIn.install(this);
        Intent intent = new Intent(this, BeamBluetoothLeService.class);
        BeamBluetoothLeService service = Robolectric.setupService(BeamBluetoothLeService.class);
        shadowOf(this).setComponentNameAndServiceForBindService(
                new ComponentName(this, BeamBluetoothLeService.class), service.onBind(intent));
        super.onCreate();
    }

    /**
     * Robolectric ends each test here. The screens a test left open leave the window manager now, so
     * a server answer that arrives after the test lays out nothing before the next test's app exists.
     */
    @Override
    public void onTerminate() {
        WindowManagerGlobal windows = WindowManagerGlobal.getInstance();
        for (String name : windows.getViewRootNames()) {
            windows.removeView(windows.getRootView(name), true);
        }
        super.onTerminate();
    }
}
