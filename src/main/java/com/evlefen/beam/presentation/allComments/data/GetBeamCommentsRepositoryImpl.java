/*
 * Fetches comments through Retrofit and turns each outcome into a callback. A successful response
 * yields its rows. An error response yields the parsed server message, and a transport failure
 * yields the exception's message.
 */
package com.evlefen.beam.presentation.allComments.data;

import android.support.annotation.NonNull;

import com.evlefen.beam.api.api.model.BeamCommentsResponse;
import com.evlefen.beam.api.data.source.remote.DataApiService;
import com.evlefen.beam.util.ErrorResponseUtil;

import javax.inject.Inject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GetBeamCommentsRepositoryImpl implements GetBeamCommentsRepository {

    @NonNull
    private final DataApiService dataApiService;

    @Inject
    public GetBeamCommentsRepositoryImpl(@NonNull DataApiService dataApiService) {
        this.dataApiService = dataApiService;
    }

    @Override
    public void getComments(boolean isBeam, @NonNull String id, @NonNull final GetCommentsCallback callback) {
        // The flag picks "beam" or "post" as the first argument. enqueue runs the call
        // asynchronously, so this method returns before either callback fires.
        dataApiService.getBeamComments(isBeam ? "beam" : "post", id).enqueue(new Callback<BeamCommentsResponse>() {
            @Override
            public void onResponse(Call<BeamCommentsResponse> call, Response<BeamCommentsResponse> response) {
                if (response.isSuccessful()) {
                    callback.onSuccess(response.body().getRows());
                } else {
                    // On a non-2xx status, ErrorResponseUtil pulls the message out of the error
                    // response.
                    String message = ErrorResponseUtil.parseError(response).getMessage();
                    callback.onError(message);
                }
            }

            @Override
            public void onFailure(Call<BeamCommentsResponse> call, Throwable t) {
                t.printStackTrace();
                // Network or conversion failures arrive here, and only the throwable's message is
                // passed on.
                callback.onError(t.getMessage());
            }
        });
    }
}
