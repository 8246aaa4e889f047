/*
 * Fetches tutorials through DataApiService with an enqueued Retrofit call, so the method returns
 * before the result arrives. The outcome is mapped onto TutorialsCallback. A successful HTTP
 * response passes the body's tutorial list to onSuccess, and any other HTTP response passes the
 * response's string form to onError. A transport or conversion failure passes the throwable's
 * message to onError.
 */
package com.evlefen.beam.presentation.tutorials.data;

import android.support.annotation.NonNull;

import com.evlefen.beam.api.data.source.remote.DataApiService;
import com.evlefen.beam.presentation.tutorials.model.TutorialsResponce;

import javax.inject.Inject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GetTutorialsRepositoryImpl implements GetTutorialsRepository {


    @NonNull
    private final DataApiService dataApiService;

    @Inject
    public GetTutorialsRepositoryImpl(@NonNull DataApiService dataApiService) {
        this.dataApiService = dataApiService;
    }

    @Override
    public void getTutorials(@NonNull final TutorialsCallback callback) {
        dataApiService.getTutorials().enqueue(new Callback<TutorialsResponce>() {
            @Override
            public void onResponse(Call<TutorialsResponce> call, Response<TutorialsResponce> response) {
                // Retrofit counts status codes from 200 to 299 as successful.
                if (response.isSuccessful()) {
                    callback.onSuccess(response.body().getTutorials());
                }
                else {
                    callback.onError(response.toString());
                }
            }

            @Override
            public void onFailure(Call<TutorialsResponce> call, Throwable t) {
                callback.onError(t.getMessage());
            }
        });
    }


}
