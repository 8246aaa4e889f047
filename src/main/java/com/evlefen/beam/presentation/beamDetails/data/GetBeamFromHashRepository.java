package com.evlefen.beam.presentation.beamDetails.data;

import android.support.annotation.NonNull;

import com.evlefen.beam.api.api.model.NewsFeed;

/**
 * Contract for fetching a feed entry by hashtag. The result or an error message is delivered
 * asynchronously through the nested callback.
 */
public interface GetBeamFromHashRepository {

    void getBeamByHash(String hashtag, @NonNull GetBeamFromHashCallback callback);

    interface GetBeamFromHashCallback {
        void onSuccess(@NonNull NewsFeed newsfeedResponce);

        void onError(@NonNull String message);
    }
}
