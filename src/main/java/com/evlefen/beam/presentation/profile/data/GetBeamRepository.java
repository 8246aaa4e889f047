/*
 * Declares an asynchronous Beam lookup by id that reports either the Beam or an error message
 * through a callback.
 */
package com.evlefen.beam.presentation.profile.data;

import android.support.annotation.NonNull;

import com.evlefen.beam.api.api.model.Beam;

public interface GetBeamRepository {

    void getBeam(int id, @NonNull GetBeamCallback callback);

    interface GetBeamCallback {

        void onSuccess(@NonNull Beam beam);

        void onError(@NonNull String error);

    }
}
