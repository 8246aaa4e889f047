/*
 * Coordinates every exchange between the app and a connected beam device over Bluetooth LE:
 * content uploads, removals, settings writes, free-space reads and device-content reads. Public
 * methods ending in AsQueue hand a request to a RequestQueue built around this manager, and the
 * package-private workers of the same names do the work and release the queue through
 * requestQueue.onRequestCompleted(), directly, after a delay, or through onTransferFinished.
 * Uploads are delegated to an upload manager whose ContentLeafUploadListener updates recover
 * content in shared preferences and reports the outcome. Results reach the UI only as broadcast
 * Intents, which are sent only after setContext has supplied a context. The isSomethingBeamingNow
 * flag is set by uploads and removals, and device-content reads return early while it is set.
 */
package com.evlefen.beam.services.datatransfer;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;

import com.evlefen.beam.BeamApplication;
import com.evlefen.beam.api.api.model.DeviceContent;
import com.evlefen.beam.api.data.source.local.SharedPrefManager;
import com.evlefen.beam.api.data.source.remote.DataApiClient;
import com.evlefen.beam.api.data.source.remote.DataApiService;
import com.evlefen.beam.presentation.authentication.data.source.AuthRepositoryImpl;
import com.evlefen.beam.presentation.profile.data.GetBeamRepository;
import com.evlefen.beam.presentation.profile.data.GetBeamRepositoryImpl;
import com.evlefen.beam.services.BluetoothLeService;
import com.evlefen.beam.services.datatransfer.model.ContentLeaf;
import com.evlefen.beam.services.datatransfer.model.ContentNode;
import com.evlefen.beam.services.datatransfer.model.DataTransferSource;
import com.evlefen.beam.services.datatransfer.upload.BaseContentUploadManager;
import com.evlefen.beam.services.datatransfer.upload.GifContentUploadManager;
import com.evlefen.beam.services.datatransfer.upload.SingleBeamContentUploadManager;
import com.evlefen.beam.services.datatransfer.upload.SlideShowContentUploadManager;
import com.evlefen.beam.services.datatransfer.upload.helper.BeamContentIdsHelper;
import com.evlefen.beam.services.datatransfer.upload.helper.ReadBeamContentHelper;
import com.evlefen.beam.services.recover.DataRecoverContent;
import com.evlefen.beam.util.Const;
import com.evlefen.beam.util.VersionComparator;

import java.util.Arrays;
import java.util.UUID;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DataTransferManager {

  /**
   * Type codes compared against ContentLeaf.getType(); TRANSFER_TYPE_NONE is only the starting
   * value of transferType before any upload begins.
   */
  public static final int TRANSFER_TYPE_NONE = 0;
  public static final int TRANSFER_TYPE_SINGLE_BEAM = 1;
  public static final int TRANSFER_TYPE_SLIDESHOW = 2;
  public static final int TRANSFER_TYPE_GIF = 3;

  /**
   * Milliseconds allowed per GIF frame when waiting out a removal, so a 20-frame GIF is reported
   * removed after 20 * 300 = 6000 ms.
   */
  public static final long REMOVE_TIME_PER_FRAME = 300;

  /**
   * Delay in milliseconds before the queue is released after a content read is stopped or after a
   * settings write that reports no completion of its own.
   */
  private static final int STOP_TRANSACTION_INTERVAL = 300;

  /**
   * Intent actions for the broadcasts; ACTION_BEAM_SENT and ACTION_UPGRADE_SLIDESHOW_GIF also make
   * broadcastUpdate(Intent) clear the stored upload state before sending.
   */
  public static final String ACTION_BEAM_UPLOAD_START =
      "ACTION_BEAM_UPLOAD_START";
  public static final String ACTION_BEAM_SENT =
      "ACTION_BEAM_SENT";
  public static final String ACTION_UPGRADE_SLIDESHOW_GIF =
      "ACTION_UPGRADE_SLIDESHOW_GIF";
  public static final String ACTION_DATA_CONTENT_LOAD =
      "ACTION_DATA_CONTENT_LOAD";
  public static final String ACTION_REMOVE_CONTENT =
      "ACTION_REMOVE_CONTENT";

  /**
   * Extra key for the optional string passed to broadcastUpdate(action, param1), for example the
   * failure message sent with ACTION_DATA_INTERRUPTION.
   */
  public static final String EXTRA_PARAM1 = "EXTRA_PARAM1";

  private String TAG = DataTransferManager.class.getCanonicalName();

  /**
   * Upload manager of the latest upload; it is replaced when a new upload starts, and recycled and
   * nulled on ACTION_BEAM_SENT, ACTION_UPGRADE_SLIDESHOW_GIF or stopTransfer.
   */
  private BaseContentUploadManager contentUploadManager;
  /**
   * This helper and the next one are non-null only while a device-content read is in progress,
   * which is what hasActiveTransaction tests.
   */
  private ReadBeamContentHelper readBeamContentHelper;
  private BeamContentIdsHelper beamContentIdsHelper;

  protected SharedPrefManager sharedPrefManager;
  /**
   * Stays null until setContext; every broadcastUpdate overload does nothing while it is null.
   */
  @Nullable protected Context context;
  @Nullable protected BluetoothAdapter bluetoothAdapter;
  @Nullable protected BluetoothGatt bluetoothGatt;
  private BLEDataTransferHelper dataTransferHelper;
  private RequestQueue requestQueue;
  /**
   * Created in setContext, so every delayed queue release and removal callback depends on
   * setContext having run first.
   */
  private Handler handler;

  /**
   * Holds the type of the latest upload started; it is not reset when that upload ends.
   */
  protected int transferType = TRANSFER_TYPE_NONE;
  /**
   * True from the start of an upload or removal until onTransferFinished or onContentRemoved
   * clears it; getDeviceContent and getLastWrittenDate return early while it is true.
   */
  private boolean isSomethingBeamingNow = false;
  /**
   * Id of the latest leaf passed to transferContent; it keeps that value after the upload ends.
   */
  private long beamingId;

  /**
   * The context argument only builds the SharedPrefManager and is not kept, so broadcasts and the
   * handler wait for setContext.
   */
  public DataTransferManager(@NonNull Context context) {
    sharedPrefManager = new SharedPrefManager(context);
    dataTransferHelper = new BLEDataTransferHelper();
    requestQueue = new RequestQueue(this);
  }

  /**
   * Passes the current handler on to the helper, which is still null if setContext has not run
   * yet; returns this for chaining.
   */
  public DataTransferManager setGattAndAdapter(@NonNull BluetoothGatt bluetoothGatt,
                                               @NonNull BluetoothAdapter bluetoothAdapter) {
    this.bluetoothAdapter = bluetoothAdapter;
    this.bluetoothGatt = bluetoothGatt;
    dataTransferHelper.setGattAndAdapter(bluetoothGatt, bluetoothAdapter);
    dataTransferHelper.setHandler(handler);
    return this;
  }

  /**
   * Only the first call takes effect, so later calls keep the first context and handler. new
   * Handler() binds to the calling thread's Looper, so this must run on a thread that has one, and
   * all delayed callbacks run on that thread.
   */
  public DataTransferManager setContext(@NonNull Context context) {
    if (this.context == null) {
      this.context = context;
      handler = new Handler();
    }
    return this;
  }

  /**
   * Builds a fresh repository on every upload from the API client for the current context.
   */
  private GetBeamRepository getBeamRepository() {
    DataApiService dataApiService = DataApiClient
        .getDataApiClient(AuthRepositoryImpl.getSingleton(context), context);
    return new GetBeamRepositoryImpl(dataApiService);
  }

  /**
   * Closes the connection through the application's LE service, and does nothing when that service
   * is absent.
   */
  private void disconnectFromDevice() {
    Log.d(TAG, "disconnectFromDevice");
    if (BeamApplication.getLeService() != null) {
      BeamApplication.getLeService().closeConnection();
    }
  }

  /**
   * Clears the beaming flag and releases the queue; every upload outcome ends here.
   */
  private void onTransferFinished() {
    isSomethingBeamingNow = false;
    requestQueue.onRequestCompleted();
  }

  /**
   * Called right after a request is queued; if a device-content read is running, its helpers are
   * recycled and the queue is released after STOP_TRANSACTION_INTERVAL in place of the read
   * finishing, so the new request is not held behind it.
   */
  private void stopLowLevelRequests() {
    if (hasActiveTransaction()) {
      Log.d(TAG, "Stop readBeamContentHelper logic");
      recycleReadContentData();
      handler.postDelayed(() -> requestQueue.onRequestCompleted(),
              STOP_TRANSACTION_INTERVAL);
    }
  }

  public void transferContentAsQueue(ContentLeaf contentLeaf) {
    Log.d(TAG, "transferContentAsQueue: leaf: " + contentLeaf.getUuid());
    requestQueue.transferContent(contentLeaf);
    stopLowLevelRequests();
  }

  /**
   * State is recorded and ACTION_BEAM_UPLOAD_START broadcast before the type switch; the chosen
   * upload manager then reports back through a ContentLeafUploadListener, which finishes the
   * transfer.
   */
  void transferContent(ContentLeaf contentLeaf) {
    Log.i(TAG, "--transferContent()--");
    isSomethingBeamingNow = true;
    beamingId = contentLeaf.getId();
    transferType = contentLeaf.getType();
    // The last content uuid is saved before the upload begins, so it is set even if the upload
    // later fails.
    sharedPrefManager.setLastContentUuid(contentLeaf.getUuid());
    broadcastUpdate(ACTION_BEAM_UPLOAD_START);
    switch (contentLeaf.getType()) {
      case TRANSFER_TYPE_SINGLE_BEAM:
        transferSingleBeam(contentLeaf);
        break;
      case TRANSFER_TYPE_SLIDESHOW:
        if (contentLeaf instanceof ContentNode) {
          transferComplexSlideShow((ContentNode) contentLeaf);
        }
        break;
      case TRANSFER_TYPE_GIF:
        transferGif(contentLeaf);
        break;
    }
  }

  /**
   * The upload manager is kept in contentUploadManager after start() so broadcastUpdate and
   * stopTransfer can recycle it later.
   */
  private void transferSingleBeam(ContentLeaf contentLeaf) {
    Log.i(TAG, "transferSingleBeam");
    SingleBeamContentUploadManager singleBeamContentUploadManager = new SingleBeamContentUploadManager(
        dataTransferHelper, sharedPrefManager,
        new ContentLeafUploadListener(contentLeaf), getBeamRepository());
    singleBeamContentUploadManager.setContent(contentLeaf);
    singleBeamContentUploadManager.start();
    contentUploadManager = singleBeamContentUploadManager;
  }

  /**
   * Same flow as transferSingleBeam, with the GIF upload manager.
   */
  private void transferGif(ContentLeaf contentLeaf) {
    Log.i(TAG, "transferGif");
    GifContentUploadManager gifContentUploadManager = new GifContentUploadManager(
        dataTransferHelper, sharedPrefManager,
        new ContentLeafUploadListener(contentLeaf), getBeamRepository());
    gifContentUploadManager.setContent(contentLeaf);
    gifContentUploadManager.start();
    contentUploadManager = gifContentUploadManager;
  }

  /**
   * Stops early when any leaf is a GIF and the stored device settings fail the GIF-in-slideshow
   * version check: the upgrade broadcast clears the stored upload content and onTransferFinished
   * releases the queue without starting an upload.
   */
  private void transferComplexSlideShow(ContentNode contentNode) {
    Log.d(TAG, "transferComplexSlideShow");
    int interval = contentNode.getInterval();
    long chargingBeamId = contentNode.getChargingBeamId();
    boolean containsGif = false;
    for (ContentLeaf contentLeaf : contentNode.getLeafs()) {
      if (contentLeaf.getType() == TRANSFER_TYPE_GIF) {
        containsGif = true;
        break;
      }
    }
    if (containsGif) {
      // check support version
      if (!VersionComparator.checkSupportGifInSlideShow(sharedPrefManager)) {
        broadcastUpdate(DataTransferManager.ACTION_UPGRADE_SLIDESHOW_GIF);
        onTransferFinished();
        return;
      }
    }
    // The interval has a floor of 10, so 4 becomes 10 while 15 is passed on unchanged.
    if (interval < 10) {
      interval = 10;
    }
    SlideShowContentUploadManager slideShowContentUploadManager = new SlideShowContentUploadManager(
        dataTransferHelper, sharedPrefManager,
        new ContentLeafUploadListener(contentNode), getBeamRepository());
    slideShowContentUploadManager.setContent(contentNode, interval, chargingBeamId);
    slideShowContentUploadManager.start();
    contentUploadManager = slideShowContentUploadManager;
  }

  public void getFreeSlotsAsQueue() {
    Log.d(TAG, "getFreeSlotsAsQueue:");
    requestQueue.getFreeSlots();
    stopLowLevelRequests();
  }

  /**
   * Reads the free-space characteristic; the count is broadcast only when the callback carries
   * FREE_SPACE_UUID, but the queue is released on every callback and on failure.
   */
  void getFreeSlots() {
    dataTransferHelper.readSettingsFreeSpace(
        new OnBLEReadWriteCallback() {

          @Override
          public void onReadWrite(BluetoothGattCharacteristic characteristic, int currentStep) {
            UUID charUuid = characteristic.getUuid();
            if (!charUuid.equals(UUID.fromString(Const.FREE_SPACE_UUID))) {
              requestQueue.onRequestCompleted();
              return;
            }
            // 17 is BluetoothGattCharacteristic.FORMAT_UINT8, so the free-slot count is one
            // unsigned byte at offset 0.
            int freeSpace = characteristic.getIntValue(17, 0);
            Log.e(TAG, "free slots: " + freeSpace);
            broadcastFreeSpace(freeSpace);
            requestQueue.onRequestCompleted();
          }

          @Override
          public void onFailure(int currentStep) {
            requestQueue.onRequestCompleted();
          }

        });
  }

  /**
   * Action and extra key are literal strings that receivers have to match exactly.
   */
  private void broadcastFreeSpace(int freeSpace) {
    final Intent intent = new Intent("android-er.ACTION_FREE_SPACE");
    intent.putExtra("android-er.EXTRA_DATA", freeSpace);
    broadcastUpdate(intent);
  }

  public void activateAsQueue(long id) {
    Log.d(TAG, "activateAsQueue:");
    requestQueue.activateContent(id);
    stopLowLevelRequests();
  }

  /**
   * Public, so it can also be called outside the queue. A callback for any characteristic other
   * than ACTIVATE_ENTITY_UUID returns without releasing the queue; only the matching write or a
   * failure releases it.
   */
  public void activateContent(long id) {
    Log.d(TAG, "activateContent:" + id);
    dataTransferHelper.activateEntity(id,
        new OnBLEReadWriteCallback() {

          @Override
          public void onReadWrite(BluetoothGattCharacteristic characteristic, int currentStep) {
            UUID charUuid = characteristic.getUuid();
            if (!charUuid.equals(UUID.fromString(Const.ACTIVATE_ENTITY_UUID))) {
              return;
            }
            requestQueue.onRequestCompleted();
          }

          @Override
          public void onFailure(int currentStep) {
            requestQueue.onRequestCompleted();
          }
        });
  }

  public void removeContentAsQueue(ContentLeaf contentLeaf) {
    Log.d(TAG, "removeContentAsQueue: leaf: " + contentLeaf.getUuid());
    requestQueue.removeContent(contentLeaf);
    stopLowLevelRequests();
  }

  /**
   * The flag is set before the service check; with no LE service the removal ends at once through
   * onTransferFinished, with no removal broadcast.
   */
  void removeContent(ContentLeaf contentLeaf) {
    isSomethingBeamingNow = true;
    if (BeamApplication.getLeService() == null) {
      onTransferFinished();
      return;
    }
    switch (contentLeaf.getType()) {
      case TRANSFER_TYPE_SINGLE_BEAM:
        removeBeamFromDevice(contentLeaf);
        break;
      case TRANSFER_TYPE_SLIDESHOW:
        removeSlideShowFromDevice(contentLeaf);
        break;
      case TRANSFER_TYPE_GIF:
        removeGifFromDevice(contentLeaf);
        break;
    }
  }

  /**
   * Milliseconds to wait before treating a removal as done, since the LE service calls return no
   * completion here. Single beams and slideshows wait 300; a GIF waits frames * 300, so 12 frames
   * give 3600, and a frame count of 0 gives a fixed 7200. Any other type gives 0.
   */
  private long getRemoveTime(ContentLeaf contentLeaf) {
    switch (contentLeaf.getType()) {
      case TRANSFER_TYPE_SINGLE_BEAM:
        return 300L;
      case TRANSFER_TYPE_SLIDESHOW:
        return 300L;
      case TRANSFER_TYPE_GIF:
        // frames count * time per frame
        long frameCount = contentLeaf.getFrameCount();
        if (frameCount == 0) {
          return 7200L;
        } else {
          return REMOVE_TIME_PER_FRAME * contentLeaf.getFrameCount();
        }
    }
    return 0;
  }

  /**
   * Completion is time-based: onContentRemoved is posted after getRemoveTime and is not confirmed
   * by the device.
   */
  private void removeBeamFromDevice(ContentLeaf contentLeaf) {
    BeamApplication.getLeService().removeBeamFromDevice(contentLeaf.getUuid());
    handler.postDelayed(() -> onContentRemoved(contentLeaf), getRemoveTime(contentLeaf));
  }

  /**
   * Same timed flow as removeBeamFromDevice, through the GIF removal call.
   */
  private void removeGifFromDevice(ContentLeaf contentLeaf) {
    BeamApplication.getLeService().removeGifFromDevice(contentLeaf.getUuid());
    handler.postDelayed(() -> onContentRemoved(contentLeaf), getRemoveTime(contentLeaf));
  }

  /**
   * Same timed flow as removeBeamFromDevice, through the slideshow removal call.
   */
  private void removeSlideShowFromDevice(ContentLeaf contentLeaf) {
    BeamApplication.getLeService().removeSlideShowFromDevice(contentLeaf.getUuid());
    handler.postDelayed(() -> onContentRemoved(contentLeaf), getRemoveTime(contentLeaf));
  }

  /**
   * The flag is cleared and the queue released before the removal broadcast is sent. A GIF's
   * removal also ends the GIF deleting wait the screens show.
   */
  private void onContentRemoved(ContentLeaf contentLeaf) {
    isSomethingBeamingNow = false;
    requestQueue.onRequestCompleted();
    final Intent intent = new Intent(ACTION_REMOVE_CONTENT);
    // The uuid travels under the same extra key used by the free-space broadcast.
    intent.putExtra("android-er.EXTRA_DATA", contentLeaf.getUuid());
    broadcastUpdate(intent);
    if (contentLeaf.getType() == TRANSFER_TYPE_GIF) {
      broadcastUpdate(BluetoothLeService.ACTION_GIF_REMOVING_FINISHED);
    }
  }

  /**
   * A null param1 adds no extra; nothing is sent while context is null.
   */
  protected void broadcastUpdate(final String action, String param1) {
    Log.d(TAG, "broadcastUpdate: action: " + action);
    if (context != null) {
      Intent intent = new Intent(action);
      if (param1 != null) {
        Log.d(TAG, "add param: EXTRA_PARAM1 with value: " + param1);
        intent.putExtra(EXTRA_PARAM1, param1);
      }
      broadcastUpdate(intent);
    }
  }

  protected void broadcastUpdate(final String action) {
    broadcastUpdate(action, null);
  }

  /**
   * Every Intent passed here must carry an action, since getAction() is dereferenced. A sent or
   * upgrade action first clears the stored upload and recover content and recycles the current
   * upload manager, then the broadcast goes out.
   */
  protected void broadcastUpdate(final Intent intent) {
    if (context != null) {
      if (intent.getAction().equals(ACTION_BEAM_SENT) ||
          intent.getAction().equals(DataTransferManager.ACTION_UPGRADE_SLIDESHOW_GIF)) {
        clearUploadContent();
        if (contentUploadManager != null) {
          contentUploadManager.recycle();
          contentUploadManager = null;
        }
      }
      context.sendBroadcast(intent);
    }
  }

  private void clearUploadContent() {
    sharedPrefManager.saveDeviceUploadContent(null);
    sharedPrefManager.clearRecoverContent();
  }

  /**
   * Loads the stored recover content, marks the leaf with the given uuid, and saves it back
   * through the node or leaf variant that matches its runtime type; it does nothing when no
   * recover content or no content is stored.
   */
  private void markAsUploadedContent(int uploadState, long requiredUuidToMark) {
    Log.d(TAG, "markAsUploadedContent: " + requiredUuidToMark);
    DataRecoverContent recoverContent = sharedPrefManager.getRecoverContent();
    if (recoverContent == null) {
      return;
    }
    ContentLeaf content = recoverContent.getContent();
    if (content == null) {
      return;
    }
    markAsUploadedContent(uploadState, content, requiredUuidToMark);
    Log.d(TAG, "after content: " + content);
    if (content instanceof ContentNode) {
      sharedPrefManager.saveRecoverContentNode((ContentNode) content);
    } else {
      sharedPrefManager.saveRecoverContent(content);
    }
  }

  /**
   * Walks slideshow nodes depth-first so a leaf at any depth is found; the node itself is marked
   * too if its own uuid matches, and every leaf sharing the uuid gets the state. A slideshow-typed
   * leaf is cast to ContentNode.
   */
  private void markAsUploadedContent(int uploadState, ContentLeaf currentContentLeaf,
      long requiredUuidToMark) {
    Log.d(TAG, "markAsUploadedContent: leaf: " + currentContentLeaf.getUuid() + " required: " + requiredUuidToMark);
    if (currentContentLeaf.getType() == TRANSFER_TYPE_SLIDESHOW) {
      ContentNode contentNode = (ContentNode) currentContentLeaf;
      if (contentNode.getLeafs() != null && contentNode.getLeafs().size() != 0) {
        for (ContentLeaf contentLeaf: contentNode.getLeafs()) {
          markAsUploadedContent(uploadState, contentLeaf, requiredUuidToMark);
        }
      }
    }
    if (currentContentLeaf.getUuid() == requiredUuidToMark) {
      Log.d(TAG, "set leaf as uploaded: " + requiredUuidToMark);
      currentContentLeaf.setUploadState(uploadState);
    }
  }

  /**
   * Sends the last stored event id to the server only when it is above 0; the response and any
   * failure are both ignored.
   */
  protected void updateDeviceContentOnServer() {
    final Long lastId = sharedPrefManager.getLastEventId();
    Log.i(TAG, "--updateDeviceContentOnServer()-- : " + lastId);
    DataApiService dataApiService = DataApiClient
        .getDataApiClient(AuthRepositoryImpl.getSingleton(context), context);
    if (lastId > 0) {
      dataApiService.setBeamToDeviceBeamList(String.valueOf(lastId)).enqueue(
          new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call,
                                   Response<ResponseBody> response) {
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

            }
          }
      );
    }
  }

  /**
   * Recycles and nulls both read helpers, which ends hasActiveTransaction.
   */
  private void recycleReadContentData() {
    if (readBeamContentHelper != null) {
      readBeamContentHelper.recycle();
      readBeamContentHelper = null;
    }
    if (beamContentIdsHelper != null) {
      beamContentIdsHelper.recycle();
      beamContentIdsHelper = null;
    }
  }

  private boolean hasActiveTransaction() {
    return readBeamContentHelper != null || beamContentIdsHelper != null;
  }

  public void changePanicEnableAsQueue(boolean enable) {
    requestQueue.changePanicEnable(enable);
    stopLowLevelRequests();
  }

  /**
   * The LE service write gives no callback here, so the queue is released after
   * STOP_TRANSACTION_INTERVAL whether or not the service exists.
   */
  void changePanicEnable(boolean enable) {
    if (BeamApplication.getLeService() != null) {
      BeamApplication.getLeService().changePanicEnable(enable);
    }
    handler.postDelayed(() -> requestQueue.onRequestCompleted(), STOP_TRANSACTION_INTERVAL);
  }

  public void changePanicConfirmFlashAsQueue(boolean on) {
    requestQueue.changePanicConfirmFlash(on);
    stopLowLevelRequests();
  }

  /**
   * Same fixed-delay release as changePanicEnable.
   */
  void changePanicConfirmFlash(boolean on) {
    if (BeamApplication.getLeService() != null) {
      BeamApplication.getLeService().changePanicConfirmFlash(on);
    }
    handler.postDelayed(() -> requestQueue.onRequestCompleted(), STOP_TRANSACTION_INTERVAL);
  }

  public void sendPanicDeliveredAsQueue(boolean on) {
    requestQueue.sendPanicDelivered(on);
    stopLowLevelRequests();
  }

  /**
   * Same fixed-delay release as changePanicEnable.
   */
  void sendPanicDelivered(boolean on) {
    if (BeamApplication.getLeService() != null) {
      BeamApplication.getLeService().sendPanicDelivered(on);
    }
    handler.postDelayed(() -> requestQueue.onRequestCompleted(), STOP_TRANSACTION_INTERVAL);
  }
//brightness
  public void changeScreenBrightnessAsQueue(int value) {
    requestQueue.changeScreenBrightness(value);
    stopLowLevelRequests();
  }

  /**
   * Same fixed-delay release as changePanicEnable.
   */
  void changeScreenBrightness(int value) {
    if (BeamApplication.getLeService() != null) {
      BeamApplication.getLeService().changeScreenBrightness(value);
    }
    handler.postDelayed(() -> requestQueue.onRequestCompleted(), STOP_TRANSACTION_INTERVAL);
  }

  public void changeDimLevelAsQueue(int value) {
    requestQueue.changeDimLevel(value);
    stopLowLevelRequests();
  }

  /**
   * Same fixed-delay release as changePanicEnable.
   */
  void changeDimLevel(int value) {
    if (BeamApplication.getLeService() != null) {
      BeamApplication.getLeService().changeDimLevel(value);
    }
    handler.postDelayed(() -> requestQueue.onRequestCompleted(), STOP_TRANSACTION_INTERVAL);
  }
  public void setAutoDimAsQueue(int value) {
    requestQueue.setAutoDim(value);
    stopLowLevelRequests();
  }

  /**
   * Same fixed-delay release as changePanicEnable.
   */
  void setAutoDim(int value) {
    if (BeamApplication.getLeService() != null) {
      BeamApplication.getLeService().setAutoDim(value);
    }
    handler.postDelayed(() -> requestQueue.onRequestCompleted(), STOP_TRANSACTION_INTERVAL);
  }

  public void setAutoOffAsQueue(int value) {
    requestQueue.setAutoOff(value);
    stopLowLevelRequests();
  }

  /**
   * Same fixed-delay release as changePanicEnable.
   */
  void setAutoOff(int value) {
    if (BeamApplication.getLeService() != null) {
      BeamApplication.getLeService().setAutoOff(value);
    }
    handler.postDelayed(() -> requestQueue.onRequestCompleted(), STOP_TRANSACTION_INTERVAL);
  }

  public void setAutoAdjustAsQueue(int value) {
    requestQueue.setAutoAdjust(value);
    stopLowLevelRequests();
  }

  /**
   * Same fixed-delay release as changePanicEnable.
   */
  void setAutoAdjust(int value) {
    if (BeamApplication.getLeService() != null) {
      BeamApplication.getLeService().setAutoAdjust(value);
    }
    handler.postDelayed(() -> requestQueue.onRequestCompleted(), STOP_TRANSACTION_INTERVAL);
  }



  public void bondResetAsQueue() {
    requestQueue.bondReset();
    stopLowLevelRequests();
  }

  /**
   * Same fixed-delay release as changePanicEnable.
   */
  void bondReset() {
    if (BeamApplication.getLeService() != null) {
      BeamApplication.getLeService().bondReset();
    }
    handler.postDelayed(() -> requestQueue.onRequestCompleted(), STOP_TRANSACTION_INTERVAL);
  }

  /**
   * Queues a written-time check and, unlike the other queue methods, does not call
   * stopLowLevelRequests, so a read already in progress keeps running.
   */
  public void readDeviceContentAsQueue() {
    requestQueue.getWrittenTime();
  }

  /**
   * Reads all content ids from the device. On success the ids are saved, broadcast, the helpers
   * recycled, and a new config id written, whose callback releases the queue; on failure the queue
   * is released and the helpers recycled.
   */
  void getDeviceContent() {
    if (isSomethingBeamingNow) {
      return;
    }
    Log.d(TAG, "getDeviceContent: ");
    readBeamContentHelper = new ReadBeamContentHelper(dataTransferHelper,
        new ReadBeamContentHelper.ReadBeamContentListener() {
          @Override
          public void dataLoaded() {
            Log.d(TAG, "dataLoaded: ");
            beamContentIdsHelper = new BeamContentIdsHelper(sharedPrefManager);
            // Saving must come before recycleReadContentData nulls readBeamContentHelper, and
            // allDeviceContentIdsReceived reads the ids just saved to preferences.
            beamContentIdsHelper.saveDeviceContentIds(readBeamContentHelper);
            allDeviceContentIdsReceived();
            recycleReadContentData();
            updateLastWrittenDate();
          }

          @Override
          public void onFailure(int currentStep, String message) {
            requestQueue.onRequestCompleted();
            recycleReadContentData();
          }
        });
    readBeamContentHelper.start();
  }

  /**
   * Stores the current time in whole seconds, for example 12,345,678 ms becomes 12,345, and writes
   * the same value to the device as its config id, which getLastWrittenDate later compares to tell
   * whether the device content changed elsewhere.
   */
  void updateLastWrittenDate() {
    Log.i(TAG, "updateLastWrittenDate");
    int currentTimeSeconds = (int) (System.currentTimeMillis() / 1000);
    sharedPrefManager.setLastWrittenDate(currentTimeSeconds);
    Log.e(TAG, "set last written date: " + currentTimeSeconds);
    dataTransferHelper.setSettingsConfigId(currentTimeSeconds, new OnBLEReadWriteCallback() {
      @Override
      public void onReadWrite(BluetoothGattCharacteristic characteristic, int currentStep) {
        requestQueue.onRequestCompleted();
      }

      @Override
      public void onFailure(int currentStep) {
        requestQueue.onRequestCompleted();
      }
    });
  }

  /**
   * Reads the device config id; 20 is BluetoothGattCharacteristic.FORMAT_UINT32 at offset 0. A
   * value that differs from the stored one queues a full content read, while an equal one
   * rebroadcasts the cached ids; in both cases the queue is released after that. A callback for
   * another characteristic returns without releasing it.
   */
  void getLastWrittenDate() {
    if (isSomethingBeamingNow) {
      return;
    }
    Log.d(TAG, "readLastWrittenDate");
    dataTransferHelper.readSettingsConfigId(
        new OnBLEReadWriteCallback() {

          @Override
          public void onReadWrite(BluetoothGattCharacteristic characteristic, int currentStep) {
            UUID charUuid = characteristic.getUuid();
            if (!charUuid.equals(UUID.fromString(Const.CONFIG_ID_UUID))) {
              return;
            }
            int writtenDate = characteristic.getIntValue(20, 0);
            Log.d(TAG, "writtenDate: " + writtenDate);
            boolean needReloadContent = sharedPrefManager.getLastWrittenDate() != writtenDate;
            if (needReloadContent) {
              requestQueue.getDeviceContent();
            } else {
              allDeviceContentIdsReceived();
            }
            requestQueue.onRequestCompleted();
          }

          @Override
          public void onFailure(int currentStep) {
            requestQueue.onRequestCompleted();
          }

        });
  }

  private void sendLastWrittenDate(int lastWrittenDate) {
    final Intent intent = new Intent("android-er.LAST_WRITTEN_DATE");
    intent.putExtra("android-er.EXTRA_DATA", lastWrittenDate);
    broadcastUpdate(intent);
  }

  /**
   * Returns an empty array when no device content is stored.
   */
  private long[] getDeviceContentIds() {
    Log.d(TAG, "getDeviceContentIds sharedPrefManager != null: " + (sharedPrefManager != null));
    long[] ids = new long[] {};
    DeviceContent deviceContent = sharedPrefManager.getDeviceContent();
    if (deviceContent != null) {
      ids = deviceContent.getIds();
    }
    return ids;
  }

  private void allDeviceContentIdsReceived() {
    Log.i(TAG, "--receivedAllIdsIntent()--");
    final Intent intent = new Intent("ACTION_CONTENT_IDS");
    long[] data = getDeviceContentIds();
    Log.e(TAG, "device content array: " + Arrays.toString(data));
    // An empty list is sent as {0} so receivers always get a non-empty array: no ids give [0],
    // while [5, 9] is sent unchanged.
    intent.putExtra("ACTION_CONTENT_IDS", data.length == 0 ? new long[]{0} : data);
    broadcastUpdate(intent);
  }

  /**
   * One listener is made per upload; it keeps the content's transfer source from construction, and
   * a CAMPAIGN source switches the success and failure broadcasts to the campaign actions.
   */
  private class ContentLeafUploadListener
      implements BaseContentUploadManager.ContentUploadListener {

    private DataTransferSource transferSource;
    private ContentLeaf contentLeaf;

    public ContentLeafUploadListener(ContentLeaf contentLeaf) {
      this.contentLeaf = contentLeaf;
      transferSource = contentLeaf.getTransferSource();
    }

    @Override
    public void updateDeviceContent(int uploadState, long uuid) {
      markAsUploadedContent(uploadState, uuid);
    }

    @Override
    public void onIdsReceived() {
      allDeviceContentIdsReceived();
    }

    /**
     * Only the non-campaign path sends ACTION_BEAM_SENT, which is the one that clears the stored
     * upload state; both paths then update the server and finish the transfer.
     */
    @Override
    public void onUploadSuccess() {
      Log.e(TAG, "finish transfer beam");
      if (transferSource != null && transferSource == DataTransferSource.CAMPAIGN) {
        broadcastUpdate("ACTION_CAMPAIGN_UPLOAD_SUCCESS");
      } else {
        broadcastUpdate(ACTION_BEAM_SENT);
      }
      updateDeviceContentOnServer();
      onTransferFinished();
    }

    /**
     * Reports a full device and ends the transfer without disconnecting.
     */
    @Override
    public void noFreeSlots() {
      broadcastUpdate("ACTION_NO_FREE_SPACE");
      onTransferFinished();
    }

    /**
     * Reports a content load failure and ends the transfer without disconnecting.
     */
    @Override
    public void onContentLoadFailure() {
      broadcastUpdate(ACTION_DATA_CONTENT_LOAD);
      onTransferFinished();
    }

    /**
     * Campaign failures send no message, while others pass it as EXTRA_PARAM1; either way the
     * device connection is closed before the transfer is finished.
     */
    @Override
    public void onFailure(String message) {
      if (transferSource != null &&
          transferSource == DataTransferSource.CAMPAIGN) {
        broadcastUpdate("ACTION_CAMPAIGN_UPLOAD_FAILURE");
      } else {
        broadcastUpdate("ACTION_DATA_INTERRUPTION", message);
      }
      disconnectFromDevice();
      onTransferFinished();
    }
  }

  /**
   * Stops the low-level transfer, recycles the upload manager and empties the queue; the beaming
   * flag is left as it is.
   */
  public void stopTransfer() {
    dataTransferHelper.stopTransfer();
    if (contentUploadManager != null) {
      contentUploadManager.recycle();
      contentUploadManager = null;
    }
    if (requestQueue != null) {
      requestQueue.clearQueue();
    }
  }

  /**
   * Lets callers set the flag directly, which also decides whether getDeviceContent and
   * getLastWrittenDate run.
   */
  public void setSomethingBeamingNow(boolean somethingBeamingNow) {
    Log.i(TAG, "--setSomethingBeamingNow()--");
    this.isSomethingBeamingNow = somethingBeamingNow;
  }

  public boolean isSomethingBeamingNow() {
    Log.i(TAG, "isSomethingBeamingNow: " + isSomethingBeamingNow);
    return isSomethingBeamingNow;
  }

  /**
   * Same result as isSomethingBeamingNow(), with the caller's label added to the log line.
   */
  public boolean isSomethingBeamingNow(String from) {
    Log.i(TAG, "isSomethingBeamingNow: " + isSomethingBeamingNow + " from: " + from);
    return isSomethingBeamingNow;
  }

  public long getBeamingId() {
    Log.i(TAG, "beamingId: " + beamingId);
    return beamingId;
  }

  public int getTransferType() {
    return transferType;
  }

  /**
   * Exposes the one helper instance this manager shares with its upload managers.
   */
  public BLEDataTransferHelper getDataTransferHelper() {
    return dataTransferHelper;
  }

}
