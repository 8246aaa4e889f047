/*
 * Implements the panic repository on top of a Retrofit service. Each method enqueues the matching
 * call, so it returns at once and the result arrives on the callback later. A success status maps
 * to onSuccess. A non-success status has its error body parsed by ErrorResponseUtil, and the
 * message goes to onError. A transport failure passes the throwable's message to onError. The
 * service is the only state and stays fixed for the object's lifetime.
 */
package com.evlefen.beam.presentation.panicButton.data;

import android.support.annotation.NonNull;

import com.evlefen.beam.api.api.model.ActivatePanic;
import com.evlefen.beam.api.api.model.Panic;
import com.evlefen.beam.api.api.model.PanicBody;
import com.evlefen.beam.api.data.source.remote.DataApiService;
import com.evlefen.beam.util.ErrorResponseUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PanicButtonRepositoryImpl implements PanicButtonRepository {

    @NonNull
    private final DataApiService dataApiService;

    public PanicButtonRepositoryImpl(@NonNull DataApiService dataApiService) {
        this.dataApiService = dataApiService;
    }

    @Override
    public void sendPanic(@NonNull final ActivatePanic activatePanic, @NonNull final PanicButtonRepository.PanicCallback callback) {
        // The ActivatePanic response body is never read; only the status decides which callback
        // runs.
        dataApiService.sendPanic(activatePanic).enqueue(new Callback<ActivatePanic>() {
            @Override
            public void onResponse(Call<ActivatePanic> call, Response<ActivatePanic> response) {
                // isSuccessful holds for status codes 200 to 299, so a 404 or a 500, for example,
                // takes the error branch.
                if (response.isSuccessful()) {
                    callback.onSuccess();
                } else {
                    String message = ErrorResponseUtil.parseError(response).getMessage();
                    callback.onError(message);
                }
            }

            @Override
            public void onFailure(Call<ActivatePanic> call, Throwable t) {
                // Retrofit calls onFailure when no usable HTTP response was obtained, such as on a
                // network error, instead of calling onResponse.
                callback.onError(t.getMessage());
            }
        });
    }

    @Override
    public void savePanicData(@NonNull PanicBody panicBody, @NonNull PanicDataCallback callback) {
        // As with sendPanic, the returned Panic body is ignored and success carries no data.
        dataApiService.savePanic(panicBody).enqueue(new Callback<Panic>() {
            @Override
            public void onResponse(Call<Panic> call, Response<Panic> response) {
                if (response.isSuccessful()) {
                    callback.onSuccess();
                } else {
                    String message = ErrorResponseUtil.parseError(response).getMessage();
                    callback.onError(message);
                }
            }

            @Override
            public void onFailure(Call<Panic> call, Throwable t) {
                callback.onError(t.getMessage());
            }
        });

    }

    @Override
    public void getPanicSettings(@NonNull PanicSettingsCallback callback) {
        dataApiService.getPanicSettings().enqueue(new Callback<Panic>() {
            @Override
            public void onResponse(Call<Panic> call, Response<Panic> response) {
                if (response.isSuccessful()) {
                    // The body is read only on a success status, and its getData() result is what
                    // the caller receives.
                    callback.onSuccess(response.body().getData());
                } else {
                    String message = ErrorResponseUtil.parseError(response).getMessage();
                    callback.onError(message);
                }
            }

            @Override
            public void onFailure(Call<Panic> call, Throwable t) {
                callback.onError(t.getMessage());
            }
        });
    }

}
