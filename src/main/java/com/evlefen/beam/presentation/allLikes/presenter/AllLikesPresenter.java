/*
 * Forwards the view's requests to LikesRepository and pushes successful results back to the view.
 * A page load sets the total like count before rendering the rows. A like or unlike calls the
 * view's matching method, and the fragment answers that call with a fresh first-page load. The
 * view is nullable and checked before each use, so requests still run without a view but nothing
 * is rendered.
 */
package com.evlefen.beam.presentation.allLikes.presenter;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.evlefen.beam.api.api.model.Like;
import com.evlefen.beam.presentation.allLikes.AllLikesContract;
import com.evlefen.beam.presentation.allLikes.data.LikesRepository;

import java.util.List;

import javax.inject.Inject;

public class AllLikesPresenter implements AllLikesContract.Presenter {

    @Nullable
    private AllLikesContract.View view;
    @NonNull
    private final LikesRepository likesRepository;

    @Inject
    public AllLikesPresenter(@Nullable AllLikesContract.View view, @NonNull LikesRepository likesRepository) {
        this.view = view;
        this.likesRepository = likesRepository;
    }

    @Override
    public void getLikes(boolean isPublic, int id, int page, final boolean needClearList) {
        likesRepository.getLikes(isPublic, id, page, new LikesRepository.GetLikesCallback() {
            @Override
            public void onSuccess(int count, List<Like> likes) {
                if (view != null) {
                    // The count is set first so the fragment's pagination check compares against
                    // the new total by the time the rows appear.
                    view.setCountLike(count);
                    view.renderLikes(needClearList, likes);
                }
            }

            @Override
            public void onError(@NonNull String errorMessage) {

            }
        });
    }

    @Override
    public void like(boolean isPublic, int id) {
        likesRepository.like(isPublic, id, new LikesRepository.LikeCallback() {
            @Override
            public void onSuccess() {
                // The fragment reacts by syncing its checkbox, posting a LikeEvent and reloading
                // page 1.
                if (view != null) view.renderLiked();
            }

            @Override
            public void onError(@NonNull String errorMessage) {

            }
        });
    }

    @Override
    public void removeLike(boolean isPublic, int id) {
        likesRepository.removeLike(isPublic, id, new LikesRepository.RemoveLikeCallback() {
            @Override
            public void onSuccess() {
                if (view != null) view.removeLike();
            }

            @Override
            public void onError(@NonNull String errorMessage) {

            }
        });
    }

    @Override
    public void onStop() {

    }
}
