/*
 * Keeps the ids of content known to be on the device in SharedPrefManager, stored as a
 * DeviceContent holding a long array. saveDeviceContentIds replaces the stored array with the
 * beam, slide show and gif ids gathered by a ReadBeamContentHelper. saveIdBeforeTransaction
 * appends one id, and isIdExist checks whether an id is stored. Both of these read through
 * getDeviceContentIds, which gives an empty array when nothing is stored.
 */
package com.evlefen.beam.services.datatransfer.upload.helper;

import android.util.Log;

import com.evlefen.beam.api.api.model.DeviceContent;
import com.evlefen.beam.api.data.source.local.SharedPrefManager;

import java.util.Arrays;
import java.util.List;

public class BeamContentIdsHelper {

    private static final String TAG = BeamContentIdsHelper.class.getSimpleName();

    private SharedPrefManager sharedPrefManager;

    public BeamContentIdsHelper(SharedPrefManager sharedPrefManager) {
        this.sharedPrefManager = sharedPrefManager;
    }

    public void logDeviceContentIds() {
        Log.i(TAG, "sharedPrefManager != null: " + (sharedPrefManager != null));
        DeviceContent deviceContent = sharedPrefManager.getDeviceContent();
        long[] ids = deviceContent != null ? deviceContent.getIds() : new long[]{};
        Log.i(TAG, "--readDeviceContentIds()--" + Arrays.toString(ids));
    }

    public void saveDeviceContentIds(ReadBeamContentHelper beamServiceHelper) {
        Log.i(TAG, "--getDeviceDataIds()--");
        // The combined array keeps beam ids first, then slide show ids, then gif ids. No ids are
        // dropped when the same value appears in more than one list.
        List<Long> idsList = beamServiceHelper.getDataOnDeviceIds();
        idsList.addAll(beamServiceHelper.getSlideShowOnDeviceIds());
        idsList.addAll(beamServiceHelper.getGifOnDeviceIds());
        long[] ids = new long[idsList.size()];
        for (int i = 0; i < ids.length; i++) {
            ids[i] = idsList.get(i);
        }
        DeviceContent deviceContent = new DeviceContent();
        deviceContent.setIds(ids);
        sharedPrefManager.saveDeviceContentIds(deviceContent);
        Log.i(TAG, "--saveDeviceContentIds()--" + Arrays.toString(ids));
    }

    /**
     * Scans the stored ids linearly and returns false when nothing is stored.
     */
    public boolean isIdExist(long id) {
        Log.d(TAG, "isIdExist: " + id);

        boolean isExist = false;
        long[] ids = getDeviceContentIds();
        for (long id_ : ids) {
            Log.e(TAG, "check if exist: " + id_ + " <=> " + id);
            if (id == id_) {
                isExist = true;
                break;
            }
        }

        Log.i(TAG, "--isIdExist()--: " + isExist);
        return isExist;
    }

    /**
     * Copies the stored ids into an array one slot longer and puts the new id last. For example,
     * stored [5, 7] with id 9 gives [5, 9]... stored [5, 7] with id 9 gives [5, 7, 9]. The id is
     * not checked for duplicates first.
     */
    public void saveIdBeforeTransaction(long id) {
        Log.d(TAG, "saveIdBeforeTransaction: " + id);
        long[] ids = getDeviceContentIds();
        Log.e(TAG, "ids size: " + ids.length);
        long[] tempIds = new long[ids.length + 1];
        for (int i = 0; i < ids.length; i++) {
            tempIds[i] = ids[i];
        }
        tempIds[tempIds.length - 1] = id;
        Log.e(TAG, "temp size: " + tempIds.length);
        DeviceContent deviceContent = new DeviceContent();
        deviceContent.setIds(tempIds);
        sharedPrefManager.saveDeviceContentIds(deviceContent);
        Log.e(TAG, "--saveId()--" + Arrays.toString(tempIds));
    }

    //region private methods
    private long[] getDeviceContentIds() {
        Log.d(TAG, "getDeviceContentIds sharedPrefManager != null: " + (sharedPrefManager != null));
        DeviceContent deviceContent = sharedPrefManager.getDeviceContent();
        return deviceContent != null ? deviceContent.getIds() : new long[]{};
    }
    //endregion

    public void recycle() {
        // Once this runs, every other method here throws NullPointerException when it reaches the
        // manager.
        sharedPrefManager = null;
    }
}
