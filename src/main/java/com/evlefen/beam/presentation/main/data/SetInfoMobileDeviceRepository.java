/*
 * Declares an asynchronous call that sends a device id and token, reporting through
 * SetInfoCallBack.
 */
package com.evlefen.beam.presentation.main.data;

import android.support.annotation.NonNull;

public interface SetInfoMobileDeviceRepository {

    interface SetInfoCallBack {

        void onError(@NonNull String error);

        void onSuccess();
    }

    void setUserInfo(@NonNull String deviceId, @NonNull String token, @NonNull SetInfoCallBack callBack);
}
