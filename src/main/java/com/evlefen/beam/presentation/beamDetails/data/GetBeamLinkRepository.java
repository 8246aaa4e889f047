package com.evlefen.beam.presentation.beamDetails.data;

import android.support.annotation.NonNull;

import com.evlefen.beam.presentation.beamDetails.model.BeamLink;

/**
 * Contract for fetching a BeamLink for an id and an integer type. The outcome is delivered
 * asynchronously through the nested callback.
 */
public interface GetBeamLinkRepository {

    void getLink(String id, int type, @NonNull GetBeamLinkCallback callback);

    interface GetBeamLinkCallback {
        void onSuccess(@NonNull BeamLink beamLinkResponse);

        void onError(@NonNull String message);
    }
}
