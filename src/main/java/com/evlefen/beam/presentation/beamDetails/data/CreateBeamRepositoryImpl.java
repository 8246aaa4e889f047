/*
 * Sends create-beam and create-slideshow requests through the injected DataApiService and turns
 * each Retrofit outcome into a call on the caller's callback. Each request is enqueued
 * asynchronously, so the methods return at once and the callback runs when Retrofit delivers the
 * response. A 2xx response becomes onSuccess. Non-2xx statuses go through ErrorResponseUtil to get
 * a message, and transport failures pass the throwable's message to onError. createSlideShow
 * chooses between two service endpoints by its boolean flag, and both branches use the same
 * response handling.
 */
package com.evlefen.beam.presentation.beamDetails.data;

import android.support.annotation.NonNull;

import com.evlefen.beam.api.api.model.BeamModel;
import com.evlefen.beam.api.api.model.CreateBeamBody;
import com.evlefen.beam.api.api.model.CreateSlideShowBody;
import com.evlefen.beam.api.api.model.CreateSlideShowResponse;
import com.evlefen.beam.api.data.source.remote.DataApiService;
import com.evlefen.beam.util.ErrorResponseUtil;

import javax.inject.Inject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CreateBeamRepositoryImpl implements CreateBeamRepository {

    /**
     * The only dependency. The factory supplies it, and every request in this class goes through
     * it.
     */
    @NonNull private final DataApiService dataApiService;

    @Inject
    public CreateBeamRepositoryImpl(@NonNull DataApiService dataApiService) {
        this.dataApiService = dataApiService;
    }

    @Override
    public void createBeam(@NonNull CreateBeamBody createBeamBody, @NonNull final CreateBeamCallback callback) {
        // The enqueued call returns BeamModel, but the caller gets the object from the body's
        // getData(), not the body itself.
        dataApiService.createBeam(createBeamBody)
                .enqueue(new Callback<BeamModel>() {
                    @Override
                    public void onResponse(Call<BeamModel> call, Response<BeamModel> response) {
                        // Only a 2xx response with a body unwraps the body's data. Other statuses
                        // become a message through ErrorResponseUtil.
                        if (response.isSuccessful() && response.body() != null) {
                            callback.onSuccess(response.body().getData());
                        } else if (response.isSuccessful()) {
                            // A 2xx with a null body reaches this branch. It is reported as an
                            // error instead of passing null to onSuccess.
                            callback.onError("Empty response from server");
                        } else {
                            // Only non-2xx responses reach this line, so ErrorResponseUtil works
                            // from an error response.
                            String errorMessage = ErrorResponseUtil.parseError(response).getMessage();
                            callback.onError(errorMessage);
                        }
                    }

                    @Override
                    public void onFailure(Call<BeamModel> call, Throwable t) {
                        // Network or conversion failures that never produced an HTTP response end
                        // up here.
                        callback.onError(t.getMessage());
                    }
                });
    }

    @Override
    public void createSlideShow(boolean shouldPublish, @NonNull CreateSlideShowBody createSlideShowBody, final CreateSlideShowCallback callback) {
        // When true, the request goes to createSlideShow. When false, it goes to
        // createSlideShowSilent. The two branches differ only in the service call.
        if(shouldPublish){
            dataApiService.createSlideShow(createSlideShowBody)
                    .enqueue(new Callback<CreateSlideShowResponse>() {
                        @Override
                        public void onResponse(Call<CreateSlideShowResponse> call, Response<CreateSlideShowResponse> response) {
                            if (response.isSuccessful()) {
                                // No null check on the body is made here, so a 2xx response with
                                // no body passes null to onSuccess.
                                callback.onSuccess(response.body());
                            } else {
                                String errorMessage = ErrorResponseUtil.parseError(response).getMessage();
                                callback.onError(errorMessage);
                            }
                        }

                        @Override
                        public void onFailure(Call<CreateSlideShowResponse> call, Throwable t) {
                            callback.onError(t.getMessage());
                        }
                    });
        }else{
            // The first argument is always the literal true. Whichever way shouldPublish is set,
            // the flag sent to this endpoint never changes.
            dataApiService.createSlideShowSilent(true, createSlideShowBody)
                    .enqueue(new Callback<CreateSlideShowResponse>() {
                        @Override
                        public void onResponse(Call<CreateSlideShowResponse> call, Response<CreateSlideShowResponse> response) {
                            if (response.isSuccessful()) {
                                // Same as the other branch: any 2xx status reports success with
                                // the body as it is, even if null.
                                callback.onSuccess(response.body());
                            } else {
                                String errorMessage = ErrorResponseUtil.parseError(response).getMessage();
                                callback.onError(errorMessage);
                            }
                        }

                        @Override
                        public void onFailure(Call<CreateSlideShowResponse> call, Throwable t) {
                            callback.onError(t.getMessage());
                        }
                    });
        }
    }
}
