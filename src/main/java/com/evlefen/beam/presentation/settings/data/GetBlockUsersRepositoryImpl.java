/*
 * Fetches blocked users through asynchronous Retrofit calls on the injected data API. It forwards
 * the count and list, or an error string, to the caller's callback. Both methods hit the same
 * endpoint with two ints: the paged method passes the offset and a page size of 20, and the count
 * method passes 1 and 1.
 */
package com.evlefen.beam.presentation.settings.data;

import android.support.annotation.NonNull;

import com.evlefen.beam.api.data.source.remote.DataApiService;
import com.evlefen.beam.presentation.settings.model.BlockUsersResponce;

import javax.inject.Inject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GetBlockUsersRepositoryImpl implements GetBlockUsersRepository {

    @NonNull
    private final DataApiService dataApiService;

    @Inject
    public GetBlockUsersRepositoryImpl(@NonNull DataApiService dataApiService) {
        this.dataApiService = dataApiService;
    }

    @Override
    public void getBlockUsers(int offset, @NonNull final GetBlockUsersCallback callback) {
        // Offset is passed through unchanged; 20 is the fixed page size for every page.
        dataApiService.
                getBlockUsers(offset, 20)
                .enqueue(new Callback<BlockUsersResponce>() {
                             @Override
                             public void onResponse(Call<BlockUsersResponce> call,
                                                    Response<BlockUsersResponce> response) {
                                 // Requiring a body sends an empty successful response to onError
                                 // instead of reading null.
                                 if (response.isSuccessful() && response.body() != null) {
                                     callback.onSuccess(response.body().getCount(), response.body().getBlockUsers());
                                 } else {
                                     // Response.toString summarizes protocol, code, message and
                                     // URL, not the server's error body.
                                     callback.onError(response.toString());
                                 }
                             }

                             @Override
                             public void onFailure(Call<BlockUsersResponce> call, Throwable t) {
                                 // Reached when no HTTP response arrived, such as on a network
                                 // error; only the throwable's message is forwarded.
                                 callback.onError(t.getMessage());
                             }
                         }
                );

    }

    @Override
    public void getBlockUsersCount(@NonNull final GetBlockUsersCallback callback) {
        // Requests a single item, so little is transferred while the response's count field is
        // still read.
        dataApiService.
                getBlockUsers(1, 1)
                .enqueue(new Callback<BlockUsersResponce>() {
                             @Override
                             public void onResponse(Call<BlockUsersResponce> call,
                                                    Response<BlockUsersResponce> response) {
                                 if (response.isSuccessful()) {
                                     callback.onSuccess(response.body().getCount(), response.body().getBlockUsers() );
                                 } else {
                                     callback.onError(response.toString());
                                 }
                             }

                             @Override
                             public void onFailure(Call<BlockUsersResponce> call, Throwable t) {
                                 callback.onError(t.getMessage());
                             }
                         }
                );

    }
}
