/*
 * Contract for publishing a beam: either create it first, or look up an existing beam or slideshow
 * by integer id, then publish. Results arrive asynchronously as PublishPostData or as an error
 * message.
 */
package com.evlefen.beam.presentation.beamDetails.data;

import android.support.annotation.NonNull;

import com.evlefen.beam.api.api.model.CreateBeamBody;
import com.evlefen.beam.api.api.model.PublishPostData;

public interface PublishBeamRepository {

    void createBeamAndPublish(@NonNull CreateBeamBody createBeamBody, @NonNull CreatePublishBeamCallback callback);

    void findBeamAndPublish(@NonNull int beamId, @NonNull FindPublishBeamCallback callback);

    void findSlideshowAndPublish(@NonNull int slideshowId, @NonNull FindPublishBeamCallback callback);

    interface CreatePublishBeamCallback {
        void onSuccess(@NonNull PublishPostData publishPostData);

        void onError(@NonNull String message);
    }

    interface FindPublishBeamCallback {
        void onSuccess(PublishPostData response);

        void onError(@NonNull String message);
    }
}
