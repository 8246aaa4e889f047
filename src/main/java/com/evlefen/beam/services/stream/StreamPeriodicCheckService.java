/*
 * Polls the server for the account's current stream and pushes new stream content to the connected
 * LE device, rescheduling itself with AlarmManager. Each intent starts a chain of asynchronous
 * callbacks: login and stream-permission checks, user profile, last account event, stream uuid
 * comparison, post fetch, then transfer. Two uuids kept in SharedPrefManager tie runs together:
 * the current uuid is saved as soon as a change is seen, and the previous one only once content is
 * handed to the LE service. Most exit paths go through stopService, which decides whether to
 * reload the pending post, reschedule or stop.
 */
package com.evlefen.beam.services.stream;

import android.app.AlarmManager;
import android.app.IntentService;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;

import com.evlefen.beam.BeamApplication;
import com.evlefen.beam.UserData;
import com.evlefen.beam.api.api.model.Beam;
import com.evlefen.beam.api.api.model.LastAccountEventData;
import com.evlefen.beam.api.api.model.Post;
import com.evlefen.beam.api.api.model.Stream;
import com.evlefen.beam.api.data.source.DataRepository;
import com.evlefen.beam.api.data.source.local.SharedPrefManager;
import com.evlefen.beam.eventBus.AppBus;
import com.evlefen.beam.eventBus.events.BeamSaveEvent;
import com.evlefen.beam.eventBus.events.NewsFeedEvent;
import com.evlefen.beam.presentation.profile.model.UserProfileModel;
import com.evlefen.beam.services.datatransfer.model.ContentLeaf;
import com.evlefen.beam.services.datatransfer.model.ContentNode;
import com.evlefen.beam.services.datatransfer.model.DataTransferSource;
import com.evlefen.beam.services.stream.data.LastAccountEventRepository;
import com.evlefen.beam.services.stream.data.PostRepository;
import com.evlefen.beam.services.stream.data.SaveStreamContentRepository;
import com.evlefen.beam.util.VersionComparator;

import java.util.Calendar;

public class StreamPeriodicCheckService extends IntentService {

    private static final String TAG = StreamPeriodicCheckService.class.getSimpleName();
    private long[] ids;
    @NonNull
    SharedPrefManager sharedPrefManager;
    @NonNull
    DataRepository dataRepository;
    @NonNull
    LastAccountEventRepository lastAccountEventRepository;
    @NonNull
    PostRepository postRepository;
    @NonNull
    SaveStreamContentRepository saveStreamContentRepository;
    /**
     * Uuid of the last stream whose content was handed to the LE service, read from preferences on
     * each intent.
     */
    private Long prevUuid;
    /**
     * Uuid of the most recently detected stream; checkUuid updates it before the post is fetched,
     * so it can run ahead of prevUuid.
     */
    private Long currUuid;
    /**
     * Frame interval passed to ContentNode; starts at 10 and is overwritten for each multi-beam
     * post.
     */
    private int timeInterval = 10;

    public StreamPeriodicCheckService() {
        super(StreamPeriodicCheckService.class.getSimpleName());
    }

    public StreamPeriodicCheckService(String name) {
        super(name);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Dependencies come from the application's component here, so they are set before any
        // onHandleIntent call uses them.
        sharedPrefManager = ((BeamApplication) getApplication()).getComponent().getSharedPrefManager();
        dataRepository = ((BeamApplication) getApplication()).getComponent().getDataRepository();
        lastAccountEventRepository = ((BeamApplication) getApplication()).getComponent().getLastAccountEventRepository();
        postRepository = ((BeamApplication) getApplication()).getComponent().getPostRepository();
        saveStreamContentRepository = ((BeamApplication) getApplication()).getComponent().getSaveStreamContentRepository();
    }

    @Override
    protected void onHandleIntent(@Nullable Intent intent) {
        Log.d(TAG, "Service handling Intent");

        // Logged out: stop with force, so this run sets no further alarm.
        if(!sharedPrefManager.isLoggedIn()) {
            stopService(true);
            return;
        }

        prevUuid = sharedPrefManager.getPrevStreamUuid();
        currUuid = sharedPrefManager.getCurrentStreamUuid();
        // A stored current uuid that differs from the previous one means a detected stream was
        // never handed to the device, so stopService will fetch the stored post once before
        // stopping. Example: prev 5 and current 7 set the flag; prev 7 and current 7, or a current
        // of 0, do not.
        if((prevUuid == null || prevUuid == 0) && currUuid != null && currUuid != 0 || (prevUuid != null && currUuid != null && currUuid != 0 && !prevUuid.equals(currUuid))) {
            needToLoadCurrent = true;
        }
        Log.d(TAG, "Prev UUID:" + prevUuid);
        // Without stream permission the run ends here and no next check is scheduled.
        if (UserData.allowBeamStream()) {
            getUserProfile();
        }
    }

    private void getUserProfile() {
        dataRepository.getUserProfile(new DataRepository.getUserProfileCallback() {
            @Override
            public void onUserProfileRetrieved(UserProfileModel value) {
                Log.d(TAG, "getUserProfile:" + value);
                checkIfUserStreamSomeone(value);
            }
            @Override
            public void onError(String error) {
                stopService(false);
            }
        });
    }

    private void checkIfUserStreamSomeone(UserProfileModel value) {
        if (value != null) {
            // A positive streamer id continues to the last event; zero or less stops without
            // rescheduling, while a null profile stops and reschedules in 30 seconds.
            if (value.getStreamerId() > 0) {
                getLastEvent();
            } else {
                stopService(true);
            }
        } else {
            stopService(false);
        }
    }

    private void getLastEvent(){
        Log.d(TAG,"get last event");
        lastAccountEventRepository.getLastAccountEvent(false,null,new LastAccountEventRepository.LastAccountEventCallback() {
            @Override
            public void onSuccess(LastAccountEventData data) {
                checkLastEvent(data);
            }

            @Override
            public void onError(@NonNull String errorMessage) {
                stopService(false);
                Log.d(this.getClass().getCanonicalName(), "checkLastEvent onError");
            }
        });
    }

    /**
     * Central exit: if a pending post reload is flagged, the flag is cleared first and the stored
     * post id is fetched instead of stopping, so each flag causes at most one reload. Otherwise a
     * non-forced stop sets a 30 second alarm before stopSelf.
     */
    private void stopService(boolean forceStop) {
        Log.d(TAG, "stopService with force stop " + forceStop);
        if (needToLoadCurrent) {
            needToLoadCurrent = false;
            getPost(sharedPrefManager.getCurrentPostId());
        } else {
            if (!forceStop) {
                scheduleNextCheck();
            }
            stopSelf();
        }
    }

    private void checkLastEvent(LastAccountEventData data) {
        if (data != null) {
            checkUuid(data.getStream());
        } else {
            stopService(false);
        }
    }

    /**
     * Set in onHandleIntent when the stored uuids disagree; consumed by stopService, or cleared by
     * checkUuid when it fetches a newer post itself.
     */
    private boolean needToLoadCurrent = false;

    private void checkUuid(Stream data) {
        Log.d(TAG, "checkUuid");
        if (data == null || data.getUuid() == null) {
            stopService(false);
        } else {
            Long newUUID = data.getUuid();
            Log.d(TAG, "new Uuid: " +newUUID);
            // Compared against prevUuid, the last delivered uuid, so a stream detected earlier but
            // never transferred still counts as changed.
            if (
                    ((prevUuid == null || prevUuid == 0) && newUUID != null && newUUID != 0) ||     // uuid added
                            (prevUuid != null && newUUID != null && newUUID != 0 && !prevUuid.equals(newUUID)) // uuid has changes
            ) {
                if (newUUID > 0) {
                    // The feed event fires only for a uuid not already recorded as current.
                    // Example: prev 5, current 7, new 7 passes the check above but posts no event,
                    // and the post is still fetched again.
                    if(currUuid == null || !currUuid.equals(newUUID)) {
                        AppBus.getBus().post(new NewsFeedEvent());
                    }
                }
                currUuid = newUUID;
                sharedPrefManager.setCurrentStreamUuid(newUUID);
                sharedPrefManager.setCurrentPostId(data.getId());
                // Cleared so the fetch below is not followed by a second fetch from stopService.
                needToLoadCurrent = false;
                getPost(data.getId());
            } else {
                stopService(false);
            }
        }
    }

    private void getPost(Long id) {
        Log.d(TAG,"getPost:" + id);
        postRepository.getPost(id, new PostRepository.GetPostCallback() {
            @Override
            public void onSuccess(Post post) {
                getContentFromPost(post);
            }

            @Override
            public void onError(@NonNull String error) {
                stopService(false);
            }
        });
    }

    private void getContentFromPost(Post post) {
        Log.d(TAG,"getContentFromPost:" + (post == null ? "null":post.toString()));
        // A missing post or one with no beams ends the run with a 30 second reschedule.
        if (
                post == null ||
                        post.getBeams() == null ||
                        post.getBeams().isEmpty()
        ) {
            stopService(false);
        } else {
            // Posts with several beams are sent as a ContentNode with a frame interval; a single
            // beam is sent as a ContentLeaf.
            if (post.getBeams().size() > 1) {
                sendSaveContent(false, (long) post.getId());
                timeInterval = post.getProperties() != null ? post.getProperties().getTimeInterval() : 10;
                long beamId = post.getChargingBeamId();
                // Interval 5 is kept only when the stored firmware version compares at or above
                // 1.3.31; otherwise, or with no stored version, it becomes 10. Example: firmware
                // 1.3.30 with interval 5 gives 10.
                if(timeInterval == 5 && !checkSupport5Sec()) {
                    timeInterval = 10;
                }
                if (BeamApplication.getLeService() != null && BeamApplication.getLeService().isNowConnected()) {
                    if(BeamApplication.getInstance().getDataTransferManager().isSomethingBeamingNow("StreamPeriodicCheckService")) {
                        Log.d(TAG, "isSomethingBeamingNow true");
                        // Returning here skips stopService and leaves prevUuid unchanged, so the
                        // check 15 seconds later sees the same uuid as new and tries the transfer
                        // again.
                        scheduleNextCheck(15);
                        return;
                    }
                    ContentNode content = new ContentNode(post,timeInterval,beamId);
                    // The content and an attempt count of 3 are stored in preferences before the
                    // transfer is started.
                    sharedPrefManager.saveRecoverContentNode(content);
                    sharedPrefManager.saveRecoverAttempt(3);
                    content.setTransferSource(DataTransferSource.STREAM);
                    BeamApplication.getLeService().transferContent(content);
                    // Recording the delivered uuid only after the hand-off is what lets the next
                    // run tell a delivered stream from a pending one.
                    sharedPrefManager.setPrevStreamUuid(currUuid);
                    stopService(true);
                }
            } else {
                sendSaveContent(true, (long)post.getBeams().get(0).getId());
                if (BeamApplication.getLeService() != null && BeamApplication.getLeService().isNowConnected()) {
                    if(BeamApplication.getInstance().getDataTransferManager().isSomethingBeamingNow("StreamPeriodicCheckService")) {
                        Log.d(TAG, "isSomethingBeamingNow true");
                        scheduleNextCheck(15);
                        return;
                    }
                    Log.d(TAG, "get content of beam");
                    Beam beam = post.getBeams().get(0);
                    ContentLeaf content = new ContentLeaf(beam);
                    sharedPrefManager.saveRecoverContent(content);
                    sharedPrefManager.saveRecoverAttempt(3);
                    content.setTransferSource(DataTransferSource.STREAM);
                    BeamApplication.getLeService().transferContent(content);
                    sharedPrefManager.setPrevStreamUuid(currUuid);
                    stopService(true);
                }
            }
            // Reached after a transfer and also when no LE device is connected; in the latter case
            // only a 30 second alarm is set, and since prevUuid was not updated the post is
            // fetched again on the next check.
            scheduleNextCheck();
        }
    }

    /**
     * Reports the content type and id to the server without waiting; success posts a BeamSaveEvent
     * carrying isBeam, and errors are dropped.
     */
    private void sendSaveContent(boolean isBeam, Long id) {
        Log.d(TAG,"sendSaveContent:" + isBeam + " id:" +id);
        saveStreamContentRepository.saveStreamContent(isBeam,id,new SaveStreamContentRepository.SaveStreamContentCallback(){
            @Override
            public void onSuccess() {
                Log.d(TAG,"sendSaveContent: saved");
                AppBus.getBus().post(new BeamSaveEvent(isBeam));
            }

            @Override
            public void onError(@NonNull String error) {
            }
        });
    }

    private void scheduleNextCheck() {
        scheduleNextCheck(30);
    }

    /**
     * Request code 101 with FLAG_CANCEL_CURRENT replaces any pending alarm intent for this
     * service, so only the latest schedule stays pending. The trigger time is now plus the given
     * seconds on the RTC clock, which does not wake the device.
     */
    private void scheduleNextCheck(int seconds) {
        Log.d(TAG,"scheduleNextCheck");
        Intent intent = new Intent(this.getApplicationContext(), StreamPeriodicCheckService.class);
        PendingIntent pintent = PendingIntent.getService(this.getApplicationContext(), 101, intent, PendingIntent.FLAG_CANCEL_CURRENT);
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.SECOND, seconds);
        AlarmManager alarm = (AlarmManager) getSystemService(ALARM_SERVICE);
        if(alarm != null) {
            alarm.set(AlarmManager.RTC, calendar.getTimeInMillis(), pintent);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.d(TAG,"Service Destroyed");
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        Log.d(TAG,"Service Removed");
        scheduleNextCheck(15);
        stopSelf();
    }

    /**
     * Reads the firmware version through SharedPrefManager.getInstance rather than the injected
     * field; a missing version means no 5 second support.
     */
    private boolean checkSupport5Sec() {
        SharedPrefManager sharedPrefManager = SharedPrefManager.getInstance(getApplicationContext());
        String currentVersion = sharedPrefManager.getFWVersion();
        if(currentVersion  == null) {
            return false;
        }
        VersionComparator comparator = new VersionComparator();
        return comparator.compare(currentVersion, "1.3.31") >= 0;
    }

    @Override
    @Nullable
    public IBinder onBind(Intent intent) {
        return null;
    }
}
