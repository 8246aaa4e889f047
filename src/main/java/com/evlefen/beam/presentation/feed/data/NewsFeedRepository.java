/*
 * Fetches one page of the news feed and reports the result asynchronously through a callback,
 * whose three methods separate server data, error text and lost connectivity.
 */
package com.evlefen.beam.presentation.feed.data;

import android.support.annotation.NonNull;

import com.evlefen.beam.api.api.model.NewsFeed;

import java.util.List;

public interface NewsFeedRepository {

    void getNewsFeed(boolean isAll, int page, @NonNull NewsFeedCallback callback);

    interface NewsFeedCallback {

        void onSuccess(int count, @NonNull List<NewsFeed> feeds);

        void onError(@NonNull String message);

        void onNoConnection();
    }
}
