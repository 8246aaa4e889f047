/*
 * Binds news feed entries into feed rows and turns row events into calls on a BeamCallback. An
 * entry counts as a single beam when its post holds exactly one beam. In that case the ids,
 * counts, like state and description come from that beam instead of from the post. The host loads
 * data through setFeedList and clearList. It then reports like and comment results back through
 * liked, removeLike, setIsLike and addComment, which change the stored entries in place and ask
 * the list to redraw. Positions passed by row callbacks index straight into feedList, so they must
 * match the adapter's current contents.
 */
package com.evlefen.beam.presentation.feed.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evlefen.beam.R;
import com.evlefen.beam.api.api.model.Beam;
import com.evlefen.beam.api.api.model.Comment;
import com.evlefen.beam.api.api.model.NewsFeed;
import com.evlefen.beam.api.api.model.User;
import com.evlefen.beam.api.data.source.local.SharedPrefManager;

import java.util.ArrayList;
import java.util.List;

public class NewsFeedAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Entries in display order. Only setFeedList adds to it and only clearList empties it, and
     * every row position refers to this list.
     */
    @NonNull
    private final List<NewsFeed> feedList = new ArrayList<>(0);
    @NonNull
    private final BeamCallback callback;
    @NonNull
    private final Context context;
    /**
     * Read once at construction from shared preferences. containsMy treats zero or a negative
     * value as no signed-in user.
     */
    private final int myUserId;

    public NewsFeedAdapter(@NonNull Context context,
                            @NonNull BeamCallback callback) {
        this.context = context;
        this.callback = callback;
        this.myUserId = SharedPrefManager.getInstance(context).getUserId();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View root = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_news_feed, parent, false);
        // Each row callback looks up its position in feedList when the event fires, so a recycled
        // holder reports the entry it shows at that moment.
        return new FeedViewHolder(context, root, new FeedViewHolder.FeedItemCallback() {
            @Override
            public void onItemClick(int position) {
                callback.onItemClick(feedList.get(position));
            }

            @Override
            public void onLikeChanged(boolean value, int position) {
                final NewsFeed feed = feedList.get(position);
                // A single-beam entry sends the beam's id and any other entry sends the post's id.
                // The isBeam flag passed along tells the host which kind of id it got.
                int id = isBeam(feed) ?
                        feed.getPost().getBeams().get(0).getId() : feed.getPost().getId();
                callback.onLikeChanged(isBeam(feed), id, value, position);
            }

            @Override
            public void onBeamChanged(int position, int value) {

            }

            @Override
            public void onLinkClick(String link) {
                callback.onLinkClick(link);
            }

            @Override
            public void onCommentsClick(int position) {
                NewsFeed feed = feedList.get(position);
                int id = isBeam(feed) ?
                        feed.getPost().getBeams().get(0).getId() : feed.getPost().getId();
                callback.onCommentsClick(isBeam(feed), id, position);
            }

            @Override
            public void showAllComments(int position) {
                NewsFeed feed = feedList.get(position);
                final int id = isBeam(feed) ?
                        feed.getPost().getBeams().get(0).getId() : feed.getPost().getId();
                callback.showAllComments(isBeam(feed), id, position);
            }

            @Override
            public void onBemersClick(int position) {
                final NewsFeed feed = feedList.get(position);
                final boolean isBeam = isBeam(feed);
                int itemId = isBeam ? feed.getPost().getBeams().get(0).getId()
                        : feed.getPost().getId();
                // The author is resolved the same way as the item id: from the first beam for a
                // single-beam entry, otherwise from the post.
                int authorId = isBeam ? feed.getPost().getBeams().get(0).getAuthorId() :
                        feed.getPost().getAuthorId();
                callback.onBemersClick(isBeam, itemId, position, authorId);
            }

            @Override
            public void userAvaClick(int position) {

                if (feedList.get(position) == null){
                    return;
                }
                // Marks the user as deleted when the entry carries a deletion time, so the
                // receiver can read that from the User object it is handed.
                feedList.get(position).getUser().setWasUserDeleted(feedList.get(position).getDeletedAt() != null);
                callback.userAvaClick(feedList.get(position).getUser());
            }

            @Override
            public void paidClick(int position) {
                callback.paidClick(feedList.get(position));
            }

            @Override
            public void onHashTagClicked(int position, @NonNull String hashTag) {
                callback.onHashTagClicked(hashTag);
            }
        });
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        final FeedViewHolder feedViewHolder = (FeedViewHolder) holder;
        final NewsFeed feed = feedList.get(position);
        feedViewHolder.loadUserAva(context, feed.getUser());
        // Lines shown under the row: the post's last comments, followed by the description as one
        // extra comment.
        final List<Comment> comments = new ArrayList<>();
        int likesCount = 0;
        int commentsCount = 0;
        int bemedCount = 0;
        boolean isAdded = false;
        // Applied before the user name, because setUserName also receives this flag.
        boolean isPushedToDevice = feed == null ? false : feed.isPushedToDevice();
        feedViewHolder.isPushedToDevice(isPushedToDevice);
        feedViewHolder.setUserName(feed.getUser() == null ?
                "Unknown" : feed.getUser().getUserName(), isPushedToDevice);
        String description = null;
        if (feed.getPost() != null) {
            feedViewHolder.setBeamLink(feed.getPost().getLinkUrl());
            if (!isBeam(feed)) {
                description = feed.getPost().getDescription();
            } else {
                // Guarded against a null or empty beam list and a null first beam, in which case
                // the description stays null.
                final List<Beam> beams = feed.getPost().getBeams();
                if (beams != null && beams.size() > 0 && beams.get(0) != null) {
                    description = beams.get(0).getDescription();
                }
            }
            if (feed.getPost().getLastComments() != null) {
                comments.addAll(feed.getPost().getLastComments());
            }
        }
        // The description becomes a comment only when it is non-empty. For example, a post with
        // two last comments and the description "hi" shows three lines, and "hi" is the last.
        if (description != null && !description.equals("")) {
            final Comment comment = new Comment();
            comment.setText(description);
            comment.setUserName(feed.getUser() == null ? "Unknown" : feed.getUser().getUserName());
            comments.add(comment);
        }
        feedViewHolder.setLastComments(comments);
        feedViewHolder.checkPaid(feed);
        // Decided from the combined list, so the description line counts toward showing the
        // all-comments control.
        feedViewHolder.changeAllCommentsVisibility(comments);
        boolean isLiked = false;
        if (feed.getPost() != null) {
            if (!isBeam(feed)) {
                likesCount = feed.getPost().getLikesCount();
                isLiked = feed.getPost().isLiked();
                commentsCount = feed.getPost().getCommentsCount();
                bemedCount = feed.getPost().getBeamersCount();
                // Only plain posts check whether the current user has commented. Beam entries
                // leave isAdded false.
                isAdded = containsMy(feed.getPost().getLastComments());
            } else {
                final List<Beam> beams = feed.getPost().getBeams();
                if (beams != null && beams.size() > 0 && beams.get(0) != null) {
                    likesCount = beams.get(0).getLikesCount();
                    isLiked = beams.get(0).isLiked();
                    commentsCount = beams.get(0).getCommentsCount();
                    bemedCount = beams.get(0).getBeamersCount();
                }
            }
        }
        // Counts stay at zero when the post is missing, or when a beam entry has no usable first
        // beam.
        feedViewHolder.setLikesCount(likesCount);
        feedViewHolder.setLiked(isLiked);
        feedViewHolder.setCommentsCount(commentsCount, isAdded);
        feedViewHolder.setBeamedCount(bemedCount);
        // Skipped when the entry has no creation time.
        if (feed.getCreatedAt() != null) {
            feedViewHolder.setCreatedTime(context, feed.getCreatedAt());
        }
        if (feed.getPost() != null && feed.getPost().getBeams() != null) {
            feedViewHolder.setBeams(feed.getPost().getBeams());
        }
    }

    /**
     * Returns true as soon as one comment's user id equals myUserId. Returns false for a null
     * list, an empty list, or a myUserId of zero or below.
     */
    private boolean containsMy(List<Comment> lastComments) {
        if (myUserId > 0 && lastComments != null) {
            for (Comment comment : lastComments) {
                if (comment.getUserId() == myUserId) return true;
            }
        }
        return false;
    }

    @Override
    public int getItemCount() {
        return feedList.size();
    }

    /**
     * Undoes a like locally: decrements the count and clears the flag on the first beam or on the
     * post, then redraws only that row. A beam entry without a post or beams is left as it is, but
     * its row is still redrawn.
     */
    public void removeLike(boolean isBeam, int position) {
        final NewsFeed feed = feedList.get(position);
        if (isBeam) {
            if (feed.getPost() != null && feed.getPost().getBeams() != null) {
                final Beam beam = feed.getPost().getBeams().get(0);
                beam.setLiked(false);
                beam.setLikesCount(beam.getLikesCount() - 1);
            }
        } else {
            feed.getPost().setLikesCount(feed.getPost().getLikesCount() - 1);
            feed.getPost().setLiked(false);
        }
        notifyItemChanged(position);
    }

    /**
     * Mirror of removeLike: increments the count and sets the flag, then redraws only that row.
     */
    public void liked(boolean isBeam, int position) {
        final NewsFeed feed = feedList.get(position);
        if (isBeam) {
            if (feed.getPost() != null && feed.getPost().getBeams() != null) {
                final Beam beam = feed.getPost().getBeams().get(0);
                beam.setLiked(true);
                beam.setLikesCount(beam.getLikesCount() + 1);
            }
        } else {
            feed.getPost().setLikesCount(feed.getPost().getLikesCount() + 1);
            feed.getPost().setLiked(true);
        }
        notifyItemChanged(position);
    }

    /**
     * Appends the new entries after the existing ones. With isClearedData the whole list is
     * redrawn. Otherwise only the new range is announced: 10 existing entries plus 5 new ones
     * announce positions 10 to 14.
     */
    public void setFeedList(boolean isClearedData, @NonNull List<NewsFeed> feedList) {
        final int positionStart = this.feedList.size();
        this.feedList.addAll(feedList);
        if (isClearedData) {
            notifyDataSetChanged();
        } else {
            notifyItemRangeInserted(positionStart, feedList.size());
        }
    }

    /**
     * Does not notify the list. A following setFeedList(true, ...) triggers the full redraw.
     */
    public void clearList (){
        feedList.clear();
    }

    /**
     * Exactly one beam means a beam entry. Zero or several beams are handled as a plain post.
     */
    private boolean isBeam(@Nullable final NewsFeed feed) {
        return feed != null && feed.getPost() != null && feed.getPost().getBeams().size() == 1;
    }

    /**
     * A source position of -1 means the comment belongs to no row and nothing happens. Otherwise
     * the comment goes to the top of last comments only when the entry has a description, and the
     * beam's or the post's comments count goes up by one.
     */
    public void addComment(Comment comment) {
        if (comment.getSourcePosition() != -1) {
            final NewsFeed feed = feedList.get(comment.getSourcePosition());
            final String description = !isBeam(feed) ? feed.getPost().getDescription() :
                    feed.getPost().getBeams().get(0).getDescription();
            if (description != null) {
                feed.getPost().getLastComments().add(0, comment);
            }
            if (!isBeam(feed)) {
                feed.getPost().setCommentsCount(feed.getPost().getCommentsCount() + 1);
            } else {
                feed.getPost().getBeams().get(0).setCommentsCount(feed.getPost()
                        .getBeams().get(0).getCommentsCount() + 1);
            }
            notifyDataSetChanged();
        }
    }

    /**
     * Scans every entry for the given post or beam id, sets the like flag to isCommentLt, and
     * moves the count one up or one down. Every matching entry is updated, with a full redraw
     * after each match.
     */
    public void setIsLike(int id, boolean isCommentLt) {
        for (int i = 0; i < feedList.size(); i++) {
            final NewsFeed feed = feedList.get(i);
            final boolean isBeam = isBeam(feed);
            if (id == (isBeam ? feedList.get(i).getPost().getBeams().get(0).getId()
                    : feedList.get(i).getPost().getId())) {
                if (isBeam) {
                    feed.getPost().getBeams().get(0).setLiked(isCommentLt);
                } else {
                    feed.getPost().setLiked(isCommentLt);
                }
                int likesCount = isBeam ? feed.getPost().getBeams().get(0).getLikesCount()
                        : feed.getPost().getLikesCount();
                if (isBeam) {
                    likesCount = isCommentLt ? likesCount + 1 : likesCount - 1;
                    feed.getPost().getBeams().get(0).setLikesCount(likesCount);
                } else {
                    likesCount = isCommentLt ? likesCount + 1 : likesCount - 1;
                    feed.getPost().setLikesCount(likesCount);
                }
                notifyDataSetChanged();
            }
        }
    }

    public interface BeamCallback {
        void onLikeChanged(boolean isBeam, int id, boolean value, int position);
        void onBeamChanged(@NonNull Beam beam);
        void onItemClick(@NonNull NewsFeed feed);
        void onLinkClick(@NonNull String link);
        void onCommentsClick(boolean isBeam, int id, int position);
        void showAllComments(boolean isBeam, int id, int position);
        void onBemersClick(boolean isBeam, int id, int position, int authorId);
        void userAvaClick(@NonNull User user);
        void paidClick(@NonNull NewsFeed feed);
        void onHashTagClicked(@NonNull String hashTag);
    }
}
