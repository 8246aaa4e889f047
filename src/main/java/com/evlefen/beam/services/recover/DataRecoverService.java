/*
 * Background service that retries an interrupted upload of content to a connected device, using
 * the recover content and attempt count kept in SharedPrefManager. Each start checks the login,
 * the stored content and that the stored MAC address matches the connected device. After
 * INITIAL_DELAY it then either removes the partial upload and broadcasts ACTION_DATA_REUPLOAD
 * (KEY_REMOVE), or sends the content again through the LE service and counts down one attempt
 * (KEY_REUPLOAD). When the LE service is absent, it sets an alarm that restarts itself with
 * KEY_REMOVE and stops.
 */
package com.evlefen.beam.services.recover;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.evlefen.beam.BeamApplication;
import com.evlefen.beam.api.api.model.DeviceContent;
import com.evlefen.beam.api.data.source.local.SharedPrefManager;
import com.evlefen.beam.services.datatransfer.DataTransferManager;
import com.evlefen.beam.services.datatransfer.model.ContentLeaf;
import com.evlefen.beam.services.datatransfer.model.ContentNode;
import com.evlefen.beam.services.datatransfer.model.DataTransferSource;

import java.util.Calendar;
import java.util.HashSet;
import java.util.Set;

public class DataRecoverService extends Service {

    public static final String ACTION_DATA_REUPLOAD = "ACTION_DATA_REUPLOAD";
    public static final String ACTION_DATA_INTERRUPTION = "ACTION_DATA_INTERRUPTION";

    public static final String KEY_REMOVE = "KEY_REMOVE";
    public static final String KEY_REUPLOAD = "KEY_REUPLOAD";

    private static final String TAG = DataRecoverService.class.getSimpleName();

    /**
     * Delay in milliseconds before the removal or re-upload runs on the handler.
     */
    public static final long INITIAL_DELAY = 1000L;

    private Handler handler;

    /**
     * Set in onCreate, which Android runs before onStartCommand, so every start can read it.
     */
    @NonNull
    private SharedPrefManager sharedPrefManager;

    public DataRecoverService() {
        super();
    }

    public DataRecoverService(String name) {
        super();
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Log.d(TAG, "onCreate");
        // From Android O on, a service started through PendingIntent.getForegroundService must
        // call startForeground soon, so it is called here on every creation.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String CHANNEL_ID = "com.evlefen.beam";
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID,
                    "DataRecoverService",
                    NotificationManager.IMPORTANCE_NONE);

            channel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
            NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            notificationManager.createNotificationChannel(channel);

            Notification notification = new NotificationCompat.Builder(this, CHANNEL_ID)
                    .setOngoing(true)
                    .setContentTitle("App is running in background")
                    .setPriority(NotificationCompat.PRIORITY_MIN)
                    .setCategory(NotificationCompat.CATEGORY_SERVICE)
                    .build();
            startForeground(1008, notification);
        }

        BeamApplication app = (BeamApplication) getApplication();
        sharedPrefManager = app.getComponent().getSharedPrefManager();
    }

    protected void stopService(boolean forceStop) {
        Log.d(TAG, "stopService with force stop " + forceStop);
        if (!forceStop) {
           scheduleNextCheck();
        }
        stopSelf();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.d(TAG, "onStartCommand");
        // A forced stop sets no alarm, and START_NOT_STICKY keeps the system from recreating the
        // service after it is killed.
        if (!sharedPrefManager.isLoggedIn()) {
            stopService(true);
            return START_NOT_STICKY;
        }
        DataRecoverContent dataRecoverContent = sharedPrefManager.getRecoverContent();
        if (dataRecoverContent == null) {
            stopService(true);
            return START_NOT_STICKY;
        }
        ContentLeaf leaf = dataRecoverContent.getContent();
        if (leaf == null) {
            stopService(true);
            return START_NOT_STICKY;
        }

        String connectedDeviceMacAddress = sharedPrefManager.getConnectedDeviceMacAddress();
        String macAddress = dataRecoverContent.getMacAddress();

        // A missing or different address clears the stored content, so later starts stop at the
        // null check on the recover content.
        if (connectedDeviceMacAddress == null || macAddress == null || !connectedDeviceMacAddress.equals(macAddress)) {
            clearRecoverContent();
            stopService(true);
            return START_NOT_STICKY;
        }
        Log.d(TAG, leaf.toString());
        // With zero or fewer attempts no work is posted.
        int recoverAttempts = sharedPrefManager.getRecoverAttempt();
        if (recoverAttempts > 0) {

            // the scheduled checks carry KEY_REMOVE; the screens' re-upload answer carries KEY_REUPLOAD
            boolean removeBrokenData = intent != null && intent.getBooleanExtra(KEY_REMOVE, false);
            boolean reuploadData = intent != null && intent.getBooleanExtra(KEY_REUPLOAD, false);

            // The Handler binds to the main looper, on which onStartCommand runs. If both flags
            // are set, both tasks run after the same delay in posting order, removal first.
            handler = new Handler();
            if (removeBrokenData) {
                handler.postDelayed(() -> {
                    removeBrokenContent(leaf);
                }, INITIAL_DELAY);

            }

            if (reuploadData) {
                handler.postDelayed(() -> {
                    makeTransferCalls(leaf);
                }, INITIAL_DELAY);
            }

        } else {
            Log.d(TAG, "no attempts left");
        }

        if (leaf == null) {
            stopService(true);
            return START_NOT_STICKY;
        }
        return START_NOT_STICKY;
    }

    /**
     * Removes the partial upload from the device, then broadcasts ACTION_DATA_REUPLOAD. It does
     * not change the attempt count. Without the LE service, it re-arms a check and stops, as
     * makeTransferCalls does.
     */
    private void removeBrokenContent(ContentLeaf leaf) {
        Log.d(TAG, "removeBrokenContent");
        if (readyForCommunication()) {
            removeOldData(leaf);
            Intent intent = new Intent(ACTION_DATA_REUPLOAD);
            sendBroadcast(intent);
        } else {
            Log.d(TAG, "not ready for communication");
            stopService(false);
        }
    }

    /**
     * Example: with 3 attempts stored it saves 2, then 1. With 1 stored it clears the recover
     * content instead, so the next start ends early. The forced stop then sets no further alarm.
     */
    private void makeTransferCalls(ContentLeaf leaf) {
        Log.d(TAG, "makeTransferCalls");
        if (readyForCommunication()) {
            reUploadContent(leaf);
            int recoverAttempt = sharedPrefManager.getRecoverAttempt();
            if (recoverAttempt == 1) {
                clearRecoverContent();
            } else {
                sharedPrefManager.saveRecoverAttempt(--recoverAttempt);
            }
            stopService(true);
        } else {
            Log.d(TAG, "no active communication");
            stopService(false);
        }
    }

    private void clearRecoverContent() {
        sharedPrefManager.clearRecoverContent();
    }

    /**
     * Only checks that BeamApplication holds an LE service instance, not whether a device is still
     * connected.
     */
    private boolean readyForCommunication() {
        return BeamApplication.getLeService() != null;
    }

    private void reUploadContent(ContentLeaf leaf) {
        Log.d(TAG, "reUploadContent");
        // Ids are cleaned before the transfer starts, so the saved device content no longer lists
        // what is about to be sent again.
        cleanDeviceContentIds(leaf);
        leaf.setTransferSource(DataTransferSource.RECOVERY);
        Log.d(TAG, "transferContent:" + leaf);
        BeamApplication.getLeService().transferContent(leaf);
    }

    /**
     * Drops from the saved device content ids the uuid of the leaf, and for a slideshow node of
     * each child, when it is not marked uploaded. Example: ids {5, 7, 9} and a leaf with uuid 7
     * not uploaded save {5, 9}. Returns without saving when there is no device content or no id
     * array.
     */
    private void cleanDeviceContentIds(ContentLeaf leaf) {
        Log.d(TAG, "cleanDeviceContentIds");
        DeviceContent deviceContent = sharedPrefManager.getDeviceContent();
        if (deviceContent == null) return;
        long[] ids = deviceContent.getIds();
        if (ids == null) return;
        Set<Long> content = new HashSet<>();
        for (int i = 0; i < ids.length; i++) {
            content.add(ids[i]);
        }
        // type 2: slide show
        if (leaf.getType() == DataTransferManager.TRANSFER_TYPE_SLIDESHOW) {
            if (leaf instanceof ContentNode) {
                ContentNode contentNode = (ContentNode) leaf;
                if (contentNode.getLeafs() != null) {
                    for (ContentLeaf leaf1 : contentNode.getLeafs()) {
                        if (leaf1.isUploaded() == false) {
                            content.remove(leaf1.getUuid());
                        }
                    }
                }
            }
        }
        if (leaf.isUploaded() == false) {
            content.remove(leaf.getUuid());
        }

        // The new array follows HashSet order, not the original order, and repeated ids end up
        // only once.
        long[] newContentIds = new long[content.size()];
        int index = 0;
        for (Long id : content) {
            newContentIds[index++] = id;
        }
        Log.d(TAG, "new Ids size: " + newContentIds.length);
        deviceContent.setIds(newContentIds);
        sharedPrefManager.saveDeviceContentIds(deviceContent);
    }

    /**
     * Acts only on leaves still flagged as uploading. For a slideshow node it removes the node,
     * then recurses into each child, which is filtered by the same flag. Types other than the
     * three cases, or a slideshow leaf that is not a ContentNode, remove nothing.
     */
    private void removeOldData(@NonNull ContentLeaf leaf) {
        if (!leaf.isUploading()) {
            return;
        }
        long uuid = leaf.getUuid();
        switch (leaf.getType()) {
            case DataTransferManager.TRANSFER_TYPE_SINGLE_BEAM: {
                Log.d(TAG, "removeBeamFromDevice: " + uuid + "with uuid: " + leaf.getUuid());
                BeamApplication.getLeService().removeContent(leaf);
                break;
            }
            case DataTransferManager.TRANSFER_TYPE_SLIDESHOW: {
                if (leaf instanceof ContentNode) {
                    ContentNode node = (ContentNode) leaf;
                    Log.d(TAG, "removeSlideShowFromDevice: " + uuid + "with uuid: " + leaf.getUuid());
                    BeamApplication.getLeService().removeContent(leaf);
                    if (node.getLeafs() != null && node.getLeafs().size() != 0) {
                        for (ContentLeaf subLeaf : node.getLeafs()) {
                            removeOldData(subLeaf);
                        }
                    }
                }
                break;
            }
            case DataTransferManager.TRANSFER_TYPE_GIF: {
                Log.d(TAG, "removeGifFromDevice: " + uuid + "with uuid: " + leaf.getUuid());
                BeamApplication.getLeService().removeContent(leaf);
                break;
            }
        }
    }

    private void scheduleNextCheck() {
        scheduleNextCheck(3);
    }

    /**
     * Request code 101 with FLAG_CANCEL_CURRENT replaces any alarm set earlier, so only one check
     * is pending at a time.
     */
    private void scheduleNextCheck(int interval) {
        Log.d(TAG, "scheduleNextCheck");
        Intent alarmIntent = new Intent(getApplicationContext(), DataRecoverService.class);
        alarmIntent.putExtra(KEY_REMOVE, true);
        PendingIntent pendingIntent = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? PendingIntent.getForegroundService(getApplicationContext(), 101, alarmIntent, PendingIntent.FLAG_CANCEL_CURRENT)
                : PendingIntent.getService(getApplicationContext(), 101, alarmIntent, PendingIntent.FLAG_CANCEL_CURRENT);
        Calendar calendar = Calendar.getInstance();
        // The interval is in seconds from the current wall-clock time. Example: interval 3 fires
        // about three seconds from now, and RTC_WAKEUP wakes the device for it.
        calendar.add(Calendar.SECOND, interval);
        AlarmManager manager = (AlarmManager) getSystemService(ALARM_SERVICE);
        // Without an AlarmManager no check is set and the service just stops.
        if (manager != null) {
            manager.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), pendingIntent);
        }

    }
}
