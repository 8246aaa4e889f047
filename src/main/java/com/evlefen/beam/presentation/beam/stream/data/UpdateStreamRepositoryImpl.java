/*
 * Sends a streamer id change to the remote API with Retrofit's asynchronous enqueue and turns the
 * outcome into UpdateStreamCallback calls. A successful HTTP response calls onSuccess and then
 * posts a StreamEvent carrying the new id on the app bus. A non-success status is parsed by
 * ErrorResponseUtil into a message, and a transport failure passes on the throwable's message.
 */
package com.evlefen.beam.presentation.beam.stream.data;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.evlefen.beam.api.data.source.remote.DataApiService;
import com.evlefen.beam.eventBus.AppBus;
import com.evlefen.beam.eventBus.events.StreamEvent;
import com.evlefen.beam.presentation.beam.stream.model.UpdateStreamUser;
import com.evlefen.beam.util.ErrorResponseUtil;

import javax.inject.Inject;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UpdateStreamRepositoryImpl implements UpdateStreamRepository {
    @NonNull
    private final DataApiService dataApiService;

    @Inject
    public UpdateStreamRepositoryImpl(@Nullable DataApiService dataApiService) {
        this.dataApiService = dataApiService;
    }

    @Override
    public void updateStreamer(final int streamerId, @NonNull final UpdateStreamCallback callback) {
        UpdateStreamUser updateStreamUser = new UpdateStreamUser();
        updateStreamUser.setStreamerId(streamerId);
        // enqueue returns at once and the callbacks run later, so the update is not finished when
        // updateStreamer returns.
        dataApiService.updateStreamerId(updateStreamUser)                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        if (response.isSuccessful()) {
                            // onSuccess runs before the bus post, so the caller's callback sees
                            // the change before bus subscribers do.
                            callback.onSuccess();
                            AppBus.getBus().post(new StreamEvent(streamerId));
                        } else {
                            String errorMessage = ErrorResponseUtil.parseError(response).getMessage();
                            callback.onError(errorMessage);
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        callback.onError(t.getMessage());
                    }
                });

    }
}
