/*
 * Shows a list of comments, binding each one's text, date, author name and, when it has a user,
 * that user's avatar into a CommentViewHolder. The adapter owns its list: setComments replaces the
 * contents and addComment puts a new comment on top. A tap on an item reports that comment's user
 * through BeamCommentListener.
 */
package com.evlefen.beam.presentation.beamDetails.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evlefen.beam.R;
import com.evlefen.beam.api.api.model.Comment;
import com.evlefen.beam.api.api.model.User;

import java.util.ArrayList;
import java.util.List;

public class BeamCommentsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    @NonNull
    private Context context;

    @NonNull
    private List<Comment> comments = new ArrayList<>(0);

    @NonNull
    private BeamCommentListener beamCommentListener;

    public BeamCommentsAdapter(@NonNull Context context, @NonNull BeamCommentListener beamCommentListener) {
        this.context = context;
        this.beamCommentListener = beamCommentListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_comment, parent, false);

        // The comment is looked up when the tap happens, using the position the holder reports, so
        // it follows later inserts. The user passed on can be null, as the bind code's check
        // shows.
        return new CommentViewHolder(view, position -> {
            beamCommentListener.onUserClick(comments.get(position)
                    .getUser());
        });
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        Comment comment = comments.get(position);

        CommentViewHolder commentViewHolder = (CommentViewHolder) holder;

        commentViewHolder.setComment(comment.getText());
        commentViewHolder.setCreatedDate(context, comment.getCreatedAt());
        commentViewHolder.setUserName(comment.getUserName());

        if (comment.getUser() != null) {
            commentViewHolder.loadUserAva(context,
                    comment.getUser()
                            .getAsset());
        }

        commentViewHolder.setItemBg(position);

    }

    @Override
    public int getItemCount() {
        return comments.size();
    }

    /**
     * Copies the items into the adapter's own list rather than keeping the caller's list, then
     * redraws every row.
     */
    public void setComments(@NonNull List<Comment> comments) {
        this.comments.clear();
        this.comments.addAll(comments);
        notifyDataSetChanged();
    }

    public void addComment(@NonNull Comment comment) {
        comments.add(0, comment);
        // indexOf finds the comment just inserted at index 0, so this always notifies position 0.
        notifyItemInserted(comments.indexOf(comment));
    }

    public interface BeamCommentListener {
        void onUserClick(User user);
    }
}
