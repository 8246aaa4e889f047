/*
 * Loads admin notifications through the injected DataApiService and turns the Retrofit outcome
 * into the repository callback. A successful reply yields its count and list, while a non-success
 * status or a transport failure yields a message.
 */
package com.evlefen.beam.presentation.notifications.data;

import android.support.annotation.NonNull;

import com.evlefen.beam.api.data.source.remote.DataApiService;
import com.evlefen.beam.presentation.notifications.model.AdminNotificationsResponse;

import javax.inject.Inject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GetAdminNotificationsRepositoryImpl implements GetAdminNotificationsRepository {

    @NonNull
    private final DataApiService dataApiService;

    @Inject
    public GetAdminNotificationsRepositoryImpl(@NonNull final DataApiService dataApiService) {
        this.dataApiService = dataApiService;
    }

    @Override
    public void getNotifications(@NonNull final AdminNotificationsCallback notificationsCallback) {
        // enqueue runs the request asynchronously, so this method returns at once and the callback
        // fires later, on the Android main thread by default.
        dataApiService.getAdminNotifications().enqueue(new Callback<AdminNotificationsResponse>() {
            @Override
            public void onResponse(Call<AdminNotificationsResponse> call, Response<AdminNotificationsResponse> response) {
                // isSuccessful is true only for status codes 200 to 299; a 404, for example, goes
                // to onError with the status message.
                if (response.isSuccessful()) {
                    notificationsCallback.onSuccess(response.body().getCount(), response.body().getNotifications());
                } else {
                    notificationsCallback.onError(response.message());
                }
            }

            @Override
            public void onFailure(Call<AdminNotificationsResponse> call, Throwable t) {
                // Reached when no usable response arrived, such as on a network error or when the
                // body could not be converted.
                notificationsCallback.onError(t.getMessage());
            }
        });
    }
}
