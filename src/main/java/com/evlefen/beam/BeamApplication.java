/*
 * Runs once per process: onCreate builds the Dagger graph around this Application, sets up the
 * libraries and singletons that need a context, binds the Bluetooth LE service and starts the
 * background services. The bound service, its connection and this instance live in static fields
 * so code without a context can reach them, and getLeService stays null until the asynchronous
 * bind completes. The remaining fields are in-memory hand-offs between screens and vanish with the
 * process.
 */
package com.evlefen.beam;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.util.Log;

import com.evlefen.beam.presentation.gif.ImageFrame;
import com.evlefen.beam.services.BeamBluetoothLeService;
import com.evlefen.beam.services.DetectAppKillService;
import com.evlefen.beam.services.campaign.CampaignCoreController;
import com.evlefen.beam.services.campaign.CampaignServiceJob;
import com.evlefen.beam.services.datatransfer.DataTransferManager;
import com.evlefen.beam.services.reconnect.BluetoothReconnectService;
import com.evlefen.beam.services.stream.StreamPeriodicCheckService;

import com.facebook.FacebookSdk;
import com.google.firebase.FirebaseApp;

import net.ralphpina.permissionsmanager.PermissionsManager;

/**
 * Builds the application's Dagger graph, binds the Bluetooth LE service, starts the background
 * services and holds the data that screens hand on to each other.
 */
public class BeamApplication extends Application {

    private static final String TAG = "BeamApplication";

    /**
     * Assigned in onCreate, so getInstance returns null if called earlier.
     */
    private static BeamApplication instance;
    /**
     * Null until onServiceConnected runs and again after onServiceDisconnected; callers must check
     * it.
     */
    @Nullable private static BeamBluetoothLeService leService;
    private static ServiceConnection serviceConnection;

    private ApplicationComponent component;
    private DataTransferManager dataTransferManager;

    /**
     * Hand-off slots: a setter stores the array or string reference itself and the getter returns
     * it unchanged, so one screen can leave data for the next; nothing here clears them and they
     * are lost when the process dies.
     */
    private byte[] currentPhotoData;
    private ImageFrame[] currentGifData;
    private byte[] mUserAvaData;
    private String mFbDescription;
    private String mFbUrl;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        component = DaggerApplicationComponent.builder()
                .applicationModule(new ApplicationModule(this))
                .build();
        // The first context wins and its Handler binds to this (main) thread.
        dataTransferManager = new DataTransferManager(this).setContext(this);
        // CampaignCoreController is reached as a singleton, so it receives the Application, which
        // lives as long as the process.
        CampaignCoreController.getInstance().setContext(this);
        PermissionsManager.init(this);
        FirebaseApp.initializeApp(this);
        // The Facebook SDK's own init provider is not merged into this manifest.
        FacebookSdk.sdkInitialize(getApplicationContext());

        serviceConnection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                Log.d(TAG, "onServiceConnected");
                // The cast to LocalBinder holds because the service is bound within this process;
                // getService then gives the BeamBluetoothLeService instance.
                leService = ((BeamBluetoothLeService.LocalBinder) service).getService();
                // A failed initialize is only logged; leService is already assigned at this point.
                if (!leService.initialize()) {
                    Log.e(TAG, "Unable to initialize Bluetooth");
                }
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                Log.d(TAG, "onServiceDisconnected");
                leService = null;
            }
        };
        // BIND_AUTO_CREATE creates the service if it is not running; the bind returns at once and
        // leService is filled later in onServiceConnected.
        bindService(new Intent(this, BeamBluetoothLeService.class), serviceConnection, Context.BIND_AUTO_CREATE);
        startService(new Intent(this, DetectAppKillService.class));
        startService(new Intent(this, BluetoothReconnectService.class));
        CampaignServiceJob.scheduleJob(this);
    }

    public static BeamApplication getInstance() {
        return instance;
    }

    /**
     * Casts the application context, so it works from any context of this app, activity or
     * service, and throws ClassCastException if the application class is another one.
     */
    public static BeamApplication get(Context context) {
        return (BeamApplication) context.getApplicationContext();
    }

    @Nullable
    public static BeamBluetoothLeService getLeService() {
        return leService;
    }

    public static ServiceConnection getServiceConnection() {
        return serviceConnection;
    }

    public ApplicationComponent getComponent() {
        return component;
    }

    public DataTransferManager getDataTransferManager() {
        return dataTransferManager;
    }

    /**
     * Starts the service through the given application rather than through this instance.
     */
    public void startStreamPeriodicCheckService(Application application) {
        application.startService(new Intent(application, StreamPeriodicCheckService.class));
    }

    public byte[] getCurrentPhotoData() {
        return currentPhotoData;
    }

    public void setCurrentPhotoData(byte[] currentPhotoData) {
        this.currentPhotoData = currentPhotoData;
    }

    public ImageFrame[] getCurrentGifData() {
        return currentGifData;
    }

    public void setCurrentGifData(ImageFrame[] currentGifData) {
        this.currentGifData = currentGifData;
    }

    public byte[] getmUserAvaData() {
        return mUserAvaData;
    }

    public void setmUserAvaData(byte[] mUserAvaData) {
        this.mUserAvaData = mUserAvaData;
    }

    public String getmFbDescription() {
        return mFbDescription;
    }

    public void setmFbDescription(String mFbDescription) {
        this.mFbDescription = mFbDescription;
    }

    public String getmFbUrl() {
        return mFbUrl;
    }

    public void setmFbUrl(String mFbUrl) {
        this.mFbUrl = mFbUrl;
    }
}
