/*
 * Fetches a Beam by id through the injected DataApiService and forwards the outcome to a
 * GetBeamCallback. The Retrofit call is enqueued, so getBeam returns at once and the callback runs
 * later from onResponse or onFailure. A 2xx reply whose body holds data goes to onSuccess. Any
 * other reply takes its message from ErrorResponseUtil.parseError, and a transport failure passes
 * the throwable's own message to onError.
 */
package com.evlefen.beam.presentation.profile.data;

import android.support.annotation.NonNull;

import com.evlefen.beam.api.api.model.BeamResponse;
import com.evlefen.beam.api.data.source.remote.DataApiService;
import com.evlefen.beam.util.ErrorResponseUtil;

import javax.inject.Inject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GetBeamRepositoryImpl implements GetBeamRepository {

    @NonNull
    private final DataApiService dataApiService;

    @Inject
    public GetBeamRepositoryImpl(@NonNull DataApiService dataApiService){
        this.dataApiService = dataApiService;
    }

    @Override
    public void getBeam(int id, @NonNull GetBeamCallback callback) {
        dataApiService.getBeam(id).enqueue(new Callback<BeamResponse>() {
            @Override
            public void onResponse(Call<BeamResponse> call, Response<BeamResponse> response) {
                if (response.isSuccessful() && response.body().getData() != null){
                    callback.onSuccess(response.body().getData());
                }else {
                    String errorMsg = ErrorResponseUtil.parseError(response).getMessage();
                    callback.onError(errorMsg);
                }
            }

            @Override
            public void onFailure(Call<BeamResponse> call, Throwable t) {
                String errorMsg = t.getMessage();
                callback.onError(errorMsg);
            }
        });
    }
}
