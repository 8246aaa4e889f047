package com.evlefen.beam;

import static com.evlefen.beam.Projector.api;
import static com.evlefen.beam.Projector.await;
import static com.evlefen.beam.Projector.broadcasts;
import static com.evlefen.beam.Projector.prefs;
import static com.evlefen.beam.Projector.sent;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.job.JobScheduler;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.evlefen.beam.api.api.model.Beam;
import com.evlefen.beam.api.api.model.DeviceContent;
import com.evlefen.beam.api.api.model.SlideShow;
import com.evlefen.beam.receivers.BootBroadcast;
import com.evlefen.beam.services.BeamBluetoothLeService;
import com.evlefen.beam.services.BluetoothLeService;
import com.evlefen.beam.services.DetectAppKillService;
import com.evlefen.beam.services.campaign.CampaignServiceJob;
import com.evlefen.beam.services.datatransfer.DataTransferManager;
import com.evlefen.beam.services.datatransfer.model.ContentLeaf;
import com.evlefen.beam.services.datatransfer.model.ContentNode;
import com.evlefen.beam.services.datatransfer.model.DataTransferSource;
import com.evlefen.beam.services.reconnect.BluetoothReconnectService;
import com.evlefen.beam.services.recover.DataRecoverService;
import com.evlefen.beam.services.stream.StreamPeriodicCheckService;
import com.evlefen.beam.stubs.device.BeamDeviceStandIn;
import com.evlefen.beam.stubs.server.BackendServer;
import com.evlefen.beam.util.Const;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowBitmapFactory;

import java.io.File;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

/** Content sent to, read from and removed from the stand-in projector, as the screens and services ask for it. */
@RunWith(RobolectricTestRunner.class)
public class ContentTransferTest {

    /** As BeamDetailsFragment sends content: a recover record first, then the LE service. */
    private static void send(ContentLeaf content) {
        // Marks the content as an ordinary send, as opposed to other transfer sources.
        content.setTransferSource(DataTransferSource.DEFAULT);
        // Slideshows are ContentNode and need the node form of the recover record; single items
        // use the plain one.
        if (content instanceof ContentNode) {
            prefs().saveRecoverContentNode((ContentNode) content);
        } else {
            prefs().saveRecoverContent(content);
        }
        // Stores an attempt count of 3 for the recover record, as the sending screen does.
        prefs().saveRecoverAttempt(3);
        BeamApplication.getLeService().transferContent(content);
    }

    private static Beam beam(String title) throws Exception {
        // Looks the item up by title in the given library endpoint and maps its JSON onto Beam.
        return new Gson().fromJson(Projector.library("beam/library", title), Beam.class);
    }

    private static DataTransferManager transfers() {
        return BeamApplication.getInstance().getDataTransferManager();
    }

    private static void idleFor(long millis) {
        // Moves the main looper clock forward by millis and runs every task that becomes due,
        // including delayed posts, which a plain idle would not reach.
        shadowOf(Looper.getMainLooper()).idleFor(millis, TimeUnit.MILLISECONDS);
    }

    /** The queue takes the next job: a content-id read answers. */
    private static void assertQueueFree() throws InterruptedException {
        assertFalse(transfers().isSomethingBeamingNow());
        // Counting first means a content-id broadcast sent earlier cannot satisfy the wait.
        int before = sent("ACTION_CONTENT_IDS");
        BeamApplication.getLeService().readDeviceContent(false);
        await(() -> sent("ACTION_CONTENT_IDS") > before);
    }

    /** Fires the DataRecoverService check the alarm manager holds and runs the service it starts. */
    private static DataRecoverService runRecoveryCheck() {
        ShadowAlarmManager alarms = shadowOf((AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE));
        // Picks the first scheduled alarm whose saved PendingIntent targets DataRecoverService. If
        // none is armed, get() throws and the test fails.
        ShadowAlarmManager.ScheduledAlarm check = alarms.getScheduledAlarms().stream().filter(alarm -> DataRecoverService.class.getName()
                .equals(shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName())).findFirst().get();
        alarms.fireAlarm(check);
        // Starts the service with the alarm's own intent, giving it the extras the scheduling code
        // put there.
        DataRecoverService service = Robolectric.buildService(DataRecoverService.class, shadowOf(check.operation).getSavedIntent()).create().startCommand(0, 1).get();
        // Gives the service's posted work one second of looper time to run.
        idleFor(1000);
        return service;
    }

    @Test
    public void aBeamIsUploadedActivatedAndReportedOnlyActivatedWhenThereAndRemoved() throws Exception {
        BackendServer server = Backend.server();
        Backend.signIn("alice@beam.test", "Alice123!");
        BeamDeviceStandIn device = Projector.connect();
        Beam beam = beam("Sunset over the bay");
        // Publishing returns an event. Storing its id as the last event is what makes the transfer
        // report that event as uploaded further down.
        long event = api("POST", "api/v1/beam/" + beam.getId() + "/publish").getAsJsonObject("event").get("id").getAsLong();
        prefs().setLastEventId(event);

        send(new ContentLeaf(1, beam.getId(), beam.getUuid()));
        await(() -> sent(DataTransferManager.ACTION_BEAM_SENT) == 1);
        assertTrue(device.errors().toString(), device.errors().isEmpty());
        assertEquals(BeamDeviceStandIn.Kind.IMAGE, device.content().get(beam.getUuid()).kind);
        assertEquals(beam.getUuid(), device.activeId());
        // A successful image transfer leaves in.gif in the cache directory.
        assertTrue(new File(RuntimeEnvironment.getApplication().getCacheDir(), "in.gif").exists());
        await(() -> server.requestLines().contains("POST /api/v1/account/event/" + event + "/uploaded"));

        // A second send of the same beam must not write the data control characteristic again; it
        // only adds a second activation write. Content the device already holds is activated, not
        // sent again.
        int controlWrites = device.writes(Const.DATA_CONTROL_UUID).size();
        send(new ContentLeaf(1, beam.getId(), beam.getUuid()));
        await(() -> sent(DataTransferManager.ACTION_BEAM_SENT) == 2);
        assertEquals(controlWrites, device.writes(Const.DATA_CONTROL_UUID).size());
        assertEquals(2, device.writes(Const.ACTIVATE_ENTITY_UUID).size());

        BeamApplication.getLeService().removeContent(new ContentLeaf(beam));
        await(() -> sent(BluetoothLeService.ACTION_BEAM_REMOVED) == 1);
        assertFalse(device.content().containsKey(beam.getUuid()));
        // Removal also empties the device content ids cached in preferences.
        assertEquals(0, prefs().getDeviceContent().getIds().length);
        // Lets the queue's delayed release after removal run before the queue is probed.
        idleFor(300);
        assertQueueFree();
    }

    @Test
    public void aGifGoesFrameByFrameAndIsRemoved() throws Exception {
        Backend.signIn("alice@beam.test", "Alice123!");
        BeamDeviceStandIn device = Projector.connect();
        Beam gif = beam("Spinning");

        send(new ContentLeaf(3, gif.getId(), gif.getUuid()));
        await(() -> sent(DataTransferManager.ACTION_BEAM_SENT) == 1);
        BeamDeviceStandIn.Content held = device.content().get(gif.getUuid());
        assertEquals(BeamDeviceStandIn.Kind.GIF, held.kind);
        // A GIF is held as frames; more than one proves it went frame by frame.
        assertTrue(held.frames.size() > 1);
        assertTrue(device.errors().toString(), device.errors().isEmpty());
        assertEquals(gif.getUuid(), device.activeId());

        BeamApplication.getLeService().removeContent(new ContentLeaf(gif));
        // GIF removal is announced by its start broadcast, and the device is already empty by
        // then.
        await(() -> sent(BluetoothLeService.ACTION_GIF_REMOVING_START) == 1);
        assertTrue(device.content().isEmpty());
        // a GIF of unknown frame count holds the queue 7.2 s
        idleFor(7200);
        assertQueueFree();
    }

    @Test
    public void aSlideshowSendsItsImagesThenItsListAndIsRemoved() throws Exception {
        Backend.signIn("alice@beam.test", "Alice123!");
        BeamDeviceStandIn device = Projector.connect();
        SlideShow slideShow = new Gson().fromJson(Projector.library("post/slideshow", "Sea and sky"), SlideShow.class);

        send(new ContentNode(slideShow, 10));
        await(() -> sent(DataTransferManager.ACTION_BEAM_SENT) == 1);
        BeamDeviceStandIn.Content held = device.content().get(slideShow.getUuid());
        // The slideshow's images must be held in the slideshow's own order, with the 10-second
        // interval given to ContentNode.
        assertEquals(Arrays.asList(slideShow.getBeams().get(0).getUuid(), slideShow.getBeams().get(1).getUuid()), held.imageIds);
        assertEquals(10, held.intervalSeconds);
        // Three entries: the two images plus the slideshow's list itself.
        assertEquals(3, device.content().size());
        assertEquals(slideShow.getUuid(), device.activeId());

        BeamApplication.getLeService().removeContent(new ContentNode(slideShow, 10));
        await(() -> sent(BluetoothLeService.ACTION_SLIDE_SHOW_REMOVED) == 1);
        assertFalse(device.content().containsKey(slideShow.getUuid()));
        idleFor(300);
        assertQueueFree();
    }

    @Test
    public void withoutFreeSpaceNothingIsSentAndTheQueueGoesOn() throws Exception {
        Backend.signIn("alice@beam.test", "Alice123!");
        BeamDeviceStandIn device = Projector.connect();
        // Zero free space makes the send stop at the space check.
        device.setFreeSpace(0);
        Beam beam = beam("Sunset over the bay");

        send(new ContentLeaf(1, beam.getId(), beam.getUuid()));
        await(() -> sent("ACTION_NO_FREE_SPACE") == 1);
        assertTrue(device.content().isEmpty());
        assertQueueFree();
        // no transfer step is left to time out
        idleFor(11000);
        assertEquals(0, sent("ACTION_DATA_INTERRUPTION"));
        // The device must stay connected, showing no timeout cut the link.
        assertTrue(device.isConnected());
    }

    @Test
    public void anInterruptedTransferIsReportedAndSentAgainByDataRecoverService() throws Exception {
        Backend.signIn("alice@beam.test", "Alice123!");
        BeamDeviceStandIn device = Projector.connect();
        Beam beam = beam("Deep blue");

        send(new ContentLeaf(1, beam.getId(), beam.getUuid()));
        // Waits for the first data control write, so the transfer is under way when the link is
        // cut.
        await(() -> !device.writes(Const.DATA_CONTROL_UUID).isEmpty());
        device.setInRange(false);
        device.disconnect();
        await(() -> sent("ACTION_DATA_INTERRUPTION") == 1);
        // The interruption broadcast must carry EXTRA_PARAM1.
        assertNotNull(broadcasts("ACTION_DATA_INTERRUPTION").get(0).getStringExtra(DataTransferManager.EXTRA_PARAM1));
        assertFalse(transfers().isSomethingBeamingNow());
        // back in range, the reconnect service's check dials the Beam and arms the recovery check
        device.setInRange(true);
        // Runs the reconnect service's check once, synchronously.
        Robolectric.buildIntentService(BluetoothReconnectService.class).create().handleIntent();
        await(() -> device.isConnected() && prefs().isNowConnected());
        runRecoveryCheck();
        // the broken part is removed and the screens ask whether to upload again
        await(() -> sent(DataRecoverService.ACTION_DATA_REUPLOAD) == 1 && sent(BluetoothLeService.ACTION_BEAM_REMOVED) == 1);

        // MainActivity, on the user's "re-upload", while the LE service is gone: the service checks again later
        Application app = RuntimeEnvironment.getApplication();
        // Simulates the app losing its LE service binding, so the service's reference to it is
        // gone.
        BeamApplication.getServiceConnection().onServiceDisconnected(null);
        Intent recover = new Intent(app, DataRecoverService.class).putExtra(DataRecoverService.KEY_REUPLOAD, true);
        Robolectric.buildService(DataRecoverService.class, recover).create().startCommand(0, 1);
        idleFor(1000);
        // the check it armed finds the LE service still gone: it arms the next one and stops
        assertTrue(shadowOf(runRecoveryCheck()).isStoppedBySelf());
        // Binds the LE service again through the application's own connection, so the next check
        // finds it.
        app.bindService(new Intent(app, BeamBluetoothLeService.class), BeamApplication.getServiceConnection(), Context.BIND_AUTO_CREATE);
        runRecoveryCheck();
        // The rebound service leads to a second re-upload question.
        await(() -> sent(DataRecoverService.ACTION_DATA_REUPLOAD) == 2);
        // The user answers re-upload again, and this time the beam reaches the device as an image.
        Robolectric.buildService(DataRecoverService.class, recover).create().startCommand(0, 1);
        idleFor(1000);
        await(() -> sent(DataTransferManager.ACTION_BEAM_SENT) == 1);
        assertEquals(BeamDeviceStandIn.Kind.IMAGE, device.content().get(beam.getUuid()).kind);
        assertTrue(device.errors().toString(), device.errors().isEmpty());
    }

    @Test
    public void anAssetThatDoesNotLoadIsReportedAndTheQueueGoesOn() throws Exception {
        // Makes bitmap decoding fail on invalid bytes, which Robolectric otherwise accepts.
        ShadowBitmapFactory.setAllowInvalidImageData(false);
        Backend.signIn("alice@beam.test", "Alice123!");
        BeamDeviceStandIn device = Projector.connect();
        // Uploads bytes that are not an image, then creates a beam pointing at them.
        String name = Backend.upload(api("POST", "api/v1/beam/upload/"), "image/jpeg", "not a picture".getBytes());
        JsonObject broken = api("POST", "api/v1/beam", "{\"imageName\":\"" + name + "\",\"title\":\"Broken\"}");

        send(new ContentLeaf(1, broken.get("id").getAsInt(), broken.get("uuid").getAsLong()));
        // A failed asset load is reported by its own broadcast, and nothing reaches the device.
        await(() -> sent(DataTransferManager.ACTION_DATA_CONTENT_LOAD) == 1);
        assertTrue(device.content().isEmpty());
        assertQueueFree();
    }

    @Test
    public void contentIdsAreReadFromTheDeviceWhenItChangedElseFromTheCache() throws Exception {
        Backend.signIn("alice@beam.test", "Alice123!");
        BeamDeviceStandIn device = Projector.connect();
        Beam beam = beam("Sunset over the bay");
        send(new ContentLeaf(1, beam.getId(), beam.getUuid()));
        await(() -> sent(DataTransferManager.ACTION_BEAM_SENT) == 1);
        // another phone wrote to the device since
        prefs().saveDeviceContentIds(new DeviceContent().withEmptyIds());
        prefs().setLastWrittenDate(1);

        BeamApplication.getLeService().readDeviceContent(false);
        await(() -> sent("ACTION_CONTENT_IDS") == 1);
        assertArrayEquals(new long[]{beam.getUuid()}, broadcasts("ACTION_CONTENT_IDS").get(0).getLongArrayExtra("ACTION_CONTENT_IDS"));
        // After a full read, the device's config id holds the low byte of the stored last-written
        // date, as the (byte) cast keeps only the low 8 bits.
        await(() -> device.value(Const.CONFIG_ID_UUID)[0] == (byte) prefs().getLastWrittenDate());
        // The beam index write count before the second read; an unchanged count shows that read
        // never queried the device's slots.
        int slotReads = device.writes(Const.BEAM_INDEX_UUID).size();

        BeamApplication.getLeService().readDeviceContent(false);
        await(() -> sent("ACTION_CONTENT_IDS") == 2);
        // The second answer still lists the beam, this time served from the cache.
        assertArrayEquals(new long[]{beam.getUuid()}, broadcasts("ACTION_CONTENT_IDS").get(1).getLongArrayExtra("ACTION_CONTENT_IDS"));
        assertEquals(slotReads, device.writes(Const.BEAM_INDEX_UUID).size());
    }

    @Test
    public void freeSlotsAreReadAndContentActivatedForTheCampaign() throws Exception {
        // No sign-in is needed: both calls work on the device alone.
        BeamDeviceStandIn device = Projector.connect();
        device.setFreeSpace(7);

        // Queues a free-slot read and then an activation, run in order.
        transfers().getFreeSlotsAsQueue();
        transfers().activateAsQueue(100042L);
        await(() -> sent(BluetoothLeService.ACTION_FREE_SPACE) == 1);
        assertEquals(7, broadcasts(BluetoothLeService.ACTION_FREE_SPACE).get(0).getIntExtra(BluetoothLeService.EXTRA_DATA, -1));
        await(() -> device.writes(Const.ACTIVATE_ENTITY_UUID).size() == 1);
        // The activation carries the id as 8 little-endian bytes: 100042 is 0x0186CA, so the bytes
        // are CA, 86, 01, then five zeros.
        assertArrayEquals(new byte[]{(byte) 0xCA, (byte) 0x86, 1, 0, 0, 0, 0, 0}, device.writes(Const.ACTIVATE_ENTITY_UUID).get(0));
        assertQueueFree();
    }

    @Test
    public void aFollowedStreamIsCheckedAfterBootAndItsNewPostSent() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        BackendServer server = Backend.server();
        Backend.signIn("alice@beam.test", "Alice123!");
        int bob = api("GET", "api/v1/user?search=bob").getAsJsonArray("rows").get(0).getAsJsonObject().get("id").getAsInt();
        // Following bob makes his stream the one the periodic check sends.
        api("PUT", "api/v1/account", "{\"streamerId\":" + bob + "}");
        BeamDeviceStandIn device = Projector.connect();

        // Sets the package, so the boot broadcast reaches the app's own receiver.
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED).setPackage(app.getPackageName()));
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(app).getNextStartedService();
        // Skips the other services started at boot until the stream check's start intent is found.
        // Null means it was never started, and the test fails.
        while (started != null && !StreamPeriodicCheckService.class.getName().equals(started.getComponent().getClassName())) {
            started = shadowOf(app).getNextStartedService();
        }
        assertNotNull(started);
        Robolectric.buildIntentService(StreamPeriodicCheckService.class, started).create().handleIntent();
        await(() -> sent(DataTransferManager.ACTION_BEAM_SENT) == 1);
        Long uuid = prefs().getCurrentStreamUuid();
        assertNotNull(uuid);
        assertEquals(1, device.content().size());
        // Once sent, the current stream uuid is also kept as the previous one.
        assertEquals(uuid, prefs().getPrevStreamUuid());
        assertTrue(server.requests().stream().anyMatch(r -> r.endsWith("/save/beam_stream")));

        // Starting the check again from the application must queue the same service.
        BeamApplication.getInstance().startStreamPeriodicCheckService(app);
        assertEquals(StreamPeriodicCheckService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void theScheduledCampaignUploadsItsContentActivatesTheDefaultAndReports() throws Exception {
        BackendServer server = Backend.server();
        Backend.signIn("alice@beam.test", "Alice123!");
        BeamDeviceStandIn device = Projector.connect();
        Beam ocean = beam("Deep blue");
        SlideShow seaAndSky = new Gson().fromJson(Projector.library("post/slideshow", "Sea and sky"), SlideShow.class);
        // Schedules a campaign for this device with three uuids: ocean, the slideshow, then ocean
        // again.
        long campaign = server.scheduleCampaign(BeamDeviceStandIn.ADDRESS, ocean.getUuid(), seaAndSky.getUuid(), ocean.getUuid());

        assertFalse("the job is done when it returns, as nothing calls jobFinished", Robolectric.setupService(CampaignServiceJob.class).onStartJob(null));
        // Two uploads succeed: the ocean beam and the slideshow.
        await(() -> sent("ACTION_CAMPAIGN_UPLOAD_SUCCESS") == 2);
        assertTrue(device.content().containsKey(seaAndSky.getUuid()));
        // Ocean ends up as the device's active content.
        assertEquals(ocean.getUuid(), device.activeId());
        await(() -> server.requestLines().stream().filter(r -> r.startsWith("POST /api/v1/scheduled_event/" + campaign + "/log")).count() == 2);
        JobScheduler jobs = (JobScheduler) RuntimeEnvironment.getApplication().getSystemService(Context.JOB_SCHEDULER_SERVICE);
        // Exactly one job must remain pending afterwards.
        assertEquals(1, jobs.getAllPendingJobs().size());
    }

    @Test
    public void removingTheAppsTaskUnbindsTheDeviceService() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Projector.connect();
        DetectAppKillService watcher = Robolectric.setupService(DetectAppKillService.class);

        watcher.onTaskRemoved(new Intent());
        // The unbound connection must be the application's LE service connection, and the stored
        // state must no longer show a connection.
        assertTrue(shadowOf(app).getUnboundServiceConnections().contains(BeamApplication.getServiceConnection()));
        assertFalse(prefs().isNowConnected());
    }
}
