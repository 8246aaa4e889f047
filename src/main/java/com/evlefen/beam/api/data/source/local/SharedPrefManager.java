/*
 * Persists app settings, session tokens, paired-device data and transfer bookkeeping in one
 * private SharedPreferences file, with each value under its own string key below. Plain values are
 * written with apply(), so the in-memory store changes at once and the disk write follows in the
 * background. Richer objects are turned into JSON with Gson on write and parsed back on read:
 * device records, content ids, upload and recover state, device parameters and appeal lists.
 * Callers get an instance through getInstance or through injection, and every instance reads the
 * same named file. Listeners can be registered to hear about changes to any key.
 */
package com.evlefen.beam.api.data.source.local;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;

import com.evlefen.beam.BeamApplication;
import com.evlefen.beam.api.api.model.BeamDeviceShort;
import com.evlefen.beam.api.api.model.DeviceContent;
import com.evlefen.beam.data.model.DataUploadContent;
import com.evlefen.beam.presentation.settings.pairDevice.data.BeamDevice;
import com.evlefen.beam.presentation.settings.pairDevice.data.DeviceParams;
import com.evlefen.beam.services.datatransfer.model.ContentLeaf;
import com.evlefen.beam.services.datatransfer.model.ContentNode;
import com.evlefen.beam.services.recover.DataRecoverContent;
import com.evlefen.beam.util.Validator;
import com.evlefen.beam.util.di.ApplicationContext;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.inject.Singleton;

/**
 * Besides being provided as an injected singleton, the class keeps its own lazily built instance
 * in getInstance. Both open the same named preferences file, so they see the same stored values.
 */
@Singleton
public class SharedPrefManager {
    /**
     * Cached instance handed out by getInstance; it stays null until the first call.
     */
    private static SharedPrefManager sharedPrefManager;
    /**
     * Backing store for every getter and setter, opened once in the constructor.
     */
    private final SharedPreferences mSharedPreferences;

    /**
     * Name of the preferences file itself, not a key stored inside it.
     */
    private static final String SHARED_PREFERENCES_KEY = "com.evlefen.beam.SHARED_PREFERENCES_KEY";
    /**
     * The constants below are entry names inside that file. Renaming one leaves values saved under
     * the old name unreachable.
     */
    private static final String KEY_DEVICE_UUID = "com.evlefen.beam.UUID_SHARED_PREFERENCES_KEY";
    private static final String KEY_DEVICE_ADDRESS = "DEVICE_ADDRESS_KEY";
    private static final String KEY_DEVICE_NAME = "DEVICE_NAME_KEY";
    private static final String KEY_AUTH_TOKEN = "com.evlefen.beam.AUTH_TOKEN_SHARED_PREFERENCES_KEY";
    private static final String KEY_REFRESH_TOKEN = "com.evlefen.beam.REFRESH_TOKEN_SHARED_PREFERENCES_KEY";
    private static final String KEY_LAST_CONNECTED_DEVICE = "LAST_CONNECTED_DEVICE";
    private static final String IS_REFRESH_TOKEN_VALID_KEY = "IS_REFRESH_TOKEN_VALID_KEY";
    private static final String KEY_DEVICE_BRIGHTNESS = "DEVICE_BRIGHTNESS";
    private static final String KEY_DEVICE_DIM_LEVEL = "DEVICE_DIM_LVL";
    private static final String KEY_DEVICE_DIM_VALUE = "DEVICE_DIM_VALUE";
    private static final String KEY_AUTO_OFF_VALUE = "DEVICE_AUTO_OFF_VALUE";
    private static final String KEY_BRIGHTNESS_STATE = "BRIGHTNESS_FLAG";
    private static final String KEY_BATTERY_LVL = "DEVICE_BATTERY_LVL";
    private static final String KEY_IS_LOGGED_IN = "IS_LOGGED_IN_KEY";
    private static final String KEY_IS_NOW_CONNECTED_DEVICE = "IS_NOW_CONNECTED_DEVICE_KEY";
    private static final String KEY_DEVICE_SHORT_INFO = "DEVICE_SHORT_INFO";
    private static final String KEY_PREV_STREAM_UUID = "PREV_STREAM_UUID";
    private static final String KEY_CURRENT_STREAM_UUID = "CURRENT_STREAM_UUID";
    private static final String KEY_CURRENT_POST_ID = "CURRENT_POST_ID";
    private static final String KEY_CONTENT_IDS = "CONTENT_IDS";
    private static final String KEY_LAST_WRITTEN_DATE = "LAST_WRITTEN_DATE";
    private static final String KEY_CONTENT_UPLOAD_IDS = "CONTENT_UPLOAD_IDS";
    private static final String KEY_CONTENT_RECOVER = "CONTENT_RECOVER";
    private static final String KEY_RECOVER_ATTEMPT = "RECOVER_ATTEMPT";
    private static final String KEY_FACEBOOK_EMAIL = "FACEBOOK_EMAIL";
    private static final String KEY_PANIC_BUTTON = "PANIC_BUTTON_KEY";
    private static final String KEY_FLASH_ENABLED = "FLASH_ENABLED_KEY";
    private static final String KEY_BEAM_BUTTON_ENABLED = "BEAM_BUTTON_ENABLED_KEY";
    private static final String KEY_CURRENT_CONTENT_UUID = "CURRENT_CONTENT_UUID";
    private static final String KEY_CURRENT_EVENT_ID = "CURRENT_EVENT_ID";
    private static final String KEY_FW_VERSION = "FW_VERSION_KEY";
    private static final String KEY_MIN_FW_VERSION = "MIN_FW_VERSION_KEY";
    private static final String KEY_ACTIVE_FW_VERSION = "ACTIVE_FW_VERSION_KEY";
    private static final String KEY_SLIDESHOW_DONT_SHOW_5_SEC = "SLIDESHOW_5_SEC_SHOW_KEY";
    private static final String KEY_SLIDESHOW_SHOW_FIRST_5_SEC = "SLIDESHOW_5_SEC_FIRST_KEY";
    private static final String KEY_DEVICE_PARAMETERS = "DEVICE_PARAMS_KEY";
    private static final String KEY_FACEBOOK_TOKEN = "FACEBOOK_TOKEN_KEY";
    private static final String KEY_TWITTER_TOKEN = "TWITTER_TOKEN_KEY";
    private static final String KEY_TWITTER_SECRET_TOKEN = "TWITTER_SECRET_TOKEN_KEY";
    private static final String KEY_SELECTED_APPEALS = "SELECTED_APPEALS_KEY";
    private static final String KEY_USER_NAME = "USERNAME_KEY";
    private static final String KEY_USER_ID = "USERNAME_ID_KEY";
    private static final String KEY_NEWS_FEED_OPTION = "NEWS_FEED_OPTION";
    private static final String BEAM_RECONNECTION_FLAG = "BEAM_RECONNECT_FLAG";

    /**
     * MODE_PRIVATE restricts the file to the calling app.
     */
    public SharedPrefManager(@ApplicationContext Context context) {
        mSharedPreferences = context.getSharedPreferences(SHARED_PREFERENCES_KEY, Context.MODE_PRIVATE);
    }

    /**
     * The first call decides which Context backs the instance, and later calls return the cached
     * one and ignore their argument. A null or restricted context falls back to the application
     * instance.
     */
    public static SharedPrefManager getInstance(Context context) {
        if(sharedPrefManager == null) {
            if(context != null && !context.isRestricted()) {
                sharedPrefManager = new SharedPrefManager(context);
            } else {
                sharedPrefManager = new SharedPrefManager(BeamApplication.getInstance());
            }
        }
        return sharedPrefManager;
    }

    /**
     * The listener hears changes to any key in this file, not just one.
     */
    public void registerOnChangeListener(SharedPreferences.OnSharedPreferenceChangeListener listener) {
        mSharedPreferences.registerOnSharedPreferenceChangeListener(listener);
    }

    public void unRegisterOnChangeListener(SharedPreferences.OnSharedPreferenceChangeListener listener) {
        mSharedPreferences.unregisterOnSharedPreferenceChangeListener(listener);
    }

    /**
     * On first use a random UUID is generated and stored. apply() updates the in-memory map at
     * once, so the recursive call finds the key and returns that same value, and every later call
     * keeps returning it.
     */
    public String getDeviceUuid() {
        if (mSharedPreferences.contains(KEY_DEVICE_UUID)) {
            return mSharedPreferences.getString(KEY_DEVICE_UUID, null);
        } else {
            String uuid = UUID.randomUUID().toString();
            mSharedPreferences.edit().putString(KEY_DEVICE_UUID, uuid).apply();
            return getDeviceUuid();
        }
    }

    public void setAuthToken(String authToken) {
        mSharedPreferences.edit().putString(KEY_AUTH_TOKEN, authToken).apply();
    }

    /**
     * Returns an empty string, not null, when no token has been saved.
     */
    public String getAuthToken() {
        return mSharedPreferences.getString(KEY_AUTH_TOKEN, "");
    }

    public void setRefreshToken(String refreshToken) {
        mSharedPreferences.edit().putString(KEY_REFRESH_TOKEN, refreshToken).apply();
    }

    public String getRefreshToken() {
        return mSharedPreferences.getString(KEY_REFRESH_TOKEN, "");
    }

    public boolean isLoggedIn() {
        return mSharedPreferences.getBoolean(KEY_IS_LOGGED_IN, false);
    }

    public void setLoggedIn(boolean isLoggedIn) {
        mSharedPreferences.edit().putBoolean(KEY_IS_LOGGED_IN, isLoggedIn).apply();
    }

    public void setDeviceScreenBrightness(int brightness) {
        mSharedPreferences.edit().putInt(KEY_DEVICE_BRIGHTNESS, brightness).apply();
    }

    public int getDeviceScreenBrightness() {
        return mSharedPreferences.getInt(KEY_DEVICE_BRIGHTNESS, 0);
    }

    public void setDeviceDimLvl(int level) {
        mSharedPreferences.edit().putInt(KEY_DEVICE_DIM_LEVEL, level).apply();
    }

    public void setBatteryLvl(int level) {
        mSharedPreferences.edit().putInt(KEY_BATTERY_LVL, level).apply();
    }

    public int getBatteryLvl() {
        return mSharedPreferences.getInt(KEY_BATTERY_LVL, 0);
    }

    public int getDeviceDimLvl() {
        return mSharedPreferences.getInt(KEY_DEVICE_DIM_LEVEL, 0);
    }

    public void setDeviceDimValue(int value) {
        mSharedPreferences.edit().putInt(KEY_DEVICE_DIM_VALUE, value).apply();
    }

    public int getAutoOffValue() {
        return mSharedPreferences.getInt(KEY_AUTO_OFF_VALUE, 0);
    }

    public void setAutoOffValue(int value) {
        mSharedPreferences.edit().putInt(KEY_AUTO_OFF_VALUE, value).apply();
    }

    public boolean getAutoBrightnessState() {
        return mSharedPreferences.getBoolean(KEY_BRIGHTNESS_STATE, false);
    }

    public void setAutoBrighntessState(boolean state) {
        mSharedPreferences.edit().putBoolean(KEY_BRIGHTNESS_STATE, state).apply();
    }

    public int getDeviceDimValue() {
        return mSharedPreferences.getInt(KEY_DEVICE_DIM_VALUE, 0);
    }

    public void setNewsFeed(boolean state) {
        mSharedPreferences.edit().putBoolean(KEY_NEWS_FEED_OPTION, state).apply();
    }

    /**
     * Defaults to true when never set, unlike most flags here.
     */
    public boolean getNewsFeed() {
        return mSharedPreferences.getBoolean(KEY_NEWS_FEED_OPTION, true);
    }

    public void setReconnectionFlag(boolean state) {
        mSharedPreferences.edit().putBoolean(BEAM_RECONNECTION_FLAG, state).apply();
    }

    /**
     * Also true by default, so reconnection stays on until false is stored.
     */
    public boolean getReconnectionFlag() {
        return mSharedPreferences.getBoolean(BEAM_RECONNECTION_FLAG, true);
    }

    /**
     * Counts as valid until something stores false.
     */
    public boolean isRefreshTokenValid() {
        return mSharedPreferences.getBoolean(IS_REFRESH_TOKEN_VALID_KEY, true);
    }

    public void setRefreshTokenValid(boolean value) {
        mSharedPreferences.edit().putBoolean(IS_REFRESH_TOKEN_VALID_KEY, value).apply();
    }

    public String getFacebookToken() {
        return mSharedPreferences.getString(KEY_FACEBOOK_TOKEN, "");
    }

    public void setFacebookToken(@NonNull String token) {
        mSharedPreferences.edit().putString(KEY_FACEBOOK_TOKEN, token).apply();
    }

    public String getTwitterToken() {
        return mSharedPreferences.getString(KEY_TWITTER_TOKEN, "");
    }

    public void setTwitterToken(@NonNull String token) {
        mSharedPreferences.edit().putString(KEY_TWITTER_TOKEN, token).apply();
    }

    public String getSecretTwitterToken() {
        return mSharedPreferences.getString(KEY_TWITTER_SECRET_TOKEN, "");
    }

    public void setSecretTwitterToken(@NonNull String token) {
        mSharedPreferences.edit().putString(KEY_TWITTER_SECRET_TOKEN, token).apply();
    }

    /**
     * Stores the list as a JSON array, so [3, 7] becomes "[3,7]". A null list is written as the
     * JSON text null.
     */
    public void saveAppeals(@NonNull List<Integer> selectedAppeals) {
        Gson gson = new Gson();
        String appeals = gson.toJson(selectedAppeals);
        mSharedPreferences.edit().putString(KEY_SELECTED_APPEALS, appeals).apply();
    }

    /**
     * Parses the stored JSON back into integers. Gson yields null both for the empty default, when
     * nothing was saved, and for the JSON null written by clearSelectedAppeals.
     */
    public List<Integer> getSelectedAppeals() {
        Gson gson = new Gson();
        String json = mSharedPreferences.getString(KEY_SELECTED_APPEALS, "");
        Type type = new TypeToken<List<Integer>>() {
        }.getType();
        return gson.fromJson(json, type);
    }

    public void setUserName(@NonNull String userName) {
        mSharedPreferences.edit().putString(KEY_USER_NAME, userName).apply();
    }

    public String getUserName() {
        return mSharedPreferences.getString(KEY_USER_NAME, "");
    }

    public void setUserId(int userId) {
        mSharedPreferences.edit().putInt(KEY_USER_ID, userId).apply();
    }

    public int getUserId() {
        return mSharedPreferences.getInt(KEY_USER_ID, 0);
    }

    /**
     * Goes through saveAppeals, so the key keeps the JSON text null rather than being removed.
     */
    public void clearSelectedAppeals(){
        saveAppeals(null);
    }

    /**
     * Depends only on whether a stored device record yields a MAC address; it reads saved data and
     * does not query any live link.
     */
    public boolean isDeviceConnected() {
        return Validator.isObjectValid(getConnectedDeviceMacAddress());
    }

    /**
     * Despite the key name, the whole device object is stored as JSON, not just its address. A
     * null device is stored as JSON null.
     */
    public void setConnectedDevice(BeamDevice device) {
        Log.d("TEST_DEV", "setConnectedDevice: " + device);
        mSharedPreferences.edit()
                .putString(KEY_DEVICE_ADDRESS, new Gson().toJson(device))
                .apply();
    }

    /**
     * With nothing stored, the default "{}" parses to a BeamDevice with no fields filled from
     * JSON, not to null. A stored JSON null gives null.
     */
    public BeamDevice getConnectedDevice() {
        return new Gson().fromJson(mSharedPreferences.getString(KEY_DEVICE_ADDRESS, "{}"), BeamDevice.class);
    }

    /**
     * Null when the stored record is JSON null or has no inner device; otherwise the inner
     * device's MAC address.
     */
    public String getConnectedDeviceMacAddress(){
        String result = null;
        BeamDevice device = getConnectedDevice();
        if(device != null && device.getDevice() != null) {
            result = device.getDevice().getMacAddress();
        }
        return result;
    }

    public boolean isNowConnected() {
        return mSharedPreferences.getBoolean(KEY_IS_NOW_CONNECTED_DEVICE, false);
    }

    public void setNowConnected(boolean isConnected) {
        mSharedPreferences.edit().putBoolean(KEY_IS_NOW_CONNECTED_DEVICE, isConnected).apply();
    }

    /**
     * Upserts one entry in the stored list of named devices, matching by MAC address with case
     * ignored, then writes the whole list back as JSON.
     */
    public void setDeviceInfo(BeamDeviceShort deviceShort) {
        Log.d("TEST_DEV", "setDeviceInfo: " + deviceShort);
        // A copy-on-write list lets the loop below remove and add while iterating, because its
        // iterator walks a snapshot taken when the loop starts.
        List<BeamDeviceShort> beamDevices = new CopyOnWriteArrayList<>();

        // getNamedDevices parses the JSON on each call, so the stored list is read twice here. A
        // null result means nothing has been saved yet.
        if(getNamedDevices() != null) {
            beamDevices.addAll(getNamedDevices());
        }

        if(beamDevices.isEmpty()) {
            beamDevices.add(deviceShort);
        } else {
            // replace the entry with the same MAC address, otherwise append once
            boolean found = false;
            // Example: stored [A "aa:bb", B "cc:dd"] and a new entry with "AA:BB". A is removed
            // and the new entry appended, giving [B, new]. The snapshot iterator still visits B,
            // which doesn't match, so a replaced entry moves to the end.
            for(BeamDeviceShort device: beamDevices) {
                if(device.getDeviceMac().equalsIgnoreCase(deviceShort.getDeviceMac())) {
                    beamDevices.remove(device);
                    beamDevices.add(deviceShort);
                    found = true;
                }
            }
            if(!found) {
                beamDevices.add(deviceShort);
            }
        }

        Gson gson = new Gson();
        String event = gson.toJson(beamDevices);
        Log.d("TEST_DEV", "setDeviceInfo: " + event);
        mSharedPreferences.edit().putString(KEY_DEVICE_SHORT_INFO, event).apply();
    }

    /**
     * Returns null when nothing has been stored, since Gson parses an empty string to null.
     */
    public List<BeamDeviceShort> getNamedDevices() {
        Gson gson = new Gson();
        String json = mSharedPreferences.getString(KEY_DEVICE_SHORT_INFO, "");
        Type type = new TypeToken<List<BeamDeviceShort>>(){}.getType();
        return gson.fromJson(json, type);
    }

    /**
     * A null name removes the key, after which getDeviceName returns "".
     */
    public void setDeviceName(@Nullable String name) {
        Log.d("TEST_DEV", "setDeviceName: " + name);
        mSharedPreferences.edit().putString(KEY_DEVICE_NAME, name).apply();
    }

    public String getDeviceName(){
        return mSharedPreferences.getString(KEY_DEVICE_NAME, "");
    }

    public void setLastConnectedDevice(String deviceToBeamConnect) {
        Log.d("TEST_DEV", "setLastConnectedDevice: " + deviceToBeamConnect);
        mSharedPreferences.edit()
                .putString(KEY_LAST_CONNECTED_DEVICE, deviceToBeamConnect)
                .apply();
    }

    public String getLastConnectedDevice(){
        return mSharedPreferences.getString(KEY_LAST_CONNECTED_DEVICE, "");
    }

    /**
     * Null is stored as 0, so readers can't tell a cleared id from a real 0. The getter also
     * returns 0 when the key is unset.
     */
    public void setPrevStreamUuid(@Nullable Long uuid) {
        mSharedPreferences.edit().putLong(KEY_PREV_STREAM_UUID, uuid != null ? uuid : 0).apply();
    }

    public Long getPrevStreamUuid(){
        return mSharedPreferences.getLong(KEY_PREV_STREAM_UUID, 0);
    }

    public void setCurrentStreamUuid(@Nullable Long uuid) {
        mSharedPreferences.edit().putLong(KEY_CURRENT_STREAM_UUID, uuid != null ? uuid : 0).apply();
    }

    public Long getCurrentStreamUuid(){
        return mSharedPreferences.getLong(KEY_CURRENT_STREAM_UUID, 0);
    }

    /**
     * Same null-to-0 rule as the stream ids above.
     */
    public void setCurrentPostId(@Nullable Long postId) {
        mSharedPreferences.edit().putLong(KEY_CURRENT_POST_ID, postId != null ? postId : 0).apply();
    }

    public Long getCurrentPostId(){
        return mSharedPreferences.getLong(KEY_CURRENT_POST_ID, 0);
    }

    /**
     * Overwrites the previous content record with this object's JSON form.
     */
    public void saveDeviceContentIds(@NonNull DeviceContent contentStreamData) {
        Gson gson = new Gson();
        String content = gson.toJson(contentStreamData);
        mSharedPreferences.edit().putString(KEY_CONTENT_IDS, content).apply();
    }

    /**
     * A missing key yields a fresh DeviceContent from withEmptyIds instead of null. A stored JSON
     * null still parses to null, which getDeviceContentIds handles.
     */
    public DeviceContent getDeviceContent() {
        String data = mSharedPreferences.getString(KEY_CONTENT_IDS, null);
        if (data != null) {
            Gson gson = new Gson();
            return gson.fromJson(data, DeviceContent.class);
        }
        return new DeviceContent().withEmptyIds();
    }

    /**
     * The stored ids, or none after a device erase, which stores null content.
     */
    public long[] getDeviceContentIds() {
        DeviceContent content = getDeviceContent();
        return content != null ? content.getIds() : new long[]{};
    }

    public int getLastWrittenDate() {
        return mSharedPreferences.getInt(KEY_LAST_WRITTEN_DATE, 0);
    }

    public void setLastWrittenDate(int date) {
        mSharedPreferences.edit().putInt(KEY_LAST_WRITTEN_DATE, date).apply();
    }

    /**
     * Null content writes a null string, which SharedPreferences treats as removing the key, so
     * getDeviceUploadContent then returns null.
     */
    public void saveDeviceUploadContent(@Nullable DataUploadContent contentStreamData) {
        String content = null;
        if (contentStreamData != null) {
            Gson gson = new Gson();
            content = gson.toJson(contentStreamData);
        }
        mSharedPreferences.edit().putString(KEY_CONTENT_UPLOAD_IDS, content).apply();
    }

    /**
     * Null when the key is absent; otherwise the object parsed from the saved JSON.
     */
    public DataUploadContent getDeviceUploadContent() {
        DataUploadContent result = null;
        String data = mSharedPreferences.getString(KEY_CONTENT_UPLOAD_IDS, null);
        if (data != null) {
            Gson gson = new Gson();
            result = gson.fromJson(data, DataUploadContent.class);
        }
        return result;
    }

    public DataRecoverContent getRecoverContent() {
        DataRecoverContent result = null;
        String data = mSharedPreferences.getString(KEY_CONTENT_RECOVER, null);
        if (data != null) {
            Gson gson = new Gson();
            result = gson.fromJson(data, DataRecoverContent.class);
        }
        return result;
    }

    /**
     * As with upload content, null removes the entry, and getRecoverContent then returns null.
     */
    public void saveRecoverContent(@Nullable DataRecoverContent dataRecoverContent) {
        String content = null;
        if (dataRecoverContent != null) {
            Gson gson = new Gson();
            content = gson.toJson(dataRecoverContent);
        }
        mSharedPreferences.edit().putString(KEY_CONTENT_RECOVER, content).apply();
    }

    /**
     * Tags the leaf with the MAC address of the stored device, which may be null. This constructor
     * takes the MAC first, while the node overload below takes it last.
     */
    public void saveRecoverContent(ContentLeaf contentLeaf) {
        saveRecoverContent(new DataRecoverContent(getConnectedDeviceMacAddress(), contentLeaf));
    }

    public void saveRecoverContentNode(ContentNode contentNode) {
        saveRecoverContent(new DataRecoverContent(contentNode, getConnectedDeviceMacAddress()));
    }

    /**
     * Removes the recover entry and resets the attempt count to 0 in two separate edits, so
     * listeners are notified once for each.
     */
    public void clearRecoverContent() {
        mSharedPreferences.edit().putString(KEY_CONTENT_RECOVER, null).apply();
        saveRecoverAttempt(0);
    }

    public int getRecoverAttempt() {
        return mSharedPreferences.getInt(KEY_RECOVER_ATTEMPT, 0);
    }

    /**
     * Stores the count as given. Nothing here increments it, so callers read it, add to it and
     * save it back.
     */
    public void saveRecoverAttempt(int attemptsCount) {
        mSharedPreferences.edit().putInt(KEY_RECOVER_ATTEMPT, attemptsCount).apply();
    }

    /**
     * Returns null, not "", when unset, unlike the social tokens above.
     */
    public String getFacebookEmail() {
        return mSharedPreferences.getString(KEY_FACEBOOK_EMAIL, null);
    }

    public void setFacebookEmail(String email) {
        mSharedPreferences.edit().putString(KEY_FACEBOOK_EMAIL, email).apply();
    }

    public void setPanicEnabled(boolean panicEnabled) {
        mSharedPreferences.edit().putBoolean(KEY_PANIC_BUTTON, panicEnabled).apply();
    }

    public boolean isPanicEnabled() {
        return mSharedPreferences.getBoolean(KEY_PANIC_BUTTON, false);
    }

    public void setFlashEnabled(boolean flashEnabled) {
        mSharedPreferences.edit().putBoolean(KEY_FLASH_ENABLED, flashEnabled).apply();
    }

    public boolean isFlashEnabled() {
        return mSharedPreferences.getBoolean(KEY_FLASH_ENABLED, false);
    }

    public void setBeamButtonEnabled(boolean beamButtonEnabled) {
        mSharedPreferences.edit().putBoolean(KEY_BEAM_BUTTON_ENABLED, beamButtonEnabled).apply();
    }

    public boolean isBeamButtonEnabled() {
        // Enabled by default when never set.
        return mSharedPreferences.getBoolean(KEY_BEAM_BUTTON_ENABLED, true);
    }

    /**
     * Same null-to-0 storage as the stream ids, so 0 means unset.
     */
    public Long getLastContentUuid() {
        return mSharedPreferences.getLong(KEY_CURRENT_CONTENT_UUID, 0);
    }

    public void setLastContentUuid(@Nullable Long contentUuid) {
        mSharedPreferences.edit().putLong(KEY_CURRENT_CONTENT_UUID, contentUuid != null ? contentUuid : 0).apply();
    }

    public Long getLastEventId() {
        return mSharedPreferences.getLong(KEY_CURRENT_EVENT_ID, 0);
    }

    public void setLastEventId(@Nullable Long eventId) {
        mSharedPreferences.edit().putLong(KEY_CURRENT_EVENT_ID, eventId != null ? eventId : 0).apply();
    }

    /**
     * These version strings are null until first saved.
     */
    public String getFWVersion() {
        return mSharedPreferences.getString(KEY_FW_VERSION, null);
    }

    public void setFWVersion(String version) {
        mSharedPreferences.edit().putString(KEY_FW_VERSION, version).apply();
    }

    public String getMinFWVersion() {
        return mSharedPreferences.getString(KEY_MIN_FW_VERSION, null);
    }

    public void setMinFWVersion(String version) {
        mSharedPreferences.edit().putString(KEY_MIN_FW_VERSION, version).apply();
    }

    public String getActiveFWVersion() {
        return mSharedPreferences.getString(KEY_ACTIVE_FW_VERSION, null);
    }

    public void setActiveFWVersion(String version) {
        mSharedPreferences.edit().putString(KEY_ACTIVE_FW_VERSION, version).apply();
    }

    public boolean getDontShow5SecChecked() {
        return mSharedPreferences.getBoolean(KEY_SLIDESHOW_DONT_SHOW_5_SEC, false);
    }

    public void setDontShow5SecChecked(boolean dontShow) {
        mSharedPreferences.edit().putBoolean(KEY_SLIDESHOW_DONT_SHOW_5_SEC, dontShow).apply();
    }

    public boolean getFirstShow5Sec() {
        return mSharedPreferences.getBoolean(KEY_SLIDESHOW_SHOW_FIRST_5_SEC, false);
    }

    /**
     * Only ever sets the flag to true, and this class offers no way to reset it.
     */
    public void setFirstShow5Sec() {
        mSharedPreferences.edit().putBoolean(KEY_SLIDESHOW_SHOW_FIRST_5_SEC, true).apply();
    }

    /**
     * Like getConnectedDevice, a missing entry parses "{}" into a DeviceParams with no fields
     * filled, rather than returning null.
     */
    public DeviceParams getLastDeviceSettings() {
        return new Gson().fromJson(mSharedPreferences.getString(KEY_DEVICE_PARAMETERS, "{}"), DeviceParams.class);
    }

    public void setLastDeviceSettings(DeviceParams deviceParams) {
        mSharedPreferences.edit()
                .putString(KEY_DEVICE_PARAMETERS, new Gson().toJson(deviceParams))
                .apply();
    }
}
