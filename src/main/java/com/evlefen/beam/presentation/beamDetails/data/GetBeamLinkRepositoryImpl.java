/*
 * Requests a link for an id and type through the injected DataApiService and hands the BeamLink
 * from the response body to the callback. The call is enqueued, so the result arrives
 * asynchronously. A failed HTTP status goes through ErrorResponseUtil to get its message, and
 * transport failures pass the throwable's message.
 */
package com.evlefen.beam.presentation.beamDetails.data;

import android.support.annotation.NonNull;

import com.evlefen.beam.api.data.source.remote.DataApiService;
import com.evlefen.beam.presentation.beamDetails.model.BeamLinkResponse;
import com.evlefen.beam.util.ErrorResponseUtil;

import javax.inject.Inject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GetBeamLinkRepositoryImpl implements GetBeamLinkRepository {

    @NonNull private final DataApiService dataApiService;

    @Inject
    public GetBeamLinkRepositoryImpl(@NonNull DataApiService dataApiService) {
        this.dataApiService = dataApiService;
    }

    @Override
    public void getLink(String id, int type, @NonNull final GetBeamLinkCallback callback) {
        dataApiService.getLink(id, type)
                .enqueue(new Callback<BeamLinkResponse>() {
                    @Override
                    public void onResponse(Call<BeamLinkResponse> call, Response<BeamLinkResponse> response) {
                        if (response.isSuccessful() && response.body() != null) {
                            // The caller gets the body's getBeamLink() value, not the
                            // BeamLinkResponse wrapper.
                            callback.onSuccess(response.body().getBeamLink());
                        } else {
                            // This branch also catches a 2xx response with a null body. Such a
                            // response is handed to ErrorResponseUtil like a failed status.
                            String errorMessage = ErrorResponseUtil.parseError(response).getMessage();
                            callback.onError(errorMessage);
                        }
                    }

                    @Override
                    public void onFailure(Call<BeamLinkResponse> call, Throwable t) {
                        callback.onError(t.getMessage());
                    }
                });
    }
}
