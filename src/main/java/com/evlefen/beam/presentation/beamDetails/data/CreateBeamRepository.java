/*
 * Contract for creating a beam or a slideshow on the server. Both calls return nothing and report
 * their outcome later through the matching nested callback, with either a result or an error
 * message.
 */
package com.evlefen.beam.presentation.beamDetails.data;

import android.support.annotation.NonNull;

import com.evlefen.beam.api.api.model.BeamModel;
import com.evlefen.beam.api.api.model.CreateBeamBody;
import com.evlefen.beam.api.api.model.CreateSlideShowBody;
import com.evlefen.beam.api.api.model.CreateSlideShowResponse;

public interface CreateBeamRepository {

    void createBeam(@NonNull CreateBeamBody createBeamBody, @NonNull CreateBeamCallback callback);

    void createSlideShow(boolean shouldPublish, @NonNull CreateSlideShowBody createSlideShowBody, CreateSlideShowCallback callback);

    interface CreateBeamCallback {
        void onSuccess(@NonNull BeamModel response);

        void onError(@NonNull String message);
    }

    interface CreateSlideShowCallback {
        void onSuccess(CreateSlideShowResponse response);

        void onError(@NonNull String message);
    }
}
