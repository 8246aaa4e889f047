/*
 * Declares an asynchronous contract for reading installations: each request returns nothing
 * directly and later reports through its callback, either a success method carrying the data or an
 * error method carrying a non-null message.
 */
package com.evlefen.beam.presentation.main.installations;

import android.support.annotation.NonNull;

import com.evlefen.beam.api.api.model.Installation;

import java.util.List;

public interface GetInstallationsRepository {

    void getInstallations(@NonNull InstallationsCallback callback);

    void getActiveInstallation(@NonNull GetInstallationsRepository.ActiveInstallationCallBack callback);

    interface InstallationsCallback {
        void onSuccess(@NonNull List<Installation> installations);

        void onError(@NonNull String error);
    }

    interface ActiveInstallationCallBack {
        void onSuccess(@NonNull Installation installation);

        void onError(@NonNull String error);
    }
}
