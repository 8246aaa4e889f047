/*
 * Fetches users through DataApiService and turns Retrofit's asynchronous result into
 * AllBeamersCallback calls. A successful response passes its body's rows to onSuccess. An HTTP
 * error response is parsed by ErrorResponseUtil into a message. A network failure passes the
 * throwable's message. The call is enqueued, so the callback runs later, not during getBeamers.
 */
package com.evlefen.beam.presentation.allBeamers.data;

import android.support.annotation.NonNull;

import com.evlefen.beam.api.api.model.UsersResponse;
import com.evlefen.beam.api.data.source.remote.DataApiService;
import com.evlefen.beam.util.ErrorResponseUtil;

import javax.inject.Inject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GetAllBeamersRepositpryImpl implements GetAllBeamersRepository {

    @NonNull
    private final DataApiService dataApiService;

    @Inject
    public GetAllBeamersRepositpryImpl(@NonNull DataApiService dataApiService) {
        this.dataApiService = dataApiService;
    }

    @Override
    public void getBeamers(boolean isBeamers, int page, @NonNull AllBeamersCallback callback) {
        // The flag picks the path segment, true giving "beam" and false "post"; the page goes as
        // text, so page 2 is sent as "2".
        dataApiService.getBeamers(isBeamers ? "beam" : "post", String.valueOf(page)).enqueue(new Callback<UsersResponse>() {
            @Override
            public void onResponse(Call<UsersResponse> call, Response<UsersResponse> response) {
                if (response.isSuccessful()) {
                    // The rows are handed over as returned, with no filtering.
                    callback.onSuccess(response.body().getRows());
                } else {
                    String errorMsg = ErrorResponseUtil.parseError(response).getMessage();
                    callback.onError(errorMsg);
                }
            }

            @Override
            public void onFailure(Call<UsersResponse> call, Throwable t) {
                callback.onError(t.getMessage());
            }
        });
    }
}
