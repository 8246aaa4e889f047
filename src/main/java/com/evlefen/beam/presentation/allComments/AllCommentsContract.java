/*
 * Defines the contract between the comments screen and its presenter. The presenter loads or posts
 * comments and reports back through the View's render methods. It reads the typed text, beam flag
 * and id from the View.
 */
package com.evlefen.beam.presentation.allComments;

import android.support.annotation.NonNull;

import com.evlefen.beam.AbsView;
import com.evlefen.beam.BasePresenter;
import com.evlefen.beam.api.api.model.Comment;

import java.util.List;

public interface AllCommentsContract {

    interface View extends AbsView {

        void renderComments(@NonNull List<Comment> comments);

        void renderCommentAdded(@NonNull Comment comment);

        String getCommentText();

        void renderError(@NonNull String errorMessage);

        boolean isBeam();

        String getBeamId();

        void clearField();

        void hideKeyboard();

        void renderEmptyCommentText();
    }

    interface Presenter extends BasePresenter {

        /**
         * Takes the id as an int; the presenter turns it into a String before calling the
         * repository.
         */
        void getComments(boolean isBeam, int id);

        void addComment();
    }
}
