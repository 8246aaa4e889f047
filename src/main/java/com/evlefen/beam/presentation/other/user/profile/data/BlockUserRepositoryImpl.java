/*
 * Sends block and flag requests through the injected API service and returns at once, so each
 * outcome reaches the caller's callback later. A 2xx status calls onSuccess. Any other status
 * passes the HTTP status message to onError. A failure with no response passes the throwable's
 * message instead.
 */
package com.evlefen.beam.presentation.other.user.profile.data;

import android.support.annotation.NonNull;

import com.evlefen.beam.api.data.source.remote.DataApiService;
import com.evlefen.beam.presentation.other.user.profile.model.FlagUserModel;

import javax.inject.Inject;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BlockUserRepositoryImpl implements BlockUserRepository {

    @NonNull
    private final DataApiService dataApiService;


    @Inject
    public BlockUserRepositoryImpl(@NonNull DataApiService dataApiService) {
        this.dataApiService = dataApiService;
    }

    @Override
    public void blockUser(int userId, @NonNull final BlockCallback blockCallback) {
        // enqueue does not wait for the request, so this method itself yields no result.
        dataApiService.blockUser(userId).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    blockCallback.onSuccess();
                } else {
                    // Sends the HTTP status line text, not a parsed error body as the follow and
                    // get-user repositories do.
                    blockCallback.onError(response.message());
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Reached when no HTTP response arrived, so there is no status or body to report.
                blockCallback.onError(t.getMessage());
            }
        });
    }

    @Override
    public void flagUser(int userId, @NonNull final BlockCallback blockCallback) {
        // The request body is a FlagUserModel whose flagged value is set to true; nothing else on
        // it is set here.
        FlagUserModel model = new FlagUserModel();
        model.setFlagged(true);
        dataApiService.flagUser(userId, model).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    blockCallback.onSuccess();
                } else {
                    blockCallback.onError(response.message());
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                blockCallback.onError(t.getMessage());
            }
        });
    }
}
