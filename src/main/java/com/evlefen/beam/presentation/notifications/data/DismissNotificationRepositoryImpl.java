/*
 * Asks the server through the Retrofit API service to dismiss one notification and turns the
 * asynchronous result into a single callback: onSuccess for a 2xx response, onError with a message
 * otherwise.
 */
package com.evlefen.beam.presentation.notifications.data;

import android.support.annotation.NonNull;

import com.evlefen.beam.api.data.source.remote.DataApiService;
import com.evlefen.beam.util.ErrorResponseUtil;

import javax.inject.Inject;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DismissNotificationRepositoryImpl implements DismissNotificationRepository {

    @NonNull
    private final DataApiService dataApiService;

    @Inject
    public DismissNotificationRepositoryImpl(@NonNull final DataApiService dataApiService) {
        this.dataApiService = dataApiService;
    }

    @Override
    public void dismissNotification(final int notificationId,
                                    @NonNull final DismissNotificationCallback notificationsCallback) {
        // enqueue returns at once; one of the two methods below runs later.
        dataApiService.dismissNotification(notificationId).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    notificationsCallback.onSuccess();
                } else {
                    // A non-2xx reply: the message is read from the error body.
                    String message = ErrorResponseUtil.parseError(response).getMessage();
                    notificationsCallback.onError(message);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // No reply at all; the throwable's message may be null and is passed on as it is.
                notificationsCallback.onError(t.getMessage());
            }
        });
    }
}
