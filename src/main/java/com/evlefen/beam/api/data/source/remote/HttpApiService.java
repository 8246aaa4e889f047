/*
 * Fetches raw bytes from a full URL, which @Url uses in place of the base URL.
 */
package com.evlefen.beam.api.data.source.remote;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Url;

public interface HttpApiService {

    @GET
    Call<ResponseBody> getImageBytes(@Url String url);

}
