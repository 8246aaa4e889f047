/*
 * Requests one page of the news feed from DataApiService through Retrofit and maps the outcome
 * onto exactly one NewsFeedCallback method. The call is enqueued, so getNewsFeed returns before
 * any callback fires.
 */
package com.evlefen.beam.presentation.feed.data;

import android.support.annotation.NonNull;
import android.util.Log;

import com.evlefen.beam.api.api.model.NewsFeedResponse;
import com.evlefen.beam.api.data.source.interceptors.NoConnectivityException;
import com.evlefen.beam.api.data.source.remote.DataApiService;
import com.evlefen.beam.util.ErrorResponseUtil;

import javax.inject.Inject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NewsFeedRepositoryImpl implements NewsFeedRepository {

    @NonNull
    private DataApiService dataApiService;

    @Inject
    public NewsFeedRepositoryImpl(@NonNull DataApiService dataApiService) {
        this.dataApiService = dataApiService;
    }

    @Override
    public void getNewsFeed(boolean isAll, int page, @NonNull final NewsFeedCallback callback) {
        Log.i(getClass().getSimpleName(), "[NEWS FEED] request: page = " + page);
        // The server takes a type string: "all" when isAll is set, otherwise the default
        // "network".
        String type = "network";
        if (isAll){
            type = "all";
        }
        dataApiService.getNewsFeed(type, page).enqueue(new Callback<NewsFeedResponse>() {

            @Override
            public void onResponse(Call<NewsFeedResponse> call, Response<NewsFeedResponse> response) {
                Log.i(getClass().getSimpleName(), "[NEWS FEED] response: code = " + response.code());

                // There are three cases. A 2xx with a body yields count and rows, a 2xx with a
                // null body becomes an error, and any other status is parsed by ErrorResponseUtil
                // into a message.
                if (response.isSuccessful() && response.body() != null) {
                    callback.onSuccess(response.body().getData().getCount(),
                            response.body().getData().getRows());
                } else if (response.isSuccessful()) {
                    callback.onError("Empty response from server");
                } else {
                    String message = ErrorResponseUtil.parseError(response).getMessage();
                    callback.onError(message);
                }
            }

            @Override
            public void onFailure(Call<NewsFeedResponse> call, Throwable t) {
                // NoConnectivityException is handled separately so the presenter can show its
                // no-connection state; every other failure reports the throwable's message.
                if (t != null && t instanceof NoConnectivityException) {
                    callback.onNoConnection();
                } else {
                    callback.onError(t.getMessage());
                }
            }
        });
    }
}
