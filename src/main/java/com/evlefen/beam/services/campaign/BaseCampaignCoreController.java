/*
 * Base for campaign controllers. setContext builds the loader and sender helpers and registers one
 * broadcast receiver, which routes free-space, content-id and upload-result broadcasts to the
 * abstract hooks that subclasses implement. The registration flag is static, so at most one
 * instance registers until that same instance calls recycle. Free-space and content-id broadcasts
 * are handled only while their static received flags are false, and the receiver sets each flag on
 * first delivery. The comparators order beams and slideshows by creation timestamp, with null
 * timestamps first.
 */
package com.evlefen.beam.services.campaign;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.support.annotation.NonNull;
import android.util.Log;

import com.evlefen.beam.BeamApplication;
import com.evlefen.beam.api.api.model.Beam;
import com.evlefen.beam.api.api.model.Device;
import com.evlefen.beam.api.api.model.SlideShow;
import com.evlefen.beam.api.data.source.local.SharedPrefManager;
import com.evlefen.beam.presentation.settings.pairDevice.data.BeamDevice;
import com.evlefen.beam.services.campaign.helper.CampaignContentLoader;
import com.evlefen.beam.services.campaign.helper.CampaignStatusSender;
import com.evlefen.beam.services.campaign.helper.DeviceContentLoader;
import com.evlefen.beam.util.Const;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Comparator;

public abstract class BaseCampaignCoreController
{
    private static final String TAG = BaseCampaignCoreController.class.getSimpleName();

    public static final String ACTION_CAMPAIGN_UPLOAD_SUCCESS = "ACTION_CAMPAIGN_UPLOAD_SUCCESS";
    public static final String ACTION_CAMPAIGN_UPLOAD_FAILURE = "ACTION_CAMPAIGN_UPLOAD_FAILURE";

    /**
     * The quoted 'Z' is matched as literal text, so both sides of a comparison are parsed in the
     * default time zone and still order consistently.
     */
    private static SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");

    // Value of Context.RECEIVER_NOT_EXPORTED (API 33)
    private static final int RECEIVER_FLAG_NOT_EXPORTED = 0x4;
    /**
     * API level from which registerReceiver is given the not-exported flag instead of a
     * permission.
     */
    private static final int SDK_VERSION_RECEIVER_FLAGS = 33;
    @NonNull
    protected SharedPrefManager sharedPrefManager;
    @NonNull
    protected CampaignContentLoader campaignContentLoaded;
    @NonNull
    protected CampaignStatusSender campaignStatusSender;
    @NonNull
    protected DeviceContentLoader deviceContentLoaded;
    private Context context;
    /**
     * Marks the one instance that performed the registration, so that only that instance later
     * unregisters.
     */
    private boolean receiverRegistered = false;

    /**
     * These flags are static and shared by every instance, so a broadcast already consumed by one
     * controller is ignored by all the others.
     */
    protected static boolean receivedFreeSpace = false;
    protected static boolean receivedDeviceContent = false;
    protected static boolean hasRegisteredReceiver = false;

    /**
     * Both comparators sort in ascending creation order through compare2Dates.
     */
    protected Comparator<Beam> beamComparator = (i, v) -> compare2Dates(i.getCreatedAt(), v.getCreatedAt());

    protected Comparator<SlideShow> slideShowComparator = (i, v) -> compare2Dates(i.getCreateAt(), v.getCreateAt());

    public void setContext(Context context)
    {
        this.context = context;
        this.sharedPrefManager = BeamApplication.getInstance().getComponent().getSharedPrefManager();
        this.campaignContentLoaded = new CampaignContentLoader(context);
        this.campaignStatusSender = new CampaignStatusSender(context);
        this.deviceContentLoaded = new DeviceContentLoader(context);
        // Calling setContext again rebuilds the helpers but does not register a second receiver
        // while the static flag is still set.
        registerReceivers(context);
    }

    private void registerReceivers(Context context)
    {
        // The static flag is checked and set before registering, which makes later setContext
        // calls on any instance skip registration.
        if (!hasRegisteredReceiver)
        {
            Log.d(TAG, "registerReceivers");
            hasRegisteredReceiver = true;
            receiverRegistered = true;
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("android-er.ACTION_FREE_SPACE");
            intentFilter.addAction("ACTION_CONTENT_IDS");
            intentFilter.addAction(ACTION_CAMPAIGN_UPLOAD_SUCCESS);
            intentFilter.addAction(ACTION_CAMPAIGN_UPLOAD_FAILURE);
            // On API 33 and later, the not-exported flag limits delivery to this app's own
            // broadcasts; before that, the signature permission does.
            if (Build.VERSION.SDK_INT >= SDK_VERSION_RECEIVER_FLAGS)
                context.registerReceiver(receiver, intentFilter, RECEIVER_FLAG_NOT_EXPORTED);
            else
                context.registerReceiver(receiver, intentFilter, Const.BROADCAST_PERMISSION, null);
        }
    }

    private BroadcastReceiver receiver = new BroadcastReceiver()
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            if (intent.getAction().equalsIgnoreCase("android-er.ACTION_FREE_SPACE"))
            {
                // Only the first free-space broadcast is handled; repeats are dropped until the
                // flag is cleared, for example by a subclass.
                if (!receivedFreeSpace)
                {
                    Log.d(TAG, "ACTION_FREE_SPACE Received");
                    receivedFreeSpace = true;

                    // A missing extra yields -1, which is passed on unchanged to
                    // validateFreeSpace.
                    int freeSpace = intent.getExtras().getInt("android-er.EXTRA_DATA", -1);
                    Log.e(TAG, "freeSpace: " + freeSpace);

                    validateFreeSpace(freeSpace);
                }
            } else if (intent.getAction().equalsIgnoreCase("ACTION_CONTENT_IDS"))
            {
                // Like free space, content ids are processed only once per reset of the shared
                // flag.
                if (!receivedDeviceContent)
                {
                    Log.d(TAG, "ACTION_CONTENT_IDS Received");
                    receivedDeviceContent = true;

                    long[] contentIds = intent.getLongArrayExtra("ACTION_CONTENT_IDS");
                    Log.i(TAG, "receive all ids: " + contentIds.length);
                    Log.i(TAG, "receive ids: " + Arrays.toString(contentIds));

                    filterDeviceContentIds(contentIds);
                }
            } else if (intent.getAction().equalsIgnoreCase(ACTION_CAMPAIGN_UPLOAD_SUCCESS))
            {
                Log.d(TAG, "ACTION_CAMPAIGN_UPLOAD_SUCCESS");
                // Upload results are not gated by a flag, so every success or failure broadcast
                // reaches the hook.
                campaignBeamUploadReceived(true);
            } else if (intent.getAction().equalsIgnoreCase(ACTION_CAMPAIGN_UPLOAD_FAILURE))
            {
                Log.d(TAG, "ACTION_CAMPAIGN_UPLOAD_FAILURE");
                campaignBeamUploadReceived(false);
            }
        }
    };

    private void unregisterReceivers(Context context)
    {
        // Both flags must be set: a controller whose setContext found the receiver already
        // registered cannot unregister it.
        if (hasRegisteredReceiver && receiverRegistered)
        {
            Log.d(TAG, "unregisterReceivers");
            hasRegisteredReceiver = false;
            receiverRegistered = false;
            context.unregisterReceiver(receiver);
        }
    }

    protected String getConnectedDeviceMacAddress()
    {
        Log.d(TAG, "getConnectedDeviceMacAddress");
        BeamDevice beamDevice = sharedPrefManager.getConnectedDevice();
        if (beamDevice != null)
        {
            Device device = beamDevice.getDevice();
            if (device != null)
            {
                // The address is lowercased, and null is returned when no connected device or
                // device record is stored.
                return device.getMacAddress().toLowerCase();
            }
        }
        return null;
    }

    /**
     * Both dates are parsed and compared as instants, and unparsable text falls back to plain
     * string order. A null sorts below any value: (null, x) gives -1, (x, null) gives 1, and two
     * nulls give 0.
     */
    protected int compare2Dates(String date1, String date2)
    {
        if (date1 != null && date2 != null)
        {
            try
            {
                return DATE_FORMAT.parse(date1).compareTo(DATE_FORMAT.parse(date2));
            } catch (ParseException e)
            {
                e.printStackTrace();
                return date1.compareTo(date2);
            }
        } else if (date1 != null)
            return 1;
        else if (date2 != null)
            return -1;
        else
            return 0;
    }

    public void recycle()
    {
        // Unregistering first uses the context before it is dropped; afterwards this instance
        // needs setContext again to be used.
        unregisterReceivers(context);
        context = null;
    }

    /**
     * Called once per success or failure broadcast, with true for success.
     */
    protected abstract void campaignBeamUploadReceived(boolean isSuccess);

    /**
     * Receives the id array from the first content-ids broadcast handled after the shared flag was
     * cleared.
     */
    protected abstract void filterDeviceContentIds(long[] deviceContentIds);

    /**
     * Receives the reported free space, or -1 when the broadcast carried no value.
     */
    protected abstract void validateFreeSpace(int freeSpace);
}
