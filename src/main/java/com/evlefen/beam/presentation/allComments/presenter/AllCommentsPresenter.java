/*
 * Drives the comments screen: it fetches a comment list for a beam or post and forwards it to the
 * view. It also posts a new comment built from the typed text and the stored user. Both operations
 * are asynchronous, so each callback re-checks the view field, which onStop clears; results
 * arriving afterwards are dropped. The view is read for input (text, beam flag, id) and written
 * for output (render, clear, hide keyboard).
 */
package com.evlefen.beam.presentation.allComments.presenter;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.evlefen.beam.api.api.model.Comment;
import com.evlefen.beam.api.data.source.local.SharedPrefManager;
import com.evlefen.beam.presentation.allComments.AllCommentsContract;
import com.evlefen.beam.presentation.allComments.data.AddCommentRepository;
import com.evlefen.beam.presentation.allComments.data.GetBeamCommentsRepository;
import com.evlefen.beam.util.Validator;

import java.util.List;

import javax.inject.Inject;

public class AllCommentsPresenter implements AllCommentsContract.Presenter {

    /**
     * Nullable because onStop sets it to null; every use goes through a null check.
     */
    @Nullable
    private AllCommentsContract.View view;

    @NonNull
    private final GetBeamCommentsRepository getBeamCommentsRepository;

    @NonNull
    private final AddCommentRepository addCommentRepository;

    @NonNull
    private final SharedPrefManager sharedPrefManager;

    @Inject
    public AllCommentsPresenter(@Nullable AllCommentsContract.View view, @NonNull GetBeamCommentsRepository getBeamCommentsRepository, @NonNull AddCommentRepository addCommentRepository, @NonNull SharedPrefManager sharedPrefManager) {
        this.view = view;
        this.getBeamCommentsRepository = getBeamCommentsRepository;
        this.addCommentRepository = addCommentRepository;
        this.sharedPrefManager = sharedPrefManager;
    }

    @Override
    public void onStop() {
        view = null;
    }

    @Override
    public void getComments(boolean isBeam, int id) {
        // With no view there is nothing to render into, so the request is not sent.
        if (view == null) {
            return;
        }

        getBeamCommentsRepository.getComments(isBeam, String.valueOf(id), new GetBeamCommentsRepository.GetCommentsCallback() {
            @Override
            public void onSuccess(List<Comment> comments) {
                if (view != null) {
                    view.renderComments(comments);
                }
            }

            @Override
            public void onError(@NonNull String errorMessage) {
                if (view != null) {
                    view.renderError(errorMessage);
                }
            }
        });
    }

    @Override
    public void addComment() {
        if (view == null) {
            return;
        }
        // Text that fails validation never reaches the repository; the view is told through
        // renderEmptyCommentText instead.
        if(Validator.isStringValid(view.getCommentText())) {
            final Comment comment = new Comment();
            // The author fields come from SharedPrefManager, not from the view.
            comment.setUserId(sharedPrefManager.getUserId());
            comment.setUserName(sharedPrefManager.getUserName());
            comment.setText(view.getCommentText());
            addCommentRepository.addComment(view.isBeam(), view.getBeamId(), comment, new AddCommentRepository.AddCommentCallback() {
                @Override
                public void onSuccess(Comment response) {
                    if (view != null) {
                        // The reply carries the stored comment inside getData. The name, id and
                        // text are copied onto it from the local comment so the rendered item
                        // shows what was sent.
                        Comment responseComment = response.getData();
                        responseComment.setUserName(comment.getUserName());
                        responseComment.setUserId(comment.getUserId());
                        responseComment.setText(comment.getText());
                        // On success the input is cleared, the comment handed to the view and the
                        // keyboard hidden, in that order.
                        view.clearField();
                        view.renderCommentAdded(responseComment);
                        view.hideKeyboard();
                    }
                }

                @Override
                public void onError(@NonNull String errorMessage) {
                    if (view != null) {
                        view.renderError(errorMessage);
                    }
                }
            });
        }else {
            view.renderEmptyCommentText();
        }
    }
}
