/*
 * Reads installations from the remote data API through Retrofit calls that are enqueued, so each
 * method returns at once and the outcome reaches the caller's callback later. One method hands
 * back the whole list; the other asks with two fixed arguments and narrows the reply to a single
 * installation. Both methods turn an unsuccessful HTTP status into the response's string form and
 * a transport failure into the throwable's message.
 */
package com.evlefen.beam.presentation.main.installations;

import android.support.annotation.NonNull;

import com.evlefen.beam.api.api.model.Installation;
import com.evlefen.beam.api.api.model.InstallationsResponse;
import com.evlefen.beam.api.data.source.remote.DataApiService;

import java.util.List;

import javax.inject.Inject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GetInstallationsRepositoryImpl implements GetInstallationsRepository {
    @NonNull
    private final DataApiService dataApiService;
    /**
     * Fixed first argument to getInstallationsWithParam, so getActiveInstallation always asks with
     * this type value.
     */
    private final String TYPE = "dfu";
    /**
     * Fixed second argument to getInstallationsWithParam; boxed because that is the type passed to
     * the call.
     */
    private final Boolean ACTIVE = true;

    /**
     * The API service is the only dependency and is kept for the object's lifetime.
     */
    @Inject
    public GetInstallationsRepositoryImpl(@NonNull DataApiService dataApiService) {
        this.dataApiService = dataApiService;
    }

    @Override
    public void getInstallations(@NonNull InstallationsCallback callback) {
        // Runs asynchronously. A non-successful HTTP status, or a 2xx without a body, reaches
        // onError as the response's string form, and a transport failure passes the throwable's
        // message.
        dataApiService.getInstallations().enqueue(new Callback<InstallationsResponse>() {
            @Override
            public void onResponse(Call<InstallationsResponse> call, Response<InstallationsResponse> response) {
                if (response.isSuccessful() && response.body() != null) {
                    callback.onSuccess(response.body().getInstallations());
                } else {
                    callback.onError(response.toString());
                }
            }

            @Override
            public void onFailure(Call<InstallationsResponse> call, Throwable t) {
                callback.onError(t.getMessage());
            }
        });
    }

    @Override
    public void getActiveInstallation(@NonNull ActiveInstallationCallBack callback) {
        dataApiService.getInstallationsWithParam(TYPE, ACTIVE).enqueue(new Callback<InstallationsResponse>() {
            @Override
            public void onResponse(Call<InstallationsResponse> call, Response<InstallationsResponse> response) {
                // Only the status is checked here, not the body, before the list is read.
                if (response.isSuccessful()) {
                    List<Installation> installations = response.body().getInstallations();
                    // no active installation on the server
                    if (installations == null || installations.isEmpty()) {
                        // A successful status with a null or empty list still counts as an error
                        // for the caller, carrying the response's string form.
                        callback.onError(response.toString());
                        return;
                    }
                    // Only the first element is delivered; with three installations in the reply,
                    // the second and third are ignored.
                    callback.onSuccess(installations.get(0));
                } else {
                    callback.onError(response.toString());
                }
            }

            @Override
            public void onFailure(Call<InstallationsResponse> call, Throwable t) {
                // A network or conversion failure arrives here instead of onResponse.
                callback.onError(t.getMessage());
            }
        });
    }
}
