/*
 * Requests notifications from the given offset through DataApiService and unwraps the response's
 * data object into count and rows for the callback. Error paths work as in the admin repository.
 */
package com.evlefen.beam.presentation.notifications.data;

import android.support.annotation.NonNull;

import com.evlefen.beam.api.api.model.NewsFeedResponse;
import com.evlefen.beam.api.data.source.remote.DataApiService;

import javax.inject.Inject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GetNotificationsRepositoryImpl implements GetNotificationsRepository {

    @NonNull
    private final DataApiService dataApiService;

    @Inject
    public GetNotificationsRepositoryImpl(@NonNull final DataApiService dataApiService) {
        this.dataApiService = dataApiService;
    }

    @Override
    public void getNotifications(int offset, @NonNull final NotificationsCallback notificationsCallback) {
        // offset goes to the service unchanged; the caller decides how pages map onto it.
        dataApiService.getNotifications(offset).enqueue(new Callback<NewsFeedResponse>() {
            @Override
            public void onResponse(Call<NewsFeedResponse> call, Response<NewsFeedResponse> response) {
                if (response.isSuccessful()) {
                    // Count and rows both come from the nested data wrapper, not from the
                    // top-level body.
                    notificationsCallback.onSuccess(response.body().getData().getCount(), response.body().getData().getRows());
                } else {
                    notificationsCallback.onError(response.message());
                }
            }

            @Override
            public void onFailure(Call<NewsFeedResponse> call, Throwable t) {
                // Transport or conversion failures arrive here and pass on only the throwable's
                // message.
                notificationsCallback.onError(t.getMessage());
            }
        });
    }
}
