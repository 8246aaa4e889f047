/*
 * Sends account-removal requests to the remote data API and maps each outcome to the caller's
 * callback. removeAccount wraps the description in a RemoveAccountBody. removeAccountAndData calls
 * a separate endpoint with no body and a Void response. Both treat any 2xx as success without
 * reading the body, parse the server's message from failed responses, and report transport
 * failures with an empty string.
 */
package com.evlefen.beam.presentation.settings.data;

import android.support.annotation.NonNull;

import com.evlefen.beam.api.data.source.remote.DataApiService;
import com.evlefen.beam.presentation.authentication.api.model.SignInResponse;
import com.evlefen.beam.util.ErrorResponseUtil;

import javax.inject.Inject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RemoveAccountRepositoryImpl implements RemoveAccountRepository {

    @NonNull
    private final DataApiService dataApiService;

    @Inject
    public RemoveAccountRepositoryImpl(@NonNull DataApiService dataApiService) {
        this.dataApiService = dataApiService;
    }

    @Override
    public void removeAccount(@NonNull String description, @NonNull final RemoveAccountCallback callback) {
        RemoveAccountBody removeAccountBody = new RemoveAccountBody();
        removeAccountBody.setDescription(description);
        dataApiService.
                removeAccount(removeAccountBody)
                .enqueue(new Callback<SignInResponse>() {
                    @Override
                    public void onResponse(Call<SignInResponse> call, Response<SignInResponse> response) {
                        // The SignInResponse body is ignored; only the HTTP status decides
                        // success.
                        if ( response.isSuccessful() ) {
                            callback.onSuccess();
                        }else{
                            // Failed statuses carry the server's parsed message, while transport
                            // failures below send an empty string, so an empty server message and
                            // a network failure look the same to callers.
                            String s = ErrorResponseUtil.parseError(response).getMessage();
                            callback.onError(s);
                        }
                    }

                    @Override
                    public void onFailure(Call<SignInResponse> call, Throwable t) {
                        callback.onError("");
                    }
                });

    }

    @Override
    public void removeAccountAndData(@NonNull final RemoveAccountCallback callback) {
        // Needs no description, and the Void response type means there is no body to read even on
        // success.
        dataApiService.removeAccountAndContent()
                      .enqueue(new Callback<Void>() {
                          @Override
                          public void onResponse(Call<Void> call, Response<Void> response) {
                              if ( response.isSuccessful() ) {
                                  callback.onSuccess();
                              }else{
                                  String s = ErrorResponseUtil.parseError(response).getMessage();
                                  callback.onError(s);
                              }
                          }

                          @Override
                          public void onFailure(Call<Void> call, Throwable t) {
                              // Reached only when no HTTP response arrived, so there is no server
                              // message to parse.
                              callback.onError("");
                          }
                      });

    }
}
