/*
 * Declares Retrofit GET calls to the Giphy API for GIF and sticker search, trending lists and one
 * fixed channel, each taking every query parameter from the map and returning an unexecuted Call.
 */
package com.evlefen.beam.presentation.giphySearch.data;

import com.evlefen.beam.presentation.giphySearch.model.GiphyResponse;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.QueryMap;

public interface GiphyEndpointInterface {
  /**
   * This path has no leading slash, so Retrofit resolves it against the base URL's path; the
   * others resolve against its host root.
   */
  @GET("v1/gifs/search") Call<GiphyResponse> getSearchResults(@QueryMap Map<String, String> params);

  @GET("/v1/gifs/trending") Call<GiphyResponse> getTrending(@QueryMap Map<String, String> params);

  @GET("/v1/channels/4335509/gifs") Call<GiphyResponse> getBeamChannel(@QueryMap Map<String, String> params);

  @GET("/v1/stickers/search") Call<GiphyResponse> getSearchResultsStickers(@QueryMap Map<String, String> params);

  @GET("/v1/stickers/trending") Call<GiphyResponse> getTrendingStickers(@QueryMap Map<String, String> params);
}
