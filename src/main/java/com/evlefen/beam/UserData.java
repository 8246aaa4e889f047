package com.evlefen.beam;

import android.content.Context;
import android.content.SharedPreferences;

import com.evlefen.beam.api.data.source.local.SharedPrefManager;
import com.evlefen.beam.presentation.profile.model.UserProfileModel;
import com.google.gson.Gson;

/**
 * Profile of the signed-in user, kept in memory and, when a context is given, in preferences.
 * A stored profile only counts while it belongs to the account id SharedPrefManager holds.
 */
public class UserData {

    private static final String PREFERENCES_NAME = "user_data";
    private static final String KEY_USER = "user";

    /**
     * Beam Stream and beaming to a device are open to every account in this build.
     */
    private static final boolean BEAM_STREAM_ENABLED = true;
    private static final boolean BEAMING_ENABLED = true;

    private static UserProfileModel user;

    /**
     * Never returns null. Without a stored profile of the signed-in account it returns one that
     * holds only the id and user name saved at sign-in.
     */
    public static synchronized UserProfileModel getUser(Context context) {
        SharedPrefManager prefManager = SharedPrefManager.getInstance(context);
        int signedInId = prefManager.getUserId();
        if (!belongsTo(user, signedInId) && context != null) {
            user = readUser(context);
        }
        if (!belongsTo(user, signedInId)) {
            UserProfileModel signedIn = new UserProfileModel();
            signedIn.setId(signedInId);
            signedIn.setUserName(prefManager.getUserName());
            user = signedIn;
        }
        return user;
    }

    public static synchronized void setUser(Context context, UserProfileModel userProfileModel) {
        user = userProfileModel;
        if (context != null) {
            SharedPreferences.Editor editor = preferences(context).edit();
            if (userProfileModel != null) {
                editor.putString(KEY_USER, new Gson().toJson(userProfileModel));
            } else {
                editor.remove(KEY_USER);
            }
            editor.apply();
        }
    }

    /**
     * Keeps the profile in memory only.
     */
    public static synchronized void setUser(UserProfileModel userProfileModel) {
        user = userProfileModel;
    }

    public static boolean allowBeamStream() {
        return BEAM_STREAM_ENABLED;
    }

    public static boolean allowBeaming() {
        return BEAMING_ENABLED;
    }

    private static boolean belongsTo(UserProfileModel model, int userId) {
        return model != null && model.getId() != null && model.getId() == userId;
    }

    private static UserProfileModel readUser(Context context) {
        String json = preferences(context).getString(KEY_USER, null);
        if (json == null) {
            return null;
        }
        try {
            return new Gson().fromJson(json, UserProfileModel.class);
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static SharedPreferences preferences(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }
}
