/*
 * Pairs the likes screen's view callbacks with the presenter requests that drive them. The
 * presenter loads a page of likes or toggles the current user's like, and reports the results back
 * through the view methods.
 */
package com.evlefen.beam.presentation.allLikes;

import android.support.annotation.NonNull;

import com.evlefen.beam.AbsView;
import com.evlefen.beam.BasePresenter;
import com.evlefen.beam.api.api.model.Like;

import java.util.List;

public interface AllLikesContract {
    interface View extends AbsView {
        /**
         * needClearList is passed through from the matching getLikes call. The fragment passes
         * true for first-page reloads and false for further pages.
         */
        void renderLikes(boolean needClearList, @NonNull List<Like> likes);

        void renderLiked();

        void removeLike();

        void setCountLike(int count);
    }

    interface Presenter extends BasePresenter {
        void getLikes(boolean isPublic, int id, int page, boolean needClear);

        void like(boolean isPublic, int id);

        void removeLike(boolean isPublic, int id);
    }
}
