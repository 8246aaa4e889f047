/*
 * Declares an asynchronous way to fetch a Setting: the caller passes a callback that receives
 * either the Setting or an error message.
 */
package com.evlefen.beam.presentation.main.setting;

import android.support.annotation.NonNull;

import com.evlefen.beam.api.api.model.Setting;

public interface GetSettingRepository {

    interface  SettingCallback {

        void onSuccess(@NonNull Setting setting);

        void onError(@NonNull String errorMessage);
    }

    void getSetting(@NonNull  SettingCallback callback);
}
