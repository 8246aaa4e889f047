/*
 * Loads one page of users through the API service asynchronously and reports the outcome to the
 * callback. A 2xx response gives the rows, another status gives a parsed error message, and a
 * failure gives either its own message or a fixed connectivity text.
 */
package com.evlefen.beam.api.data.source;

import android.support.annotation.NonNull;

import com.evlefen.beam.api.api.model.UsersResponse;
import com.evlefen.beam.api.data.source.remote.DataApiService;
import com.evlefen.beam.util.ErrorResponseUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UsersRepositoryImpl implements UsersRepository {

    final DataApiService mDataApiService;

    public UsersRepositoryImpl(final DataApiService dataApiService) {
        mDataApiService = dataApiService;
    }

    @Override
    public void getUsersList(final int page, @NonNull final GetUsersCallback callback) {
        mDataApiService.getUserList(page).enqueue(new Callback<UsersResponse>() {
            @Override
            public void onResponse(final Call<UsersResponse> call, final Response<UsersResponse> response) {
                if (response.isSuccessful()) {
                    callback.onSuccess(response.body().getRows());
                } else {
                    // A non-2xx status is turned into a message by ErrorResponseUtil.
                    final String message = ErrorResponseUtil.parseError(response).getMessage();
                    callback.onError(message);
                }
            }

            @Override
            public void onFailure(final Call<UsersResponse> call, final Throwable t) {

                // A message containing "failed to connect" in any case, or a null message, is
                // replaced by the fixed text. For example, "Failed to connect to host" gives the
                // connectivity text, while "timeout" is passed on as it is.
                if (t.getMessage() != null && !t.getMessage().toLowerCase().contains("failed to connect")){
                    callback.onError(t.getMessage());
                }else {
                    callback.onError("Please, check your internet connection");
                }

            }
        });
    }


}
