/*
 * Reconnects to the last known BLE device when the user is logged in, reconnection is allowed and
 * no device is connected. A successful connect attempt schedules DataRecoverService, with its
 * remove flag set, ten seconds later. Whatever the outcome, each run schedules itself again five
 * seconds later through AlarmManager, so the check keeps repeating until an alarm cannot be set.
 */
package com.evlefen.beam.services.reconnect;

import android.app.AlarmManager;
import android.app.IntentService;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;

import com.evlefen.beam.BeamApplication;
import com.evlefen.beam.api.data.source.local.SharedPrefManager;
import com.evlefen.beam.services.recover.DataRecoverService;

import java.util.Calendar;

public class BluetoothReconnectService extends IntentService {
    private static final String TAG = "BluetoothReconnectService";

    public BluetoothReconnectService() {
        super("BluetoothReconnectService");
    }

    public BluetoothReconnectService(String name) {
        super(name);
    }

    /**
     * Fetched from the application component at the start of each onHandleIntent, so it is unset
     * before the first intent is handled.
     */
    @NonNull
    SharedPrefManager sharedPrefManager;

    /**
     * With fixed request codes and FLAG_CANCEL_CURRENT, each new alarm replaces the pending one of
     * the same kind instead of adding another.
     */
    private static final int REQUEST_CODE = 254;
    private static final int RECOVERY_REQUEST_CODE = 247;
    private static final int RECOVERY_START_TIMEOUT = 10;

    @Override
    protected void onHandleIntent(@Nullable Intent intent) {
        Log.d(TAG, "onHandleIntent");
        sharedPrefManager = ((BeamApplication) getApplication()).getComponent().getSharedPrefManager();
        if (!sharedPrefManager.isLoggedIn()) {
            Log.d(TAG, "user not logged in");
        } else {
            if (sharedPrefManager.getReconnectionFlag()) {
                Log.e(TAG, "possible reconnect to device");
                if (!sharedPrefManager.isNowConnected()) {
                    //try to reconnect
                    if (BeamApplication.getLeService() != null) {
                        Log.d(TAG, "device isn't connected => try to reconnect");
                        boolean result = BeamApplication.getLeService()
                                .connectToLastKnowDevice("BluetoothReconnectService");
                        Log.d(TAG, "reconnect result: " + result);
                        if (result) {
                            scheduleRecoveryCheck();
                        }
                    } else {
                        Log.d(TAG, "LeService is null");
                    }
                } else {
                    Log.d(TAG, "BLE device is Now connected");
                }
            } else {
                Log.e(TAG, "should NOT reconnect to device");
            }
        }
        // Passing false keeps the polling loop alive by scheduling the next run before stopping.
        stopService(false);
    }

    private void scheduleRecoveryCheck() {
        Intent checkRecoverIntent = new Intent(getApplicationContext(), DataRecoverService.class);
        checkRecoverIntent.putExtra(DataRecoverService.KEY_REMOVE, true);
        // From Android O on, the recovery service is started through a foreground-service
        // PendingIntent, otherwise as a plain service.
        PendingIntent pendingIntent = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? PendingIntent.getForegroundService(getApplicationContext(), RECOVERY_REQUEST_CODE,
                        checkRecoverIntent, PendingIntent.FLAG_CANCEL_CURRENT)
                : PendingIntent.getService(getApplicationContext(), RECOVERY_REQUEST_CODE,
                        checkRecoverIntent, PendingIntent.FLAG_CANCEL_CURRENT);
        Calendar cal = Calendar.getInstance();
        // add RECOVERY_START_TIMEOUT sec.
        cal.add(Calendar.SECOND, RECOVERY_START_TIMEOUT);


        AlarmManager alarm = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        if (alarm != null) {
            // RTC_WAKEUP fires at wall-clock time now plus the timeout and wakes the device if it
            // is asleep.
            alarm.set(AlarmManager.RTC_WAKEUP, cal.getTimeInMillis(), pendingIntent);
        }
    }

    /**
     * True would stop without rearming, but onHandleIntent always passes false.
     */
    private void stopService(boolean withoutSchedule) {
        Log.d(TAG, "stopService with force stop " + withoutSchedule);
        if (!withoutSchedule) {
            scheduleNextCheck();
        }
        this.stopSelf();
    }

    private void scheduleNextCheck() {
        // Default interval between checks is 5 seconds.
        scheduleNextCheck(5);
    }

    private void scheduleNextCheck(int time) {
        Log.d(TAG, "scheduleNextCheck");
        Intent checkReconnect = new Intent(getApplicationContext(), BluetoothReconnectService.class);
        PendingIntent pendingIntent = PendingIntent.getService(getApplicationContext(), REQUEST_CODE,
                checkReconnect, PendingIntent.FLAG_CANCEL_CURRENT);
        Calendar cal = Calendar.getInstance();
        // add time sec.
        cal.add(Calendar.SECOND, time);


        AlarmManager alarm = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        if (alarm != null) {
            alarm.set(AlarmManager.RTC_WAKEUP, cal.getTimeInMillis(), pendingIntent);
        }
    }
}
