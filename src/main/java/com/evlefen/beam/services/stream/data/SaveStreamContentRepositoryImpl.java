/*
 * Sends a save-stream-content request through DataApiService and maps the asynchronous Retrofit
 * outcome onto SaveStreamContentCallback; the response body is never read.
 */
package com.evlefen.beam.services.stream.data;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.evlefen.beam.api.data.source.remote.DataApiService;
import com.evlefen.beam.util.ErrorResponseUtil;

import javax.inject.Inject;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SaveStreamContentRepositoryImpl implements SaveStreamContentRepository {

    @NonNull
    private final DataApiService dataApiService;

    @Inject
    public SaveStreamContentRepositoryImpl(@Nullable DataApiService dataApiService) {

        this.dataApiService = dataApiService;
    }

    @Override
    public void saveStreamContent(boolean isBeam, long id, @NonNull SaveStreamContentCallback callback) {
        // Success depends only on the HTTP status; a non-2xx status reports the message parsed by
        // ErrorResponseUtil, and a network failure reports the throwable's message.
        Callback<ResponseBody> responseCallback = new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    callback.onSuccess();
                } else {
                    String errorBody = ErrorResponseUtil.parseError(response).getMessage();
                    callback.onError(errorBody);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                callback.onError(t.getMessage());
            }
        };
        // The flag becomes the type string "beam" or "post" and the id is sent as its decimal
        // text, so true with id 42 sends "beam" and "42".
        dataApiService.saveStreamContent(isBeam ? "beam" : "post",String.valueOf(id)).enqueue(responseCallback);
    }
}
