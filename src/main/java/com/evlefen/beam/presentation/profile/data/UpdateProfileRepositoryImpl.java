/*
 * Sends profile changes to the server through the injected DataApiService and reports each outcome
 * to a callback. Every method enqueues a Retrofit call, returns at once and leaves the reply to an
 * anonymous callback. That callback sorts the reply into three cases: a 2xx reply with a body
 * yields its data, a 2xx reply with no body yields a fixed empty-response message, and any other
 * status yields the message parsed by ErrorResponseUtil. Transport failures become a message for
 * the user, and connection failures are replaced by a generic internet-connection prompt.
 */
package com.evlefen.beam.presentation.profile.data;

import android.support.annotation.NonNull;

import com.evlefen.beam.api.api.model.UpdateProfileResponse;
import com.evlefen.beam.api.api.model.User;
import com.evlefen.beam.api.data.source.remote.DataApiService;
import com.evlefen.beam.presentation.authentication.signUp.completeProfile.model.CompleteUserModel;
import com.evlefen.beam.presentation.authentication.signUp.selectAppeals.model.UpdateAppealsInterestProfile;
import com.evlefen.beam.presentation.set.user.picture.model.UserUploadImageResponse;
import com.evlefen.beam.util.ErrorResponseUtil;

import javax.inject.Inject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UpdateProfileRepositoryImpl
        implements UpdateProfileRepository {

    /**
     * All four methods share this service. The constructor sets it once, and Dagger calls that
     * constructor through UpdateProfileRepositoryImpl_Factory.
     */
    @NonNull
    private final DataApiService dataApiService;

    @Inject
    public UpdateProfileRepositoryImpl(@NonNull DataApiService dataApiService) {
        this.dataApiService = dataApiService;
    }

    @Override
    public void updateProfile(@NonNull User user, @NonNull UpdateProfileCallback updateProfileCallback) {

        // Only the User overload of DataApiService.updateProfile is called here. The method
        // returns before the reply arrives.
        dataApiService.updateProfile(user).enqueue(new Callback<UpdateProfileResponse>() {
            @Override
            public void onResponse(Call<UpdateProfileResponse> call, Response<UpdateProfileResponse> response) {
                // Any 2xx status with a body counts as success and forwards the body's data as the
                // updated profile; a 2xx status without a body is reported as an error.
                if (response.isSuccessful() && response.body() != null){
                    updateProfileCallback.onSuccess(response.body().getData());
                }else if (response.isSuccessful()) {
                    // This branch is reached only for a 2xx status whose body is null, because the
                    // first branch took every 2xx reply that has a body.
                    updateProfileCallback.onError("Empty response from server");
                }else {
                    // Non-2xx statuses land here, and the caller sees whatever message
                    // ErrorResponseUtil extracts from the error response.
                    String errorMsg = ErrorResponseUtil.parseError(response).getMessage();
                    updateProfileCallback.onError(errorMsg);
                }
            }

            @Override
            public void onFailure(Call<UpdateProfileResponse> call, Throwable t) {

                // A failure whose message is missing, or contains "failed to connect" in any
                // letter case, gets the generic connection prompt, and any other message is passed
                // on as it is. For example, "Failed to connect to host" becomes "Please, check
                // your internet connection", while "timeout" reaches the caller unchanged.
                if (t.getMessage() != null && !t.getMessage().toLowerCase().contains("failed to connect")) {
                    updateProfileCallback.onError(t.getMessage());
                } else {
                    updateProfileCallback.onError("Please, check your internet connection");
                }
            }
        });
    }

    @Override
    public void updateProfile(@NonNull CompleteUserModel completeUserModel, @NonNull UpdateProfileCallback updateProfileCallback) {

        // The flow matches the User overload, but the request carries the CompleteUserModel. The
        // three-way reply handling and the failure mapping are the same.
        dataApiService.updateProfile(completeUserModel).enqueue(new Callback<UpdateProfileResponse>() {
            @Override
            public void onResponse(Call<UpdateProfileResponse> call, Response<UpdateProfileResponse> response) {

                if (response.isSuccessful() && response.body() != null){
                    updateProfileCallback.onSuccess(response.body().getData());
                }else if (response.isSuccessful()) {
                    updateProfileCallback.onError("Empty response from server");
                }else {
                    String errorMsg = ErrorResponseUtil.parseError(response).getMessage();
                    updateProfileCallback.onError(errorMsg);
                }
            }

            @Override
            public void onFailure(Call<UpdateProfileResponse> call, Throwable t) {

                // Lowercasing the message first makes the "failed to connect" check ignore letter
                // case, as in the other methods.
                if (t.getMessage() != null && !t.getMessage().toLowerCase().contains("failed to connect")) {
                    updateProfileCallback.onError(t.getMessage());
                } else {
                    updateProfileCallback.onError("Please, check your internet connection");
                }
            }
        });
    }

    @Override
    public void updateProfile(@NonNull UpdateAppealsInterestProfile interestProfile, @NonNull UpdateProfileCallback updateProfileCallback) {

        // The request carries the UpdateAppealsInterestProfile through its own
        // DataApiService.updateProfile overload. The reply handling and the failure mapping are
        // the same as in the other updates.
        dataApiService.updateProfile(interestProfile).enqueue(new Callback<UpdateProfileResponse>() {
            @Override
            public void onResponse(Call<UpdateProfileResponse> call, Response<UpdateProfileResponse> response) {
                if (response.isSuccessful() && response.body() != null){
                    updateProfileCallback.onSuccess(response.body().getData());
                }else if (response.isSuccessful()) {
                    updateProfileCallback.onError("Empty response from server");
                }else {
                    String errorMsg = ErrorResponseUtil.parseError(response).getMessage();
                    updateProfileCallback.onError(errorMsg);
                }
            }

            @Override
            public void onFailure(Call<UpdateProfileResponse> call, Throwable t) {

                if (t.getMessage() != null && !t.getMessage().toLowerCase().contains("failed to connect")) {
                    updateProfileCallback.onError(t.getMessage());
                } else {
                    updateProfileCallback.onError("Please, check your internet connection");
                }
            }
        });
    }

    @Override
    public void uploadImage(@NonNull UserUploadImageResponse imageResponse, @NonNull UpdateProfileImageCallback callback) {

        // The image upload goes through a DataApiService.updateProfile overload taking the
        // UserUploadImageResponse. It expects the same UpdateProfileResponse reply, but it reports
        // to an UpdateProfileImageCallback instead.
        dataApiService.updateProfile(imageResponse).enqueue(new Callback<UpdateProfileResponse>() {
            @Override
            public void onResponse(Call<UpdateProfileResponse> call, Response<UpdateProfileResponse> response) {
                if (response.isSuccessful() && response.body() != null){
                    callback.onSuccess(response.body().getData());
                }else if (response.isSuccessful()) {
                    callback.onError("Empty response from server");
                }else {
                    String errorMsg = ErrorResponseUtil.parseError(response).getMessage();
                    callback.onError(errorMsg);
                }
            }

            @Override
            public void onFailure(Call<UpdateProfileResponse> call, Throwable t) {

                // The same rule applies here: a missing message, or one naming a failed
                // connection, becomes the generic prompt.
                if (t.getMessage() != null && !t.getMessage().toLowerCase().contains("failed to connect")) {
                    callback.onError(t.getMessage());
                } else {
                    callback.onError("Please, check your internet connection");
                }
            }
        });
    }

}
