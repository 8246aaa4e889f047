/*
 * Retrofit service with one GET call. Each argument goes out as the named query parameter, and the
 * JSON body becomes a Result through the builder's converter.
 */
package com.evlefen.beam.presentation.search.http;

import com.evlefen.beam.presentation.search.http.data.Result;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface Request {
    /**
     * The leading slash makes Retrofit resolve this path from the host root of the base URL.
     */
    @GET("/customsearch/v1")
    Call<Result> getData(@Query("key") String key,
                         @Query("cx") String cx,
                         @Query("q") String search,
                         @Query("searchType") String searchType,
                         @Query("start") int start,
                         @Query("fileType") String fileType);
}
