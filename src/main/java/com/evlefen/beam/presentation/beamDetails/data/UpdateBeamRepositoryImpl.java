/*
 * Sends update requests for an existing beam or slideshow through DataApiService and reports each
 * result to the matching UpdateBeamRepository callback. Each method enqueues a Retrofit call built
 * from the id and the new body, and the response callback later passes either the updated model or
 * a message to the caller. Both methods follow the same three-way branching on the response. The
 * injected service is the only state kept.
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

public class UpdateBeamRepositoryImpl implements UpdateBeamRepository {

    /**
     * This is the source of every update call, and it is set once by injection.
     */
    @NonNull
    private final DataApiService dataApiService;

    @Inject
    public UpdateBeamRepositoryImpl(@NonNull DataApiService dataApiService) {
        this.dataApiService = dataApiService;
    }

    @Override
    public void updateBeam(String id, @NonNull CreateBeamBody beamBody, @NonNull final UpdateBeamCallback callback) {
        // The id string is passed to the service unchanged; because enqueue returns at once, the
        // callback fires only after updateBeam has returned.
        final Call<BeamModel> updateCall = dataApiService.updateBeam(id, beamBody);
        updateCall.enqueue(new Callback<BeamModel>() {
            @Override
            public void onResponse(Call<BeamModel> call, Response<BeamModel> response) {
                // Any 2xx status with a body counts as success, and the data inside the body is
                // passed on as is; a 2xx status without a body is reported as an error. Other
                // statuses report the message parsed from the error body.
                if (response.isSuccessful() && response.body() != null) {
                    // The response is typed as BeamModel, and its getData() supplies the BeamModel
                    // handed to the callback, so the caller receives the nested model rather than
                    // the outer one.
                    callback.onSuccess(response.body().getData());
                } else if (response.isSuccessful()) {
                    callback.onError("Empty response from server");
                } else {
                    final String message = ErrorResponseUtil.parseError(response).getMessage();
                    callback.onError(message);
                }
            }

            @Override
            public void onFailure(Call<BeamModel> call, Throwable t) {
                // Reached when no HTTP response arrives or it cannot be processed; the throwable's
                // message is forwarded without a fallback.
                callback.onError(t.getMessage());
            }
        });
    }


    @Override
    public void updateSlideShow(String id, @NonNull CreateSlideShowBody slide, final UpdateSlideShowCallback callback) {
        // Mirrors updateBeam for slideshows: the reply is the CreateSlideShowResponse envelope,
        // and its data is the SlideShow handed to onSuccess.
        final Call<CreateSlideShowResponse> updateCall = dataApiService.updateSlideShow(id, slide);
        updateCall.enqueue(new Callback<CreateSlideShowResponse>() {
            @Override
            public void onResponse(Call<CreateSlideShowResponse> call, Response<CreateSlideShowResponse> response) {
                if (response.isSuccessful() && response.body() != null) {
                    callback.onSuccess(response.body().getData());
                } else if (response.isSuccessful()) {
                    // A 2xx reply with no body cannot yield a SlideShow, so a fixed message is
                    // reported instead of parsing an error body.
                    callback.onError("Empty response from server");
                } else {
                    final String message = ErrorResponseUtil.parseError(response).getMessage();
                    callback.onError(message);
                }
            }

            @Override
            public void onFailure(Call<CreateSlideShowResponse> call, Throwable t) {
                callback.onError(t.getMessage());
            }
        });
    }
}
