/*
 * Declares the asynchronous data source for slide-show content. No query returns a value; each
 * reports through a callback, whose onSuccess carries a count and a list and whose onError carries
 * a message. Queries come in paged form, taking a page number, and in count form. Many have one
 * overload with a userId and one without. The four callback types split results by element type:
 * beams, donated beams, slide shows and news-feed content.
 */
package com.evlefen.beam.presentation.slideShow.data;

import android.support.annotation.NonNull;

import com.evlefen.beam.api.api.model.Beam;
import com.evlefen.beam.api.api.model.NewsFeed;
import com.evlefen.beam.api.api.model.SlideShow;

import java.util.List;

public interface SlideShowRepository {

    /**
     * Selected beams report through BeamsCallback, the same callback type used by the gif and
     * by-type queries.
     */
    void getSelectedBeams(int page, @NonNull BeamsCallback callback);

    /**
     * Donated beams have their own callback type, whose list parameter lacks the NonNull mark that
     * BeamsCallback carries.
     */
    void getDonatedBeams(int page, @NonNull DonatedBeamsCallback callback);

    void getGifs(int page, @NonNull BeamsCallback callback);

    void getSlideShows(int page, @NonNull SlideShowCallback callback);

    /**
     * Here the content is found by one search filter String, while getBeamContentByIds takes a
     * long array of ids.
     */
    void getBeamContent(int page, @NonNull String filter, @NonNull BeamContentCallback callback);

    interface BeamsCallback {

        /**
         * onSuccess carries the total count from the response, not the size of the list.
         */
        void onSuccess(int count, @NonNull List<Beam> beams);

        void onError(@NonNull String errorMessage);
    }

    interface DonatedBeamsCallback {

        void onSuccess(int count, List<Beam> beams);

        void onError(@NonNull String errorMessage);
    }

    /**
     * The list parameter is named beams but holds SlideShow items.
     */
    interface SlideShowCallback {

        void onSuccess(int count, List<SlideShow> beams);

        void onError(@NonNull String errorMessage);
    }

    /**
     * The only callback whose list holds NewsFeed items; both content lookups, by filter and by
     * ids, report here.
     */
    interface BeamContentCallback {

        void onSuccess(int count, @NonNull List<NewsFeed> content);

        void onError(@NonNull String errorMessage);
    }

    /**
     * Paged like getBeamContent, but matches an array of ids instead of one filter string.
     */
    void getBeamContentByIds(int page, @NonNull long[] ids, @NonNull BeamContentCallback callback);

    /**
     * Overloads come with and without userId; the shorter form queries the current account.
     */
    void getBeamsByType(int userId, int page, @NonNull String type, @NonNull BeamsCallback callback);

    void getBeamsByType(int page, @NonNull String type, @NonNull BeamsCallback callback);

    /**
     * Both getBeams forms report through BeamsCallback, with or without a userId.
     */
    void getBeams(int userId, int page, @NonNull BeamsCallback callback);

    void getBeams(int page, @NonNull BeamsCallback callback);

    void getDonatedBeams(int userId, int page, @NonNull DonatedBeamsCallback callback);

    void getGifs(int userId, int page, @NonNull BeamsCallback callback);

    void getSlideShows(int userId, int page, @NonNull SlideShowCallback callback);

    /**
     * The count queries take no page and reuse the list callbacks, so the total arrives in
     * onSuccess's count argument.
     */
    void getBeamsCount(@NonNull BeamsCallback callback);

    void getDonatedBeamsCount(@NonNull DonatedBeamsCallback callback);

    void getGifsCount(@NonNull BeamsCallback callback);

    void getSlideShowsCount(@NonNull SlideShowCallback callback);

    /**
     * These userId forms of the count queries mirror the userId overloads of the paged queries
     * above.
     */
    void getBeamsCount(int userId, @NonNull BeamsCallback callback);

    void getDonatedBeamsCount(int userId, @NonNull DonatedBeamsCallback callback);

    void getGifsCount(int userId, @NonNull BeamsCallback callback);

    void getSlideShowsCount(int userId, @NonNull SlideShowCallback callback);
}
