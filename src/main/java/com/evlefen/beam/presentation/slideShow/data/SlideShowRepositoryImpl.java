/*
 * Turns each repository query into one asynchronous Retrofit call on the injected DataApiService
 * and passes its outcome to a callback supplied by the caller. Each method picks an endpoint
 * (beams, slideshows, gifs or content) and fills in fixed filter strings. Paging variants send the
 * caller's page with LIMIT, and count variants send page 0 with LIMIT_FOR_COUNT. A successful
 * response hands the body's count and rows to onSuccess, and a transport failure hands the
 * throwable's message to onError. Nothing is kept between calls, so requests may overlap and their
 * callbacks may arrive in any order.
 */
package com.evlefen.beam.presentation.slideShow.data;

import android.support.annotation.NonNull;
import android.util.Log;

import com.evlefen.beam.api.api.model.BeamsResponse;
import com.evlefen.beam.api.api.model.ContentResponse;
import com.evlefen.beam.api.api.model.SlideShowsResponse;
import com.evlefen.beam.api.data.source.remote.DataApiService;
import com.evlefen.beam.util.Validator;

import javax.inject.Inject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Holds no mutable state, because the service reference is its only field. One instance can
 * therefore issue overlapping requests without them affecting each other.
 */
public class SlideShowRepositoryImpl implements SlideShowRepository {
    /**
     * Page size sent with every list request. The page is passed through unchanged, so callers
     * advance it themselves.
     */
    private static final int LIMIT = 20;
    /**
     * Count requests ask for one row from page 0, since only the total from getCount() is
     * wanted. That single row is still handed to onSuccess.
     */
    private static final int LIMIT_FOR_COUNT = 1;
    /**
     * Every request in this class is created from this service, and no response is cached here.
     */
    @NonNull
    private final DataApiService dataApiService;

    /**
     * Dagger builds this through SlideShowRepositoryImpl_Factory, which passes in the service
     * obtained from its provider.
     */
    @Inject
    public SlideShowRepositoryImpl(@NonNull DataApiService dataApiService) {
        this.dataApiService = dataApiService;
    }

    /**
     * Lists the current account's library beams. Only a successful HTTP status reaches
     * onSuccess. An error status calls neither onSuccess nor onError; a transport failure is
     * forwarded to onError with the throwable's message, which may be null.
     */
    @Override
    public void getBeams(int page, @NonNull final BeamsCallback callback) {
        // The literal "account" stands where the user variants pass a user id, and the last two
        // filters are fixed. getBeamsByType sends the same request but lets the caller supply the
        // third filter.
        final Call<BeamsResponse> call = dataApiService.getBeams("account", "beam", "library", page, LIMIT);
        // enqueue returns at once, so this method finishes before either callback runs. For a
        // given call, Retrofit invokes exactly one of onResponse or onFailure.
        call.enqueue(new Callback<BeamsResponse>() {
            @Override
            public void onResponse(Call<BeamsResponse> call, Response<BeamsResponse> response) {
                // isSuccessful is true only for HTTP status codes 200 through 299.
                if (response.isSuccessful()) {
                    // getCount is the total across all pages, while getRows holds only the
                    // requested page. With a count of 45 and LIMIT 20, the caller needs three page
                    // requests to receive every row.
                    callback.onSuccess(response.body().getCount(), response.body().getRows());
                }
            }

            // The caller receives only the message text, with no status code and no exception
            // type.
            @Override
            public void onFailure(Call<BeamsResponse> call, Throwable t) {
                callback.onError(t.getMessage());
                // TODO: handle exception
            }
        });
    }

    /**
     * Same filters for a given user through getBeamsByUser. As in the account variant, error
     * statuses do not reach the callback, while transport failures reach onError.
     */
    @Override
    public void getBeams(int userId, int page, @NonNull BeamsCallback callback) {
        // userId takes the place of "account" and the request goes to getBeamsByUser; the page
        // size and the other filters match the account variant.
        final Call<BeamsResponse> call = dataApiService.getBeamsByUser(userId, "beam", "library", page, LIMIT);
        call.enqueue(new Callback<BeamsResponse>() {
            @Override
            public void onResponse(Call<BeamsResponse> call, Response<BeamsResponse> response) {
                if (response.isSuccessful()) {
                    callback.onSuccess(response.body().getCount(), response.body().getRows());
                }
            }

            @Override
            public void onFailure(Call<BeamsResponse> call, Throwable t) {
                callback.onError(t.getMessage());
                // TODO: handle exception
            }
        });
    }

    /**
     * Total of the account's library beams. As with the list call, a transport failure is forwarded
     * to onError with the throwable's message, which may be null.
     */
    @Override
    public void getBeamsCount(@NonNull final BeamsCallback callback) {
        // Uses the same filters as getBeams(int, BeamsCallback), so this total matches the list
        // that the paging calls walk through.
        final Call<BeamsResponse> call = dataApiService.getBeams("account", "beam", "library", 0, LIMIT_FOR_COUNT);
        call.enqueue(new Callback<BeamsResponse>() {
            @Override
            public void onResponse(Call<BeamsResponse> call, Response<BeamsResponse> response) {
                if (response.isSuccessful()) {
                    callback.onSuccess(response.body().getCount(), response.body().getRows());
                }
            }

            @Override
            public void onFailure(Call<BeamsResponse> call, Throwable t) {
                callback.onError(t.getMessage());
                // TODO: handle exception
            }
        });
    }

    @Override
    public void getBeamsCount(int userId, @NonNull final BeamsCallback callback) {
        // Per-user count that uses the filters of getBeams(int, int, BeamsCallback), so the total
        // matches that user's paged list.
        final Call<BeamsResponse> call = dataApiService.getBeamsByUser(userId, "beam", "library", 0, LIMIT_FOR_COUNT);
        call.enqueue(new Callback<BeamsResponse>() {
            @Override
            public void onResponse(Call<BeamsResponse> call, Response<BeamsResponse> response) {
                if (response.isSuccessful()) {
                    callback.onSuccess(response.body().getCount(), response.body().getRows());
                }
            }

            @Override
            public void onFailure(Call<BeamsResponse> call, Throwable t) {
                callback.onError(t.getMessage());
                // TODO: handle exception
            }
        });
    }

    @Override
    public void getSelectedBeams(int page, @NonNull final BeamsCallback callback) {
        // Differs from getBeams only in the third filter, "selected" instead of "library", and
        // still uses the account endpoint.
        final Call<BeamsResponse> call = dataApiService.getBeams("account", "beam", "selected", page, LIMIT);
        call.enqueue(new Callback<BeamsResponse>() {
            @Override
            public void onResponse(Call<BeamsResponse> call, Response<BeamsResponse> response) {
                if (response.isSuccessful()) {
                    callback.onSuccess(response.body().getCount(), response.body().getRows());
                }
            }

            @Override
            public void onFailure(Call<BeamsResponse> call, Throwable t) {
                callback.onError(t.getMessage());
            }
        });
    }

    @Override
    public void getSlideShows(int page, @NonNull final SlideShowCallback callback) {
        // Slideshows come from a separate endpoint with "post" and "slideshow" as filters and go
        // to a SlideShowCallback instead of a BeamsCallback. As with beams, an error status
        // reaches neither callback method.
        final Call<SlideShowsResponse> call = dataApiService.getSlideShows("account", "post", "slideshow", page, LIMIT);
        call.enqueue(new Callback<SlideShowsResponse>() {
            @Override
            public void onResponse(Call<SlideShowsResponse> call, Response<SlideShowsResponse> response) {
                if (response.isSuccessful()) {
                    callback.onSuccess(response.body().getCount(), response.body().getRows());
                }
            }

            @Override
            public void onFailure(Call<SlideShowsResponse> call, Throwable t) {
                // TODO: handle exception
                callback.onError(t.getMessage());
            }
        });
    }

    @Override
    public void getSlideShows(int userId, int page, @NonNull final SlideShowCallback callback) {
        // Sends the same slideshow filters to getSlideShowsByUser for the given userId.
        final Call<SlideShowsResponse> call = dataApiService.getSlideShowsByUser(userId, "post", "slideshow", page, LIMIT);
        call.enqueue(new Callback<SlideShowsResponse>() {
            @Override
            public void onResponse(Call<SlideShowsResponse> call, Response<SlideShowsResponse> response) {
                if (response.isSuccessful()) {
                    callback.onSuccess(response.body().getCount(), response.body().getRows());
                }
            }

            @Override
            public void onFailure(Call<SlideShowsResponse> call, Throwable t) {
                // TODO: handle exception
                callback.onError(t.getMessage());
            }
        });
    }

    @Override
    public void getSlideShowsCount(@NonNull final SlideShowCallback callback) {
        // Account slideshow total that mirrors getSlideShows(int, SlideShowCallback) with page 0.
        final Call<SlideShowsResponse> call = dataApiService.getSlideShows("account", "post", "slideshow", 0, LIMIT_FOR_COUNT);
        call.enqueue(new Callback<SlideShowsResponse>() {
            @Override
            public void onResponse(Call<SlideShowsResponse> call, Response<SlideShowsResponse> response) {
                if (response.isSuccessful()) {
                    callback.onSuccess(response.body().getCount(), response.body().getRows());
                }
            }

            @Override
            public void onFailure(Call<SlideShowsResponse> call, Throwable t) {
                // TODO: handle exception
                callback.onError(t.getMessage());
            }
        });
    }

    @Override
    public void getSlideShowsCount(int userId, @NonNull final SlideShowCallback callback) {
        // Per-user slideshow total that pairs with getSlideShows(int, int, SlideShowCallback).
        final Call<SlideShowsResponse> call = dataApiService.getSlideShowsByUser(userId, "post", "slideshow", 0, LIMIT_FOR_COUNT);
        call.enqueue(new Callback<SlideShowsResponse>() {
            @Override
            public void onResponse(Call<SlideShowsResponse> call, Response<SlideShowsResponse> response) {
                if (response.isSuccessful()) {
                    callback.onSuccess(response.body().getCount(), response.body().getRows());
                }
            }

            @Override
            public void onFailure(Call<SlideShowsResponse> call, Throwable t) {
                // TODO: handle exception
                callback.onError(t.getMessage());
            }
        });
    }

    @Override
    public void getDonatedBeams(int page, @NonNull final DonatedBeamsCallback callback) {
        // Donated beams use the beams endpoint and the BeamsResponse type and differ only in the
        // "donated" filter. They report to a DonatedBeamsCallback rather than a BeamsCallback.
        final Call<BeamsResponse> call = dataApiService.getBeams("account", "beam", "donated", page, LIMIT);
        call.enqueue(new Callback<BeamsResponse>() {
            @Override
            public void onResponse(Call<BeamsResponse> call, Response<BeamsResponse> response) {
                if (response.isSuccessful()) {
                    callback.onSuccess(response.body().getCount(), response.body().getRows());
                }
            }

            @Override
            public void onFailure(Call<BeamsResponse> call, Throwable t) {
                // TODO: handle exception
                callback.onError(t.getMessage());
            }
        });
    }

    @Override
    public void getDonatedBeams(int userId, int page, @NonNull final DonatedBeamsCallback callback) {
        // Per-user donated list, sent through getBeamsByUser with the same filters.
        final Call<BeamsResponse> call = dataApiService.getBeamsByUser(userId, "beam", "donated", page, LIMIT);
        call.enqueue(new Callback<BeamsResponse>() {
            @Override
            public void onResponse(Call<BeamsResponse> call, Response<BeamsResponse> response) {
                if (response.isSuccessful()) {
                    callback.onSuccess(response.body().getCount(), response.body().getRows());
                }
            }

            @Override
            public void onFailure(Call<BeamsResponse> call, Throwable t) {
                // TODO: handle exception
                callback.onError(t.getMessage());
            }
        });
    }

    @Override
    public void getDonatedBeamsCount(@NonNull final DonatedBeamsCallback callback) {
        // Account total of donated beams, consistent with getDonatedBeams(int,
        // DonatedBeamsCallback).
        final Call<BeamsResponse> call = dataApiService.getBeams("account", "beam", "donated", 0, LIMIT_FOR_COUNT);
        call.enqueue(new Callback<BeamsResponse>() {
            @Override
            public void onResponse(Call<BeamsResponse> call, Response<BeamsResponse> response) {
                if (response.isSuccessful()) {
                    callback.onSuccess(response.body().getCount(), response.body().getRows());
                }
            }

            @Override
            public void onFailure(Call<BeamsResponse> call, Throwable t) {
                // TODO: handle exception
                callback.onError(t.getMessage());
            }
        });
    }

    @Override
    public void getDonatedBeamsCount(int userId, @NonNull final DonatedBeamsCallback callback) {
        // Per-user total of donated beams, consistent with getDonatedBeams(int, int,
        // DonatedBeamsCallback).
        final Call<BeamsResponse> call = dataApiService.getBeamsByUser(userId, "beam", "donated", 0, LIMIT_FOR_COUNT);
        call.enqueue(new Callback<BeamsResponse>() {
            @Override
            public void onResponse(Call<BeamsResponse> call, Response<BeamsResponse> response) {
                if (response.isSuccessful()) {
                    callback.onSuccess(response.body().getCount(), response.body().getRows());
                }
            }

            @Override
            public void onFailure(Call<BeamsResponse> call, Throwable t) {
                // TODO: handle exception
                callback.onError(t.getMessage());
            }
        });
    }

    /**
     * Gifs have their own endpoint but use the same filters as library beams. Like getBeams, this
     * account variant forwards transport failures to onError but not error statuses.
     */
    @Override
    public void getGifs(int page, @NonNull BeamsCallback callback) {
        final Call<BeamsResponse> call = dataApiService.getGifs("account", "beam", "library", page, LIMIT);
        call.enqueue(new Callback<BeamsResponse>() {
            @Override
            public void onResponse(Call<BeamsResponse> call, Response<BeamsResponse> response) {
                if (response.isSuccessful()) {
                    callback.onSuccess(response.body().getCount(), response.body().getRows());
                }
            }

            @Override
            public void onFailure(Call<BeamsResponse> call, Throwable t) {
                // TODO: handle exception
                callback.onError(t.getMessage());
            }
        });
    }

    @Override
    public void getGifs(int userId, int page, @NonNull final BeamsCallback callback) {
        // Per-user gifs, sent through getGifsByUser with the library filters used by the account
        // variant.
        final Call<BeamsResponse> call = dataApiService.getGifsByUser(userId, "beam", "library", page, LIMIT);
        call.enqueue(new Callback<BeamsResponse>() {
            @Override
            public void onResponse(Call<BeamsResponse> call, Response<BeamsResponse> response) {
                if (response.isSuccessful()) {
                    callback.onSuccess(response.body().getCount(), response.body().getRows());
                }
            }

            @Override
            public void onFailure(Call<BeamsResponse> call, Throwable t) {
                // TODO: handle exception
                callback.onError(t.getMessage());
            }
        });
    }

    @Override
    public void getGifsCount(@NonNull BeamsCallback callback) {
        // Account gif total, built the same way as the other count requests.
        final Call<BeamsResponse> call = dataApiService.getGifs("account", "beam", "library", 0, LIMIT_FOR_COUNT);
        call.enqueue(new Callback<BeamsResponse>() {
            @Override
            public void onResponse(Call<BeamsResponse> call, Response<BeamsResponse> response) {
                if (response.isSuccessful()) {
                    callback.onSuccess(response.body().getCount(), response.body().getRows());
                }
            }

            @Override
            public void onFailure(Call<BeamsResponse> call, Throwable t) {
                // TODO: handle exception
                callback.onError(t.getMessage());
            }
        });
    }

    @Override
    public void getGifsCount(int userId, @NonNull BeamsCallback callback) {
        // Per-user gif total that pairs with getGifs(int, int, BeamsCallback).
        final Call<BeamsResponse> call = dataApiService.getGifsByUser(userId, "beam", "library", 0, LIMIT_FOR_COUNT);
        call.enqueue(new Callback<BeamsResponse>() {
            @Override
            public void onResponse(Call<BeamsResponse> call, Response<BeamsResponse> response) {
                if (response.isSuccessful()) {
                    callback.onSuccess(response.body().getCount(), response.body().getRows());
                }
            }

            @Override
            public void onFailure(Call<BeamsResponse> call, Throwable t) {
                // TODO: handle exception
                callback.onError(t.getMessage());
            }
        });
    }

    @Override
    public void getBeamsByType(int page, @NonNull String type, @NonNull BeamsCallback callback) {
        // The caller's type string becomes the third filter unchanged. For example,
        // getBeamsByType(page, "library", cb) issues the same request as getBeams(page, cb).
        final Call<BeamsResponse> call = dataApiService.getBeams("account", "beam", type, page, LIMIT);
        call.enqueue(new Callback<BeamsResponse>() {
            @Override
            public void onResponse(Call<BeamsResponse> call, Response<BeamsResponse> response) {
                if (response.isSuccessful()) {
                    callback.onSuccess(response.body().getCount(), response.body().getRows());
                }
            }

            @Override
            public void onFailure(Call<BeamsResponse> call, Throwable t) {
                // TODO: handle exception
                callback.onError(t.getMessage());
            }
        });
    }

    /**
     * Content for one search filter. Only the page is sent from here; no limit is passed.
     */
    @Override
    public void getBeamContent(int page, @NonNull String filter, @NonNull BeamContentCallback callback) {
        // The ContentResponse count and rows go to a BeamContentCallback. As in the beam methods,
        // an error status reaches neither callback method.
        final Call<ContentResponse> call = dataApiService.getContent(filter, page);
        call.enqueue(new Callback<ContentResponse>() {
            @Override
            public void onResponse(Call<ContentResponse> call, Response<ContentResponse> response) {
                if (response.isSuccessful()) {
                    callback.onSuccess(response.body().getCount(), response.body().getRows());
                }
            }

            @Override
            public void onFailure(Call<ContentResponse> call, Throwable t) {
                // TODO: handle exception
                callback.onError(t.getMessage());
            }
        });
    }

    @Override
    public void getBeamContentByIds(int page, @NonNull long[] ids, @NonNull final BeamContentCallback callback) {
        // Builds a list of ids with a comma after every id. For ids {5, 12} the builder holds
        // "5,12,".
        final StringBuilder idsJoiner = new StringBuilder();
        for (long id : ids) {
            idsJoiner.append(String.valueOf(id));
            idsJoiner.append(",");
        }
        Log.e(this.getClass().getSimpleName(), "ids: " + idsJoiner);
        // The request is sent only when Validator accepts the joined text. Otherwise the method
        // returns without a request, and neither callback is ever called.
        if (Validator.isStringValid(idsJoiner.toString())) {
            // drop the trailing comma
            idsJoiner.delete(idsJoiner.length() - 1, idsJoiner.length());
            // Continuing the example, this yields {"uuid":[5,12]}, where the ids appear as JSON
            // numbers rather than quoted strings.
            final String stringJson = "{\"uuid\":" + "[" + idsJoiner + "]}";
            // By this point the trailing comma is gone, so this log line and the earlier one show
            // the list before and after trimming.
            Log.e(this.getClass().getCanonicalName(), "ids: " + idsJoiner);
            // The first argument is a fixed JSON array literal. The ids travel in the second
            // argument as the JSON text built above.
            final Call<ContentResponse> call = dataApiService.getContentByIds("[\"user\"]", stringJson);
            call.enqueue(new Callback<ContentResponse>() {
                @Override
                public void onResponse(Call<ContentResponse> call, Response<ContentResponse> response) {
                    if (response.isSuccessful()) {
                        callback.onSuccess(response.body().getCount(), response.body().getRows());
                    } else {
                        // Unlike the other methods here, this one reports a non-2xx status. A 403,
                        // for example, reaches onError as "error with code: 403".
                        callback.onError("error with code: " + response.code());
                    }
                }

                @Override
                public void onFailure(Call<ContentResponse> call, Throwable t) {
                    callback.onError(t.getMessage());
                }
            });

        }
    }

    @Override
    public void getBeamsByType(int userId, int page, @NonNull String type, @NonNull BeamsCallback callback) {

    }
}
