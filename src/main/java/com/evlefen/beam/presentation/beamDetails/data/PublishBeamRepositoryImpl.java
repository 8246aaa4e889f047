/*
 * Sends publish requests for beams and slideshows through DataApiService and reports each outcome
 * to a callback that the caller supplies. Each of the three methods builds a Retrofit call and
 * enqueues it, so the method returns at once and the result arrives later in onResponse or
 * onFailure. A successful reply passes on the data wrapped inside PublishPostResponse. An HTTP
 * error is turned into a message by ErrorResponseUtil, and a transport failure uses the
 * throwable's message. The injected service is the only state the repository keeps.
 */
package com.evlefen.beam.presentation.beamDetails.data;

import android.support.annotation.NonNull;

import com.evlefen.beam.api.api.model.CreateBeamBody;
import com.evlefen.beam.api.api.model.PublishPostResponse;
import com.evlefen.beam.api.data.source.remote.DataApiService;
import com.evlefen.beam.util.ErrorResponseUtil;

import javax.inject.Inject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PublishBeamRepositoryImpl implements PublishBeamRepository {

    /**
     * Every request made below is created from this service, which is set once through the
     * constructor.
     */
    @NonNull
    private final DataApiService dataApiService;

    @Inject
    public PublishBeamRepositoryImpl(@NonNull DataApiService dataApiService) {
        this.dataApiService = dataApiService;
    }

    @Override
    public void createBeamAndPublish(@NonNull CreateBeamBody beamBody, @NonNull final CreatePublishBeamCallback callback) {
        // The callback is captured by the anonymous Callback, so it must still be usable after
        // this method has returned.
        final Call<PublishPostResponse> publishCall = dataApiService.createBeamAndPublish(beamBody);
        publishCall.enqueue(new Callback<PublishPostResponse>() {
            @Override
            public void onResponse(Call<PublishPostResponse> call, Response<PublishPostResponse> response) {
                // A 2xx status without a body is reported as an error. Any non-2xx status goes to
                // the else branch, which takes its message from the parsed error body instead of
                // the response body.
                if (response.isSuccessful() && response.body() != null) {
                    callback.onSuccess(response.body().getData());
                } else if (response.isSuccessful()) {
                    callback.onError("Empty response from server");
                } else {
                    // The whole response goes to ErrorResponseUtil.parseError, and only the
                    // message of its result reaches the caller.
                    final String message = ErrorResponseUtil.parseError(response).getMessage();
                    callback.onError(message);
                }
            }

            @Override
            public void onFailure(Call<PublishPostResponse> call, Throwable t) {
                // Reached when no usable HTTP response arrives; the throwable's message is
                // forwarded with no fallback text.
                callback.onError(t.getMessage());
            }
        });
    }

    @Override
    public void findBeamAndPublish(@NonNull int beam_id, @NonNull final FindPublishBeamCallback callback) {
        // The id is sent as its decimal string, so beam_id 42 becomes "42" in the request.
        final Call<PublishPostResponse> publishCall = dataApiService.findBeamAndPublish(String.valueOf(beam_id));
        publishCall.enqueue(new Callback<PublishPostResponse>() {
            @Override
            public void onResponse(Call<PublishPostResponse> call, Response<PublishPostResponse> response) {
                // Unlike createBeamAndPublish, success here also needs non-null data inside the
                // body, so a 2xx reply whose data is null falls to the else branch and is handled
                // like an HTTP error.
                if (response.isSuccessful() && response.body().getData() != null) {
                    callback.onSuccess(response.body().getData());
                } else {
                    final String message = ErrorResponseUtil.parseError(response).getMessage();
                    callback.onError(message);
                }
            }

            @Override
            public void onFailure(Call<PublishPostResponse> call, Throwable t) {
                // Falls back to a fixed text when the throwable has no message, so onError is
                // always given a non-null string from this branch.
                callback.onError(t.getMessage() != null ? t.getMessage() : "An error occurred");

            }
        });
    }

    @Override
    public void findSlideshowAndPublish(@NonNull int slide_id, @NonNull final FindPublishBeamCallback callback) {
        // Follows the same flow as findBeamAndPublish against the slideshow endpoint, with
        // slide_id converted to its decimal string.
        final Call<PublishPostResponse> publishCall = dataApiService.findSlideshowAndPublish(String.valueOf(slide_id));
        publishCall.enqueue(new Callback<PublishPostResponse>() {
            @Override
            public void onResponse(Call<PublishPostResponse> call, Response<PublishPostResponse> response) {
                if (response.isSuccessful() && response.body().getData() != null) {
                    callback.onSuccess(response.body().getData());
                } else {
                    final String message = ErrorResponseUtil.parseError(response).getMessage();
                    callback.onError(message);
                }
            }

            @Override
            public void onFailure(Call<PublishPostResponse> call, Throwable t) {
                // Unlike findBeamAndPublish, no fallback text is applied when the throwable's
                // message is null.
                callback.onError(t.getMessage());
            }
        });
    }
}
