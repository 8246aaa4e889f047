/*
 * Runs a paged user search against the remote API. The filter text is escaped and placed in a JSON
 * object as the value of four name fields, and the request is queued asynchronously. Each outcome
 * ends in one callback call: the response rows on success, or an error message for an empty body,
 * an error status or a failed call.
 */
package com.evlefen.beam.presentation.search.view.usersTab.data;

import android.support.annotation.NonNull;

import com.evlefen.beam.api.api.model.UsersResponse;
import com.evlefen.beam.api.data.source.remote.DataApiService;
import com.evlefen.beam.util.ErrorResponseUtil;

import javax.inject.Inject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GetUsersRepositoryImpl implements GetUsersRepository {

    @NonNull
    private final DataApiService dataApiService;

    @Inject
    public GetUsersRepositoryImpl(@NonNull final DataApiService dataApiService) {
        this.dataApiService = dataApiService;
    }

    @Override
    public void getUsers(final int page, @NonNull String filter, @NonNull final UsersCallback callback) {

        // escape the filter so it stays a single JSON string value
        String escapedFilter = filter.replace("\\", "\\\\").replace("\"", "\\\"");
        // The same escaped text fills lastName, companyName, firstName and username. With the
        // filter a"b the escape step gives a\"b. Backslashes are doubled before quotes are
        // escaped, so the backslash added before a quote is not doubled again.
        String advancedSearch = "{\"lastName\":\"" + escapedFilter + "\",\"companyName\":\"" + escapedFilter + "\",\"firstName\":\"" + escapedFilter + "\",\"username\":\"" + escapedFilter + "\"}";

        // enqueue returns at once, and the callback methods run later, when the call completes.
        dataApiService.getUsers(advancedSearch, page).enqueue(new Callback<UsersResponse>() {
            @Override
            public void onResponse(Call<UsersResponse> call, Response<UsersResponse> response) {
                // Only a 2xx status with a body passes the rows on to onSuccess.
                if (response.isSuccessful() && response.body() != null) {
                    callback.onSuccess(response.body().getRows());
                } else if (response.isSuccessful()) {
                    callback.onError("Empty response from server");
                } else {
                    // For a non-2xx status, the message comes from ErrorResponseUtil's parse of
                    // the error response.
                    callback.onError(ErrorResponseUtil.parseError(response).getMessage());
                }
            }

            @Override
            public void onFailure(Call<UsersResponse> call, Throwable t) {
                callback.onError(t.getMessage());
            }
        });
    }
}
