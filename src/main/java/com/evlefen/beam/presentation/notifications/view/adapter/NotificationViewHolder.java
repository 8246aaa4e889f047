/*
 * Renders one news-feed notification row. bind chooses a renderer from the feed's type string.
 * Each renderer fills the user name, a relative date, an event line and the avatar, and then
 * either hides the beam grid or fills it through loadBeam and initAdapter. Clicks on the avatar
 * report the holder's adapter position, and clicks on a beam report that Beam, both through the
 * callback the adapter supplies. The setters write a view only when given a usable value, so a
 * recycled row keeps its old text wherever the new item lacks that value.
 */
package com.evlefen.beam.presentation.notifications.view.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evlefen.beam.R;
import com.evlefen.beam.api.api.model.Beam;
import com.evlefen.beam.api.api.model.NewsFeed;
import com.evlefen.beam.api.api.model.User;
import com.evlefen.beam.api.data.source.local.SharedPrefManager;
import com.evlefen.beam.glide.CustomGlideUrl;
import com.evlefen.beam.glide.GlideOptionsUtils;
import com.evlefen.beam.presentation.notifications.view.AllBeamsAdapter;
import com.evlefen.beam.util.TimeAgo;
import com.evlefen.beam.util.Validator;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class NotificationViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.tv_created_date)
    TextView createdDateTextView;
    @BindView(R.id.tv_user_name)
    TextView userNameTextView;
    @BindView(R.id.tv_event_name)
    TextView eventNameTextView;
    @BindView(R.id.img_user_ava)
    ImageView userAvaImageView;
    @BindView(R.id.rcv_beams)
    RecyclerView beamsRecyclerView;
    @BindView(R.id.root)
    View root;

    /**
     * This is the context handed in by the adapter. It is used for string and color resources, the
     * stored user id, Glide and the nested beam adapter.
     */
    private Context context;

    @NonNull
    private AllBeamsAdapter beamsAdapter;

    @NonNull
    private final BeamClickCallback callback;

    public NotificationViewHolder(@NonNull View itemView, @NonNull BeamClickCallback callback,
            @NonNull Context context) {
        super(itemView);
        this.callback = callback;
        this.context = context;
        ButterKnife.bind(this, itemView);
    }

    @OnClick(R.id.img_user_ava)
    void userAvaClick() {
        // Only the position is sent here; the adapter subtracts the admin rows to find the feed
        // item and its user.
        callback.userClick(getAdapterPosition());
    }

    public void bind(@NonNull NewsFeed newsFeed) {
        // A type string matching none of these cases changes no view at all.
        switch (newsFeed.getType()) {
            case "user_beam_stream":
                userBeamStream(context, newsFeed);
                break;
            case "user_follow":
                userFollow(context, newsFeed);
                break;
            case "post_create":
                postCreated(context, newsFeed);
                break;
            case "beam_comment":
                beamCommented(context, newsFeed);
                break;
            case "post_comment":
                postCommented(context, newsFeed);
                break;
            case "beam_like":
                beamLiked(context, newsFeed);
                break;
            case "public":
                postPublic(context, newsFeed);
                break;
        }
    }

    public void userBeamStream(Context context, @Nullable NewsFeed newsFeed) {
        if (newsFeed != null) {
            setUserName(newsFeed.getUser().getUserName());
        }
        if (newsFeed != null) {
            setCreateDate(context, newsFeed.getUpdatedAt());
        }
        if (newsFeed != null) {
            // The highlighted name is built only when the followed user has an id. Otherwise the
            // feed's own title is used as plain text.
            if (newsFeed.getFollowing() != null && newsFeed.getFollowing().getId() != null) {
                SpannableString eventName;
                String eventTitle = context.getResources().getString(R.string.notification_user_beam_stream);
                String event = eventTitle + " ";
                // The span starts at the added space. With a 6-character title and the name "me",
                // fullEvent is 9 characters long and indices 6 to 9 (the space plus "me") turn
                // purple.
                int positionStart = eventTitle.length();
                String fullName = "NoName";

                // If the followed user is the signed-in user, as stored in SharedPrefManager, the
                // name shown is "me". Otherwise the full name is used, then the user name, and
                // "NoName" only if both are null.
                if (newsFeed.getFollowing().getId().equals(Integer.valueOf(SharedPrefManager.getInstance(context).getUserId()))) {
                    fullName = "me";
                } else if (newsFeed.getFollowing().getFullName() != null) {
                    fullName = newsFeed.getFollowing().getFullName();
                } else if (newsFeed.getFollowing().getUserName() != null) {
                    fullName = newsFeed.getFollowing().getUserName();
                }

                String fullEvent = event + fullName;
                eventName = new SpannableString(fullEvent);
                eventName.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.purple)), positionStart, fullEvent.length(), 0);

                setEventName(eventName);
            } else {
                setEventName(newsFeed.getTitle());
            }
        } else {
            setEventName(context.getResources().getString(R.string.notification_user_beam_stream));
        }

        if (newsFeed != null) {
            loadUserAva(context, newsFeed.getUser());
        }
        // Stream events have no beams, so the grid left over from a recycled beam row is emptied
        // and hidden.
        hideBeam();
    }

    /**
     * This follows the same steps as userBeamStream; only the event title resource differs.
     */
    public void userFollow(Context context, NewsFeed newsFeed) {
        if (newsFeed != null) {
            setUserName(newsFeed.getUser().getUserName());
        }
        if (newsFeed != null) {
            setCreateDate(context, newsFeed.getUpdatedAt());
        }
        if (newsFeed != null) {
            if (newsFeed.getFollowing() != null && newsFeed.getFollowing().getId() != null) {
                SpannableString eventName;
                String eventTitle = context.getResources().getString(R.string.notification_user_follow);
                String event = eventTitle + " ";
                int positionStart = eventTitle.length();
                String fullName = "NoName";

                if (newsFeed.getFollowing().getId().equals(Integer.valueOf(SharedPrefManager.getInstance(context).getUserId()))) {
                    fullName = "me";
                } else if (newsFeed.getFollowing().getFullName() != null) {
                    fullName = newsFeed.getFollowing().getFullName();
                } else if (newsFeed.getFollowing().getUserName() != null) {
                    fullName = newsFeed.getFollowing().getUserName();
                }

                String fullEvent = event + fullName;
                eventName = new SpannableString(fullEvent);
                eventName.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.purple)), positionStart, fullEvent.length(), 0);

                setEventName(eventName);
            } else {
                setEventName(newsFeed.getTitle());
            }
        } else {
            setEventName(context.getResources().getString(R.string.notification_user_follow));
        }

        if (newsFeed != null) {
            loadUserAva(context, newsFeed.getUser());
        }
        hideBeam();
    }

    public void postCreated(@NonNull Context context, NewsFeed newsFeed) {
        if (newsFeed != null) {
            setUserName(newsFeed.getUser().getUserName());
        }
        if (newsFeed != null) {
            setCreateDate(context, newsFeed.getUpdatedAt());
        }
        // The event text is fixed and does not depend on the feed item.
        setEventName(context.getResources().getString(R.string.beamed));
        if (newsFeed != null) {
            loadUserAva(context, newsFeed.getUser());
        }
        // Unlike the other steps, this call is not guarded by a null check on newsFeed.
        loadBeam(context, newsFeed);
    }

    public void postCommented(@NonNull Context context, NewsFeed newsFeed) {
        if (newsFeed != null) {
            setUserName(newsFeed.getUser().getUserName());
        }
        if (newsFeed != null) {
            setCreateDate(context, newsFeed.getUpdatedAt());
        }
        setEventName(context.getResources().getString(R.string.commented_slide_show));
        if (newsFeed != null) {
            loadUserAva(context, newsFeed.getUser());
        }
        loadBeam(context, newsFeed);
    }

    public void beamCommented(@NonNull Context context, @Nullable NewsFeed newsFeed) {
        if (newsFeed != null) {
            setUserName(newsFeed.getUser().getUserName());
        }
        if (newsFeed != null) {
            setCreateDate(context, newsFeed.getUpdatedAt());
        }
        if (newsFeed != null) {
            // The wording depends on whether the feed carries a single beam (commented_beam) or a
            // post with several beams (commented_slide_show).
            setEventName(isSingleBeam(newsFeed)
                    ? context.getResources().getString(R.string.commented_beam)
                    : context.getResources().getString(R.string.commented_slide_show));
        }
        if (newsFeed != null) {
            loadUserAva(context, newsFeed.getUser());
        }

        loadBeam(context, newsFeed);
    }

    public void beamLiked(@NonNull Context context, @Nullable NewsFeed newsFeed) {
        if (newsFeed != null) {
            setUserName(newsFeed.getUser().getUserName());
        }
        if (newsFeed != null) {
            setCreateDate(context, newsFeed.getUpdatedAt());
        }
        if (newsFeed != null) {
            // The liked text is chosen the same way as in beamCommented: a single beam gives
            // liked_beam, otherwise liked_slide_show.
            setEventName(isSingleBeam(newsFeed)
                    ? context.getResources().getString(R.string.liked_beam)
                    : context.getResources().getString(R.string.liked_slide_show));
        }
        if (newsFeed != null) {
            loadUserAva(context, newsFeed.getUser());
        }
        loadBeam(context, newsFeed);
    }

    public void postPublic(@NonNull Context context, NewsFeed newsFeed) {
        if (newsFeed != null) {
            setUserName(newsFeed.getUser().getUserName());
        }
        if (newsFeed != null) {
            setCreateDate(context, newsFeed.getUpdatedAt());
        }
        // Public items are labelled with the same text as post_create.
        setEventName(context.getResources().getString(R.string.beamed));
        if (newsFeed != null) {
            loadUserAva(context, newsFeed.getUser());
        }
        loadBeam(context, newsFeed);
    }

    public void setUserName(@Nullable String userName) {
        // Text that fails Validator.isStringValid is skipped, not cleared.
        if (Validator.isStringValid(userName)) {
            userNameTextView.setText(userName);
        }
    }

    public void setEventName(@Nullable String eventName) {
        if (Validator.isStringValid(eventName)) {
            eventNameTextView.setText(eventName);
        }
    }

    /**
     * This overload is used for the styled follow text and only checks for null, because a
     * SpannableString is passed as built.
     */
    public void setEventName(@Nullable SpannableString eventName) {
        if (eventName != null) {
            eventNameTextView.setText(eventName);
        }
    }

    /**
     * A single beam wins over the post's beam list. If neither is present, the list stays empty
     * and initAdapter hides the grid.
     */
    public void loadBeam(@NonNull Context context, NewsFeed newsFeed) {
        List<Beam> beams = new ArrayList<>(0);
        if (isSingleBeam(newsFeed)) {
            beams.add(newsFeed.getBeam());
        } else if (newsFeed.getPost() != null && newsFeed.getPost().getBeams() != null) {
            beams.addAll(newsFeed.getPost().getBeams());
        }
        initAdapter(context, beams);
    }

    public void hideBeam() {
        if (beamsAdapter != null) {
            beamsAdapter.setBeams(new ArrayList<>());
        }
        if (beamsRecyclerView != null) {
            beamsRecyclerView.setVisibility(View.GONE);
        }
    }

    /**
     * An invalid date leaves the previous text in place, unlike the admin row, which clears it.
     */
    public void setCreateDate(@NonNull Context context, @Nullable String createdDate) {
        if (Validator.isStringValid(createdDate)) {
            createdDateTextView.setText(new TimeAgo(context).timeAgo(createdDate));
        }
    }

    public void loadUserAva(@NonNull Context context, User user) {
        // A null user still starts a load, with a null asset passed to CustomGlideUrl, so Glide
        // replaces whatever avatar the recycled row showed.
        Glide.with(context)
                .load(new CustomGlideUrl(user != null ? user.getAsset() : null))
                .apply(GlideOptionsUtils.circleAvaOptions())
                .into(userAvaImageView);
    }

    /**
     * Every call builds a new adapter and a 3-column grid, so nothing carries over from the row's
     * previous item. Visibility follows the list: an empty list gives GONE, otherwise VISIBLE.
     */
    private void initAdapter(@NonNull Context context, List<Beam> beams) {
        beamsAdapter = new AllBeamsAdapter(context, beam -> callback.beamClick(beam));
        beamsRecyclerView.setLayoutManager(new GridLayoutManager(context, 3));
        beamsRecyclerView.setAdapter(beamsAdapter);
        beamsAdapter.setBeams(beams);
        if (beams.isEmpty()) {
            beamsRecyclerView.setVisibility(View.GONE);
        } else {
            beamsRecyclerView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * This is false for a null feed, which lets the caller use it before checking for null itself.
     */
    private boolean isSingleBeam(@Nullable NewsFeed newsFeed) {
        return newsFeed != null && newsFeed.getBeam() != null;
    }

    public void setItemBg(int position) {
        // White and wild_sand alternate by the global adapter position, so admin rows above shift
        // the pattern.
        root.setBackgroundResource(position % 2 == 0 ? R.color.white : R.color.wild_sand);
    }

    /**
     * The adapter implements this and maps the position to a user id before calling out.
     */
    interface BeamClickCallback {
        void beamClick(@NonNull Beam beam);

        void userClick(int position);
    }
}
