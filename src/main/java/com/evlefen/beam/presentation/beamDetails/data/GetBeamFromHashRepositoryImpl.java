/*
 * Fetches data for a hashtag through the injected DataApiService and hands the feed from the
 * response to the caller's callback. The request is enqueued, so the result arrives
 * asynchronously. A 2xx with a body yields the body's feed. Any other response is reported as a
 * string, and transport failures report the throwable's message.
 */
package com.evlefen.beam.presentation.beamDetails.data;

import android.support.annotation.NonNull;

import com.evlefen.beam.api.data.source.remote.DataApiService;
import com.evlefen.beam.presentation.beamDetails.model.NewsfeedResponce;

import javax.inject.Inject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GetBeamFromHashRepositoryImpl implements GetBeamFromHashRepository {

    @NonNull private final DataApiService dataApiService;

    @Inject
    public GetBeamFromHashRepositoryImpl(@NonNull DataApiService dataApiService) {
        this.dataApiService = dataApiService;
    }

    @Override
    public void getBeamByHash(String hashtag, @NonNull final GetBeamFromHashCallback callback) {
        dataApiService.getBeamByHashtag(hashtag)
                .enqueue(new Callback<NewsfeedResponce>() {
                    @Override
                    public void onResponse(Call<NewsfeedResponce> call, Response<NewsfeedResponce> response) {
                        if (response.isSuccessful() && response.body() != null) {
                            // The caller receives the body's getFeed() value, not the
                            // NewsfeedResponce wrapper.
                            callback.onSuccess(response.body().getFeed());
                        } else {
                            // Non-2xx responses and bodyless 2xx responses both arrive here. The
                            // message is the Response's own toString(), not a parsed error body,
                            // unlike the other repositories.
                            callback.onError(response.toString());
                        }
                    }

                    @Override
                    public void onFailure(Call<NewsfeedResponce> call, Throwable t) {
                        callback.onError(t.getMessage());
                    }
                });
    }
}
