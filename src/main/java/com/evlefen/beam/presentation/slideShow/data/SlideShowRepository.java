package com.evlefen.beam.presentation.slideShow.data;

import android.support.annotation.NonNull;

import com.evlefen.beam.api.api.model.Beam;
import com.evlefen.beam.api.api.model.NewsFeed;
import com.evlefen.beam.api.api.model.SlideShow;

import java.util.List;

/**
 * No method returns a value; every result, list or count, comes back through a callback.
 */
public interface SlideShowRepository {

    void getSelectedBeams(int type, @NonNull BeamsCallback callback);

    void getDonatedBeams(int type, @NonNull DonatedBeamsCallback callback);

    void getGifs(int type, @NonNull BeamsCallback callback);

    void getSlideShows(int type, @NonNull SlideShowCallback callback);

    /**
     * Here the ids go as one String, while getBeamContentByIds takes a long array.
     */
    void getBeamContent(int type, @NonNull String ids, @NonNull BeamContentCallback callback);

    interface BeamsCallback {

        /**
         * onSuccess carries an int type, so one callback instance can tell apart results of
         * different request types.
         */
        void onSuccess(int type, @NonNull List<Beam> beams);

        void onError(@NonNull String errorMessage);
    }

    interface DonatedBeamsCallback {

        void onSuccess(int type, List<Beam> beams);

        void onError(@NonNull String errorMessage);
    }

    interface SlideShowCallback {

        void onSuccess(int type, List<SlideShow> beams);

        void onError(@NonNull String errorMessage);
    }

    interface BeamContentCallback {

        void onSuccess(int type, @NonNull List<NewsFeed> content);

        void onError(@NonNull String errorMessage);
    }

    void getBeamContentByIds(int type, @NonNull long[] ids, @NonNull BeamContentCallback callback);

    /**
     * Overloads come with and without pageSize; the shorter form leaves the page size to the
     * implementation.
     */
    void getBeamsByType(int type, int pageSize, @NonNull String encodedFeedQuery, @NonNull BeamsCallback callback);

    void getBeamsByType(int type, @NonNull String encodedFeedQuery, @NonNull BeamsCallback callback);

    void getBeams(int type, int pageSize, @NonNull BeamsCallback callback);

    void getBeams(int type, @NonNull BeamsCallback callback);

    void getDonatedBeams(int type, int pageSize, @NonNull DonatedBeamsCallback callback);

    void getGifs(int type, int pageSize, @NonNull BeamsCallback callback);

    void getSlideShows(int type, int pageSize, @NonNull SlideShowCallback callback);

    /**
     * Counts have no callback of their own and arrive through the same list-shaped onSuccess.
     */
    void getBeamsCount(@NonNull BeamsCallback callback);

    void getDonatedBeamsCount(@NonNull DonatedBeamsCallback callback);

    void getGifsCount(@NonNull BeamsCallback callback);

    void getSlideShowsCount(@NonNull SlideShowCallback callback);

    void getBeamsCount(int type, @NonNull BeamsCallback callback);

    void getDonatedBeamsCount(int type, @NonNull DonatedBeamsCallback callback);

    void getGifsCount(int type, @NonNull BeamsCallback callback);

    void getSlideShowsCount(int type, @NonNull SlideShowCallback callback);
}
