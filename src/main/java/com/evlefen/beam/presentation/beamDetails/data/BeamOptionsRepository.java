/*
 * Contract for the save, delete, block and flag options on a details screen. Each action takes a
 * flag choosing beam or post and reports its outcome asynchronously through a callback; save also
 * hands back the resulting object.
 */
package com.evlefen.beam.presentation.beamDetails.data;

import android.support.annotation.NonNull;

import com.evlefen.beam.api.api.model.BaseObject;

public interface BeamOptionsRepository {

    interface OptionsCallback {
        void onSuccess();

        void onError(@NonNull String errorMessage);
    }

    interface SaveCallback {
        void onSuccess(BaseObject baseObject);

        void onError(@NonNull String errorMessage);
    }

    void save(boolean isBeam, String beamId, @NonNull final SaveCallback callback);

    void delete(boolean isBeam, boolean unsaved, String beamId, @NonNull final OptionsCallback callback);

    void block(boolean isBeam, String userId, @NonNull final OptionsCallback callback);

    void flag(boolean isBeam, String beamId, @NonNull final OptionsCallback callback);
}
