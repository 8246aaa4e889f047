/*
 * Runs one campaign check against the connected device as a chain of asynchronous callbacks, each
 * step starting the next. It finds the device's campaign and description, then counts the frames
 * the campaign needs. It compares that count with the device's free slots and with campaign
 * content already on the device. If space is short, it queues device content for removal before it
 * hands the campaign leafs to the LE service. A single instance keeps the per-run state in fields,
 * and two static flags block a new run while a transfer or a size count is still active.
 */
package com.evlefen.beam.services.campaign;

import android.text.TextUtils;
import android.util.Log;

import com.evlefen.beam.BeamApplication;
import com.evlefen.beam.api.api.model.Beam;
import com.evlefen.beam.api.api.model.Post;
import com.evlefen.beam.api.api.model.SlideShow;
import com.evlefen.beam.services.campaign.data.model.CampaignDescription;
import com.evlefen.beam.services.campaign.helper.CampaignContentLoader;
import com.evlefen.beam.services.campaign.helper.CampaignStatusSender;
import com.evlefen.beam.services.campaign.helper.DeviceContentLoader;
import com.evlefen.beam.services.datatransfer.load.ContentNodeLoader;
import com.evlefen.beam.services.datatransfer.model.ContentLeaf;
import com.evlefen.beam.services.datatransfer.model.ContentNode;
import com.evlefen.beam.services.datatransfer.model.DataTransferSource;

import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class CampaignCoreController extends BaseCampaignCoreController {

    private static final String TAG = "CampaignCoreController";

    /**
     * Created on the first getInstance call and returned unchanged afterwards, so every callback
     * below writes to the same fields.
     */
    private static CampaignCoreController instance;
    /**
     * Points only to the most recently scheduled timer, so stopTimeOutTimer cancels just that one.
     */
    private Timer timeoutTimer;

    //campaign flow data
    private String macAddress;
    private long campaignId;
    /**
     * Campaign leaf uuids in display order, or null when the server sent none or only zeros.
     */
    private long[] campaignOrderUuids;
    /**
     * Uuids of top-level beams, of posts that have beams, and of those posts' beams; used to spot
     * campaign items already on the device.
     */
    private List<Long> campaignContentUuids;
    /**
     * Device content ids that do not belong to the campaign, so they are the candidates for
     * removal.
     */
    private long[] filteredDeviceContentUuids;

    private CampaignDescription campaignDescription;
    private List<ContentLeaf> campaignLeafs;
    /**
     * Leafs built from the sorted device beams, which removeOldestDeviceContent walks in list
     * order.
     */
    private List<ContentLeaf> filteredDeviceLeafs;
    private List<Beam> deviceBeams;
    private List<SlideShow> deviceSlideshows;

    private long defaultContentId;
    /**
     * Frame counts; clearData sets each to -1 until the matching callback fills it in.
     */
    private int campaignSize;
    private int freeSpace;
    private int alreadyUploadedFrames;
    /**
     * Success counter for the current upload, compared against campaignLeafs.size() to detect the
     * end of the transfer.
     */
    private static int UPLOAD_COUNT;

    /**
     * Static, so the block also holds when getInstance is reached from more than one caller.
     */
    private static boolean hasActiveDataTransfer;
    private static boolean hasActiveContentSizeLoading;

    private CampaignCoreController() {
        super();
    }

    public static CampaignCoreController getInstance() {
        if (instance == null) {
            instance = new CampaignCoreController();
        }

        return instance;
    }

    /**
     * Entry point for a check run; it returns early if a transfer or size count is active, if no
     * user is logged in, or if no device MAC address is known.
     */
    public void triggerCampaignCheckFlow() {
        Log.d(TAG, "triggerCampaignCheckFlow");
        if (hasActiveDataTransfer) {
            Log.e(TAG, "hasActiveDataTransfer");
            return;
        }
        if (hasActiveContentSizeLoading) {
            Log.e(TAG, "hasActiveContentSizeLoading");
            return;
        }

        // Runs after the busy checks so that an active run's state is not wiped, and before the
        // login check so a rejected run leaves no stale data.
        clearData();

        if (!sharedPrefManager.isLoggedIn()) {
            Log.e(TAG, "user not logged in");
            return;
        }

        macAddress = getConnectedDeviceMacAddress();

        if (TextUtils.isEmpty(macAddress)) {
            Log.e(TAG, "empty mac address");
            return;
        }

        //do main flow logic
        getCampaignContent();
    }
    ///////////////////////////////////////////////////////////////////////////
    // Get Campaign content as beams & slideshows
    ///////////////////////////////////////////////////////////////////////////

    private void getCampaignContent() {
        Log.d(TAG, "getCampaignContent");
        // Asks for the campaign id of this MAC address; the answer arrives in
        // campaignContentLoaderListener.onCampaignIdReceived.
        campaignContentLoaded.getCampaignId(macAddress, campaignContentLoaderListener);
    }

    /**
     * Shared by the id request and the description request, so it also links the first two steps
     * of the flow.
     */
    private CampaignContentLoader.CampaignContentLoaderListener campaignContentLoaderListener = new CampaignContentLoader.CampaignContentLoaderListener() {
        @Override
        public void onCampaignIdReceived(long campaignId, long[] campaignOrderUuids, long defaultContentId) {
            Log.d(TAG, "CampaignContentLoaderListener:");
            Log.d(TAG, "campaignId: " + campaignId);
            Log.d(TAG, "defaultContentId: " + defaultContentId);

            CampaignCoreController.this.campaignId = campaignId;
            CampaignCoreController.this.defaultContentId = defaultContentId;
            CampaignCoreController.this.campaignOrderUuids = campaignOrderUuids;

            // Must run before the status sender and the size count, because onContentLoaded tests
            // campaignOrderUuids for null to decide whether to sort.
            validateCampaignOrder();

            // The campaign id is narrowed to int here for the status sender.
            campaignStatusSender.setData(macAddress, (int) campaignId);

            getCampaignDescription();
        }

        @Override
        public void onCampaignDescriptionReceived(CampaignDescription description) {
            Log.d(TAG, "CampaignContentLoaderListener: onCampaignDescriptionReceived: ");
            onContentDescriptionReceived(description);
        }

        @Override
        public void onFailure() {
            // The flow ends here with only a log; no busy flag is set at this point, so the next
            // trigger can start again.
            Log.e(TAG, "CampaignContentLoaderListener: onFailure: ");

        }
    };

    /**
     * Turns an order made only of zeros into null. For example, {0,0,0} becomes null, while {0,5}
     * is kept unchanged.
     */
    private void validateCampaignOrder() {
        if (campaignOrderUuids == null) {
            return;
        }

        Log.d(TAG, "campaignOrderUuids: " + Arrays.toString(campaignOrderUuids));

        boolean hasContent = false;
        for (int i = 0; i < campaignOrderUuids.length; i++) {
            if (campaignOrderUuids[i] != 0) {
                hasContent = true;
                break;
            }
        }

        if (!hasContent) {
            campaignOrderUuids = null;
        }
    }

    private void getCampaignDescription() {
        Log.d(TAG, "getCampaignDescription");
        campaignContentLoaded.getCampaignDescription(campaignId, campaignContentLoaderListener);
    }

    private void onContentDescriptionReceived(CampaignDescription campaignDescription) {
        Log.d(TAG, "onContentDescriptionReceived");

        // Kept because the ContentNodeLoader in calculateCampaignSize is built from this
        // description.
        this.campaignDescription = campaignDescription;

        //prepare uuids list for filtering existing items
        campaignContentUuids = new LinkedList<>();

        if (campaignDescription.getBeams() != null) {
            for (Beam beam : campaignDescription.getBeams()) {
                campaignContentUuids.add(beam.getUuid());
            }
        }

        // A post counts only if it has at least one beam; its own uuid and each of its beam uuids
        // are added, while posts without beams are skipped.
        if (campaignDescription.getPosts() != null) {
            for (Post post : campaignDescription.getPosts()) {
                // select post with beams
                if (post.getBeams() != null && post.getBeams().size() > 0) {
                    campaignContentUuids.add(post.getUuid());
                    for (Beam beam : post.getBeams()) {
                        campaignContentUuids.add(beam.getUuid());
                    }
                } else {
                    Log.d(TAG, "ignore post with id: " + post.getId() + " uuid: " + post.getUuid());
                }
            }
        }

        calculateCampaignSize();
    }

    private void calculateCampaignSize() {
        Log.d(TAG, "calculateCampaignSize");
        // Raised before loading so that a trigger arriving in the meantime is rejected; it is
        // cleared by either callback or by the one-minute timer.
        hasActiveContentSizeLoading = true;

        ContentNodeLoader contentNodeLoader = new ContentNodeLoader(campaignDescription, new ContentNodeLoader.ContentNodeLoaderListener() {
            @Override
            public void onContentLoaded(List<ContentLeaf> leafs, int campaignSize) {
                Log.d(TAG, "Campaign size: " + campaignSize);

                // With an order, leafs missing from campaignOrderUuids are dropped and the rest
                // follow the order; without one, the loader's order is kept.
                if (campaignOrderUuids != null) {
                    campaignLeafs = sortCampaignAccordingToOrder(leafs);
                } else {
                    campaignLeafs = leafs;
                }

                for (ContentLeaf leaf : campaignLeafs) {
                    Log.i(TAG, "Campaign content uuid: " + leaf.getUuid() + " size: " + leaf.getFrameCount());
                }
                CampaignCoreController.this.campaignSize = campaignSize;
                hasActiveContentSizeLoading = false;

                stopTimeOutTimer();

                // Frees the size-loading flag and cancels the timer before asking for free slots,
                // so the next step is not treated as busy.
                getFreeSlots();
            }

            @Override
            public void onFailure() {
                Log.d(TAG, "Campaign size loading failure: ");

                // On failure the run stops; only the flag and the timer are cleaned up.
                hasActiveContentSizeLoading = false;
                stopTimeOutTimer();
            }
        });
        contentNodeLoader.loadContent();

        scheduleTimeOutTimer();
    }

    // releases the content size loading flag if loading takes longer than a minute
    private void scheduleTimeOutTimer() {
        timeoutTimer = new Timer();
        // TimerTask runs on the Timer's own thread after 60000 ms (one minute) and only clears the
        // flag, so a later trigger can run again.
        timeoutTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                if (hasActiveContentSizeLoading) {
                    hasActiveContentSizeLoading = false;
                }
            }
        }, 1000 * 60);
    }

    private void stopTimeOutTimer() {
        if (timeoutTimer != null) {
            timeoutTimer.cancel();
        }
    }

    /**
     * For each order uuid, takes the first leaf with that uuid. For example, order {7,3,9} with
     * leaf uuids 3 and 7 gives [7,3]; uuid 9 has no leaf and is skipped.
     */
    private List<ContentLeaf> sortCampaignAccordingToOrder(List<ContentLeaf> leafs) {
        Log.d(TAG, "sortCampaignAccordingToOrder");

        if (campaignOrderUuids == null) {
            Log.e(TAG, "campaignOrderUuids == null");
            return null;
        }
        if (leafs == null) {
            Log.e(TAG, "input leafs == null");
            return null;
        }
        List<ContentLeaf> ordererCampaignLeafs = new LinkedList<>();


        for (int i = 0; i < campaignOrderUuids.length; i++) {
            for (ContentLeaf leaf : leafs) {
                if (leaf.getUuid() == campaignOrderUuids[i]) {
                    ordererCampaignLeafs.add(leaf);
                    break;
                }
            }
        }

        return ordererCampaignLeafs;
    }

    private void getFreeSlots() {
        Log.d(TAG, "getFreeSlots");

        if (isRightTimeForCampaign()) {
            Log.d(TAG, "getFreeSlotsAsQueue");
            // Cleared before the request; clearData sets it back to true. The free-slot answer
            // comes back through validateFreeSpace.
            receivedFreeSpace = false;
            BeamApplication.getInstance().getDataTransferManager().getFreeSlotsAsQueue();
        } else {
            Log.e(TAG, "ignore -> beaming in progress");
        }
    }

    /**
     * A campaign step goes ahead only while the device is connected and the data transfer manager
     * reports no beaming.
     */
    private boolean isRightTimeForCampaign() {
        return !isBeamingNow() && isConnectedToDevice();
    }

    private boolean isBeamingNow() {
        return BeamApplication.getInstance().getDataTransferManager().isSomethingBeamingNow("CampaignService");
    }

    private boolean isConnectedToDevice(){
        return sharedPrefManager.isNowConnected();
    }

    @Override
    protected void validateFreeSpace(int freeSlots) {
        // Stored because filterDeviceContentIds and removeOldestDeviceContent both use it later.
        this.freeSpace = freeSlots;
        Log.d(TAG, "validateFreeSpace");
        // Strictly greater: with 100 free slots and a size of 80 the upload starts, but 80 free
        // slots with a size of 80 reads the device content first.
        if (freeSlots > campaignSize) {
            //free space match -> start content uploading
            startCampaignUploading();
        } else {
            // get device content to filter campaign
            if (isRightTimeForCampaign()) {
                Log.d(TAG, "readDeviceContent");
                receivedDeviceContent = false;
                // The device's content id list comes back through filterDeviceContentIds.
                BeamApplication.getLeService().readDeviceContent(false);
            } else {
                Log.e(TAG, "ignore -> Data Transfer in progress");
            }
        }
    }

    private void startCampaignUploading() {
        Log.d(TAG, "startCampaignUploading");
        // An empty campaign returns here without setting hasActiveDataTransfer, so no upload
        // counting starts.
        if (campaignLeafs == null || campaignLeafs.size() == 0) {
            Log.d(TAG, "empty campaign leafs");
            return;
        }

        // Reset before transferContent so that campaignBeamUploadReceived counts only this
        // upload's results.
        UPLOAD_COUNT = 0;
        hasActiveDataTransfer = true;
        for (int i = 0; i < campaignLeafs.size(); i++) {
            ContentLeaf leaf = campaignLeafs.get(i);
            Log.i(TAG, "transferContent: uuid: " + leaf.getUuid());

            // Each leaf is tagged as campaign-sourced before the whole list is handed to the LE
            // service in one call.
            leaf.setTransferSource(DataTransferSource.CAMPAIGN);
        }
        BeamApplication.getLeService().transferContent(campaignLeafs);
        // The default content is queued for activation right after the transfer request, not after
        // it completes.
        activateDefaultContent();
        campaignStatusSender.sendInProgressStatus(statusSenderListener);
    }

    private CampaignStatusSender.CampaignStatusSenderListener statusSenderListener = new CampaignStatusSender.CampaignStatusSenderListener() {
        @Override
        public void onStatusSent() {
            Log.d(TAG, "statusSenderListener onStatusSent");
        }

        @Override
        public void onFailure() {
            Log.e(TAG, "statusSenderListener onFailure");
        }
    };

    ///////////////////////////////////////////////////////////////////////////
    // Process Internal Device content ids
    ///////////////////////////////////////////////////////////////////////////

    @Override
    protected void filterDeviceContentIds(long[] deviceContentIds) {
        // Only a campaign size of exactly 0 stops here.
        if (campaignSize == 0) {
            Log.e(TAG, "ignore -> empty campaign info");
            return;
        }
        List<Long> currentDeviceIds = new LinkedList<>();
        for (int i = 0; i < deviceContentIds.length; i++) {
            long contentId = deviceContentIds[i];
            currentDeviceIds.add(contentId);
        }
        Log.i(TAG, "current device ids: " + Arrays.toString(new List[]{currentDeviceIds}));

        // Counts frames of campaign leafs already on the device. Matches on post uuids add nothing
        // because getCampaignItemByUuid searches leafs only, but those ids are still removed from
        // the device list.
        alreadyUploadedFrames = 0;
        for (int i = 0; i < campaignContentUuids.size(); i++) {
            long campaignUuid = campaignContentUuids.get(i);
            if (currentDeviceIds.contains(campaignUuid)) {
                ContentLeaf contentLeaf = getCampaignItemByUuid(campaignUuid);
                if (contentLeaf != null) {
                    alreadyUploadedFrames += contentLeaf.getFrameCount();
                    Log.i(TAG, "find match: " + contentLeaf.getUuid());
                } else {
                    Log.i(TAG, "device doesn't have leaf with id: " + campaignUuid);
                }

                // Boxing to Long selects remove(Object), so the first equal id is removed rather
                // than an index; a duplicate device id keeps its other copies.
                currentDeviceIds.remove(Long.valueOf(campaignUuid));
            }
        }

        Log.i(TAG, "current device ids - campaign ids: " + Arrays.toString(new List[]{currentDeviceIds}));
        Log.i(TAG, "alreadyUploadedFrames: " + alreadyUploadedFrames);

        // Whatever is left after removing campaign ids becomes the device's non-campaign content.
        filteredDeviceContentUuids = new long[currentDeviceIds.size()];
        for (int i = 0; i < currentDeviceIds.size(); i++) {
            filteredDeviceContentUuids[i] = currentDeviceIds.get(i);
        }

        // For example, with a size of 120, 40 frames already uploaded and 50 free, 40+50=90 is not
        // above 120, so removal is needed. With 90 free, 130 is above 120 and the upload starts
        // without deleting.
        if (campaignSize == alreadyUploadedFrames) {
            //campaign is already uploaded
            Log.e(TAG, "ignore -> campaign already uploaded");
            // Nothing is uploaded and no status is sent; only the default content is activated.
            activateDefaultContent();
        } else if (campaignSize < alreadyUploadedFrames + freeSpace) {
            //upload without deleting
            startCampaignUploading();
        } else {
            // requires frames deleting
            getDeviceContentDescription();
        }
    }

    private void activateDefaultContent() {

        Log.d(TAG, "activateDefaultContent: " + defaultContentId);
        BeamApplication.getInstance().getDataTransferManager().activateAsQueue(this.defaultContentId);
    }

    @Override
    protected void campaignBeamUploadReceived(boolean isSuccess) {
        // Each success is counted, and the success status is sent once the count reaches the
        // number of campaign leafs. A single failure sends the failed status and ends the transfer
        // block straight away.
        if (isSuccess) {
            UPLOAD_COUNT++;
            if (UPLOAD_COUNT == campaignLeafs.size()) {
                campaignStatusSender.sendSuccessStatus(statusSenderListener);
                hasActiveDataTransfer = false;
            }
        } else {
            campaignStatusSender.sendFailedStatus(statusSenderListener);
            hasActiveDataTransfer = false;
        }
    }

    /**
     * Linear search by uuid in campaignLeafs; returns null if none matches or the leafs are not
     * loaded yet.
     */
    private ContentLeaf getCampaignItemByUuid(long uuid) {
        if (campaignLeafs == null) {
            return null;
        }

        for (int i = 0; i < campaignLeafs.size(); i++) {
            if (campaignLeafs.get(i).getUuid() == uuid) {
                return campaignLeafs.get(i);
            }
        }

        return null;
    }

    ///////////////////////////////////////////////////////////////////////////
    // Get Device content Description
    ///////////////////////////////////////////////////////////////////////////

    private void getDeviceContentDescription() {
        Log.d(TAG, "getDeviceContentDescription");

        // The device is empty with no ids, or with one id equal to 0. For example, {} and {0} are
        // empty, while {5} and {0,0} are not.
        boolean isDeviceEmpty = !(filteredDeviceContentUuids.length > 1
                || filteredDeviceContentUuids.length == 1 && filteredDeviceContentUuids[0] != 0);

        if (!isDeviceEmpty) {
            Log.d(TAG, "getContentByUuids");
            // The ids sent are only the non-campaign ones from filterDeviceContentIds, so campaign
            // content on the device is never picked for removal.
            deviceContentLoaded.getContentByUuids(filteredDeviceContentUuids, deviceContentLoaderListener);
        } else {
            Log.d(TAG, "beam device is empty");

            //no content -> start uploading
            startCampaignUploading();
        }
    }

    DeviceContentLoader.DeviceContentLoaderListener deviceContentLoaderListener = new DeviceContentLoader.DeviceContentLoaderListener() {
        @Override
        public void onContentListReceived(List<Beam> beams, List<SlideShow> slideshows, List<ContentLeaf> leafs) {
            Log.d(TAG, "getContentByUuids onContentListReceived");
            // The flow continues only when leafs come back non-empty; otherwise it stops after
            // logging.
            if (leafs != null && leafs.size() > 0) {
                deviceBeams = beams;
                deviceSlideshows = slideshows;

                for (Beam beam : deviceBeams) {
                    Log.i(TAG, "Beam device uuid: " + beam.getUuid());
                }

                for (SlideShow slideShow : deviceSlideshows) {
                    Log.i(TAG, "SlideShow device uuid: " + slideShow.getUuid() + " id: " + slideShow.getId() + " size: " + slideShow.getBeams().size());
                }

                filterDeviceContent();
            } else {
                // invalid data or empty server list
                Log.e(TAG, "empty device content received");
            }
        }

        @Override
        public void onFailure() {
            Log.e(TAG, "getContentByUuids onFailure");
        }
    };

    ///////////////////////////////////////////////////////////////////////////
    // Filter device content
    ///////////////////////////////////////////////////////////////////////////

    private void filterDeviceContent() {
        Log.d(TAG, "filterDeviceContent");

        // Sorting must come before the size count, since the leaf order then sets which device
        // items are removed first.
        sortDeviceData();
        calculateDeviceContentSize();
    }

    /**
     * Sorts in place using the comparators from BaseCampaignCoreController.
     */
    private void sortDeviceData() {
        Collections.sort(deviceBeams, beamComparator);
        Collections.sort(deviceSlideshows, slideShowComparator);
    }

    private void calculateDeviceContentSize() {
        Log.d(TAG, "calculateDeviceContentSize");
        // Same busy flag and timeout as the campaign size count, so a trigger is rejected while
        // this load runs.
        hasActiveContentSizeLoading = true;

        ContentNodeLoader nodeLoader = new ContentNodeLoader(deviceBeams, new ContentNodeLoader.ContentNodeLoaderListener() {
            @Override
            public void onContentLoaded(List<ContentLeaf> leafs, int size) {
                Log.d(TAG, "ContentNodeLoader onContentLoaded");
                filteredDeviceLeafs = leafs;

                hasActiveContentSizeLoading = false;
                stopTimeOutTimer();

                removeOldestDeviceContent();
            }

            @Override
            public void onFailure() {
                Log.e(TAG, "ContentNodeLoader onFailure");

                hasActiveContentSizeLoading = false;
                stopTimeOutTimer();
            }
        });
        nodeLoader.loadContent();

        scheduleTimeOutTimer();
    }

    private void removeOldestDeviceContent() {
        // Frames still missing after counting content already present and free slots. For example,
        // 120 - 40 - 50 = 30.
        int minRemoveSlots = campaignSize - alreadyUploadedFrames - freeSpace;
        Log.d(TAG, "removeOldestDeviceContent minRemoveSlots: " + minRemoveSlots);
        int totalFrames = 0;
        List<ContentLeaf> removeLeafs = new LinkedList<>();
        for (int i = 0; i < filteredDeviceLeafs.size(); i++) {
            ContentLeaf leaf = filteredDeviceLeafs.get(i);
            Log.i(TAG, "device content: uuid: " + leaf.getUuid() + " " + leaf.getFrameCount());
            // Tested before adding, so removal goes on until the target is reached. With a target
            // of 30 and leafs of 20 and 15 frames, both are removed and the total reaches 35. A
            // target of 0 or less removes nothing.
            if (totalFrames >= minRemoveSlots) {
                break;
            }

            // Both lookups match on the leaf's id, not its uuid. A leaf may queue its slideshow,
            // its beam, or both.
            SlideShow slideShow = getDeviceSlideShowWithContent(leaf.getId());
            Beam beam = getDeviceBeamById(leaf.getId());

            if (slideShow != null) {
                removeSlideShow(slideShow, removeLeafs);
            }

            if (beam != null) {
                removeBeam(beam, removeLeafs);
            }

            // Adds the leaf's frame count even when neither lookup found anything to remove.
            totalFrames += leaf.getFrameCount();
            Log.i(TAG, "total content remove: " + totalFrames);
        }

        // Removal is queued before the campaign transfer is requested, so the LE service receives
        // the remove call first.
        releaseRemoveQueue(removeLeafs);

        //start campaign transfer
        startCampaignUploading();
    }

    private void releaseRemoveQueue(List<ContentLeaf> leafs){
        hasActiveDataTransfer = true;
        BeamApplication.getLeService().removeContent(leafs);
    }

    private SlideShow getDeviceSlideShowWithContent(long id) {
        if (deviceSlideshows == null) {
            return null;
        }
        for (int j = 0; j < deviceSlideshows.size(); j++) {
            SlideShow slideShow = deviceSlideshows.get(j);
            // Returns the first slideshow whose beam list holds a beam with this id; slideshows
            // without beams are skipped.
            if (slideShow.getBeams() != null) {
                for (int i = 0; i < slideShow.getBeams().size(); i++) {
                    if (slideShow.getBeams().get(i).getId() == id) {
                        return slideShow;
                    }
                }
            }
        }

        return null;
    }

    private Beam getDeviceBeamById(long id) {
        if (deviceBeams == null) {
            return null;
        }

        for (int i = 0; i < deviceBeams.size(); i++) {
            if (deviceBeams.get(i).getId() == id) {
                return deviceBeams.get(i);
            }
        }

        return null;
    }

    private void removeSlideShow(SlideShow slideShow, List<ContentLeaf> removeLeafs) {
        Log.d(TAG, "REMOVE SLIDESHOW: id: " + slideShow.getId() + " created at: " + slideShow.getCreateAt());

        // ContentNode is added to a ContentLeaf list, so it must be a ContentLeaf subtype.
        removeLeafs.add(new ContentNode(slideShow, 10));
        // Removing the slideshow here means a later leaf from the same slideshow cannot queue it a
        // second time.
        deviceSlideshows.remove(slideShow);
    }

    private void removeBeam(Beam beam, List<ContentLeaf> removeLeafs) {
        Log.d(TAG, "REMOVE BEAM: id: " + beam.getId() + " uuid: " + beam.getUuid() + " created at: " + beam.getCreatedAt());

        removeLeafs.add(new ContentLeaf(beam));
        // Likewise drops the beam so a repeated id does not queue it twice.
        deviceBeams.remove(beam);
    }

    /////////////////////////////////////////////////////////////////////////////
    // Clear Data
    /////////////////////////////////////////////////////////////////////////////

    @Override
    public void recycle(){
        super.recycle();
        
        // Runs after the base class recycle so the fields of this class are reset as well.
        clearData();
    }

    /**
     * Numeric fields go to -1 and lists to null. Both received flags are set to true, and both
     * static busy flags are cleared so a new run can start.
     */
    private void clearData() {
        campaignId = -1;
        campaignOrderUuids = null;
        campaignContentUuids = null;

        campaignDescription = null;
        campaignLeafs = null;
        filteredDeviceContentUuids = null;
        filteredDeviceLeafs = null;
        deviceBeams = null;
        deviceSlideshows = null;

        defaultContentId = -1;
        freeSpace = -1;
        campaignSize = -1;
        alreadyUploadedFrames = -1;

        receivedDeviceContent = true;
        receivedFreeSpace = true;

        hasActiveDataTransfer = false;
        hasActiveContentSizeLoading = false;
        UPLOAD_COUNT = 0;
    }
}
