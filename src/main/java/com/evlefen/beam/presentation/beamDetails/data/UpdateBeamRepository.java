/*
 * Declares the asynchronous contract for updating an existing beam or slideshow by its id. Callers
 * pass the new body and a callback, and the result arrives later as onSuccess with the updated
 * model or as onError with a message.
 */
package com.evlefen.beam.presentation.beamDetails.data;

import android.support.annotation.NonNull;

import com.evlefen.beam.api.api.model.BeamModel;
import com.evlefen.beam.api.api.model.CreateBeamBody;
import com.evlefen.beam.api.api.model.CreateSlideShowBody;
import com.evlefen.beam.api.api.model.SlideShow;

public interface UpdateBeamRepository {


    void updateBeam(String id, @NonNull CreateBeamBody beamBody, @NonNull UpdateBeamCallback callback);

    void updateSlideShow(String id, @NonNull CreateSlideShowBody slide, UpdateSlideShowCallback callback);

    interface UpdateBeamCallback {

        void onSuccess(@NonNull BeamModel beamModel);

        void onError(@NonNull String message);

    }

    interface UpdateSlideShowCallback {

        void onSuccess(SlideShow slideShow);

        void onError(@NonNull String message);

    }
}
