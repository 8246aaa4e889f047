/*
 * Binds one news-feed entry's views and fills them through setters that the owner calls, turning
 * each tap into a FeedItemCallback call that carries the holder's adapter position (or, for the
 * link, the link text on screen). The constructor binds views with ButterKnife, then builds a
 * horizontal carousel for the entry's beams backed by a BeamsAdapter, and attaches a hashtag
 * helper to the last-comments text. Later beam lists and the pushed-to-device flag are forwarded
 * to that adapter. Likes follow a lock step: a toggle disables the checkbox until setLiked
 * re-enables it. User names and comment text are HTML-escaped before being wrapped in bold markup.
 */
package com.evlefen.beam.presentation.feed.view;

import android.content.Context;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.azoft.carousellayoutmanager.CarouselLayoutManager;
import com.azoft.carousellayoutmanager.CenterScrollListener;
import com.azoft.carousellayoutmanager.DefaultChildSelectionListener;
import com.azoft.carousellayoutmanager.ItemTransformation;
import com.evlefen.beam.R;
import com.evlefen.beam.api.api.model.Beam;
import com.evlefen.beam.api.api.model.Comment;
import com.evlefen.beam.api.api.model.NewsFeed;
import com.evlefen.beam.api.api.model.User;
import com.evlefen.beam.glide.CustomGlideUrl;
import com.evlefen.beam.glide.GlideOptionsUtils;
import com.evlefen.beam.presentation.feed.view.beamsList.BeamsAdapter;
import com.evlefen.beam.util.TimeAgo;
import com.evlefen.beam.util.Validator;
import com.evlefen.beam.util.view.CheckBox;
import com.bumptech.glide.Glide;
import com.volokh.danylo.hashtaghelper.HashTagHelper;

import java.util.List;
import java.util.Locale;

public class FeedViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.root)
    View root;

    @BindView(R.id.img_user_ava)
    ImageView userAvaImageView;
    @BindView(R.id.tv_user_name)
    TextView userNameTextView;

    @BindView(R.id.rcv_beams)
    RecyclerView beamsList;

    @BindView(R.id.cb_likes)
    CheckBox likesCheckBox;
    @BindView(R.id.tv_comments)
    TextView commentsTextView;

    @BindView(R.id.tv_beam_description)
    TextView beamDescriptionTextView;

    @BindView(R.id.tv_created_date)
    TextView createdDateTextView;

    @BindView(R.id.tv_beamed)
    TextView beamedTextView;

    @BindView(R.id.tv_beam_link)
    TextView beamLinkTextView;

    @BindView(R.id.tv_last_comments)
    TextView lastCommentsTextView;

    @BindView(R.id.tv_view_all_comments)
    TextView allCommentsTextView;

    @BindView(R.id.view_paid)
    View paidView;

    @BindView(R.id.tv_paid)
    TextView tvPaid;

    /**
     * Read once at bind time and shown upper-cased after "is" in setUserName; beamed below is the
     * suffix for entries without beams.
     */
    @BindString(R.string.beaming_html)
    String beaming;

    @BindString(R.string.beamed)
    String beamed;

    @NonNull
    private final FeedItemCallback callback;

    /**
     * Created once in initRecyclerView and reused on every rebind, so setters only swap its data.
     */
    private BeamsAdapter beamsAdapter;

    private HashTagHelper mTextHashTagHelper;

    /**
     * Kept so the value can be forwarded to the adapter.
     */
    private boolean isPushedToDevice;

    public FeedViewHolder(@NonNull Context context, @NonNull View itemView, @NonNull FeedItemCallback callback) {
        super(itemView);
        this.callback = callback;
        // Must come before any use of beamsList or other bound fields, which are null until
        // ButterKnife assigns them.
        ButterKnife.bind(this, itemView);

        beamsList.setVisibility(View.VISIBLE);
        initRecyclerView(beamsList, new CarouselLayoutManager(CarouselLayoutManager.HORIZONTAL, true), context);

        initHashTagHelper();
    }

    /**
     * Each click handler passes getAdapterPosition(), which RecyclerView reports as NO_POSITION
     * (-1) while the holder has no current adapter position, so the callback should check for it.
     */
    @OnClick(R.id.rcv_beams) void itemClick() {
        callback.onItemClick(getAdapterPosition());
    }

    @OnClick(R.id.tv_view_all_comments) void allCommentsClick() {
        callback.showAllComments(getAdapterPosition());
    }

    @OnClick(R.id.tv_comments) void commentsClick() {
        callback.onCommentsClick(getAdapterPosition());
    }

    /**
     * Sends the displayed text rather than a position, so the callback receives whatever
     * setBeamLink last set.
     */
    @OnClick(R.id.tv_beam_link) void beamLinkClick() {
        callback.onLinkClick(beamLinkTextView.getText().toString());
    }

    @OnClick(R.id.ll_user) void userClick() {
        callback.userAvaClick(getAdapterPosition());
    }

    @OnClick(R.id.tv_beamed) void beamersClick() {
        callback.onBemersClick(getAdapterPosition());
    }

    @OnClick(R.id.view_paid) void paidClick() {
        callback.paidClick(getAdapterPosition());
    }

    /**
     * The constructor always creates the adapter, so after construction the null check never skips
     * the update.
     */
    public void setBeams(@NonNull List<Beam> beams) {
        if (beamsAdapter != null) {
            beamsAdapter.setBeams(beams);
        }
    }

    /**
     * Disabling the box blocks further toggles until the owner confirms the new state through
     * setLiked, which re-enables it.
     */
    @OnCheckedChanged(R.id.cb_likes) void likeChanged(boolean checked) {

        likesCheckBox.setEnabled(false);
        callback.onLikeChanged(checked, getAdapterPosition());
    }

    public void setLikesCount(int count) {

        // Zero or a negative count shows empty text instead of a number; for example 5 gives "5"
        // and 0 gives "".
        likesCheckBox.setText(count > 0 ? String.valueOf(count) : "");
    }

    public void setBeamLink(@Nullable String beamLink) {
        if (Validator.isStringValid(beamLink)) {
            beamLinkTextView.setVisibility(View.VISIBLE);
            beamLinkTextView.setText(beamLink);
        } else {
            // GONE rather than INVISIBLE, so a missing link takes no layout space.
            beamLinkTextView.setVisibility(View.GONE);
        }
    }

    public void checkPaid(@NonNull NewsFeed item) {
        // The badge shows only when the post has exactly one beam and that beam reports a
        // donation; two beams hide it even if the first has one. The amount is that beam's raised
        // amount cast to int.
        if (isBeam(item) && hasDonation(item)) {
            paidView.setVisibility(View.VISIBLE);
            tvPaid.setText(String.valueOf((int)item.getPost().getBeams().get(0).getRaisedAmount()));
        } else {
            paidView.setVisibility(View.GONE);
        }
    }

    public void setCreatedTime(@NonNull Context context, @NonNull String createdAt) {
        createdDateTextView.setText(new TimeAgo(context).timeAgo(createdAt));
    }

    public void setCommentsCount(int count, boolean isCommentedByUser) {

        // The purple icon needs both a non-zero count and the user's own comment; count 0 with the
        // flag set still gets the default icon.
        if (count > 0 && isCommentedByUser) {
            commentsTextView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_add_comment_purple, 0, 0, 0);
        } else {
            commentsTextView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_add_comment_icon, 0, 0, 0);
        }

        commentsTextView.setText(count > 0 ? String.valueOf(count) : "");
    }

    public void setBeamedCount(int count) {
        beamedTextView.setText(String.valueOf(count));
    }

    public void setLiked(boolean isLiked) {
        // Re-enables the checkbox that likeChanged disabled; without this call after each like
        // request the box stays locked.
        likesCheckBox.setChecked(isLiked, false);
        likesCheckBox.setEnabled(true);
    }

    public void setBeamedVisibility(boolean isVisible) {
        beamedTextView.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    public void loadUserAva(@NonNull Context context, @NonNull User user) {

        // The circle options from GlideOptionsUtils shape the avatar; the user null check hands a
        // null asset to CustomGlideUrl instead of failing here.
        Glide.with(context)
                .load(new CustomGlideUrl(user != null ? user.getAsset() : null))
                .apply(GlideOptionsUtils.circleAvaOptions())
                .into(userAvaImageView);
    }

    public void setUserName(@NonNull String userName, boolean hasBeams) {

        // Built as HTML: the escaped name, a space, then a bold suffix. With beams "Ann" becomes
        // "Ann <b>is </b>" plus the upper-cased beaming string inside the bold tag; escaping turns
        // "a<b" into "a&lt;b" so a name cannot add markup.
        StringBuilder sb = new StringBuilder();
        sb.append(TextUtils.htmlEncode(String.valueOf(userName)));
        sb.append(" ");

        if (hasBeams) {
            sb.append("<b>");
            sb.append("is");
            sb.append(" ");
            sb.append(beaming.toUpperCase());
            sb.append("</b>");
        } else {
            sb.append("<b>");
            sb.append(beamed.toUpperCase());
            sb.append("</b>");
        }

        // From API 24 (N) fromHtml takes a mode flag; FROM_HTML_MODE_LEGACY keeps the older
        // parsing, and earlier releases use the one-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            userNameTextView.setText(Html.fromHtml(sb.toString(), Html.FROM_HTML_MODE_LEGACY));
        } else {
            userNameTextView.setText(Html.fromHtml(sb.toString()));
        }
    }

    public void setBeamDescription(@NonNull String description) {
        beamDescriptionTextView.setText(description);
    }

    public void setLastComments(@Nullable List<Comment> comments) {
        // A null or invalid list hides both the preview and the view-all link.
        if (!Validator.isListValid(comments)) {
            lastCommentsTextView.setVisibility(View.GONE);
            allCommentsTextView.setVisibility(View.GONE);
        } else {
            lastCommentsTextView.setVisibility(View.VISIBLE);
            // The view-all link is shown here for any valid list; changeAllCommentsVisibility has
            // to run afterwards to hide it when three or fewer comments exist.
            allCommentsTextView.setVisibility(View.VISIBLE);
            StringBuilder sb = new StringBuilder();

            // At most the first three comments, each rendered as bold escaped name, a colon, the
            // escaped text, then a line break.
            for (int i = 0; i < comments.size() && i < 3; i++) {
                Comment comment = comments.get(i);
                sb.append("<b>");
                sb.append(TextUtils.htmlEncode(String.valueOf(comment.getUserName())));
                sb.append("</b>");
                sb.append(": ");
                sb.append(TextUtils.htmlEncode(String.valueOf(comment.getText())));
                sb.append("<br />");
            }

            // Cuts off the final break so no blank line trails; "<b>A</b>: hi<br /><b>B</b>: yo<br
            // />" ends at "yo".
            CharSequence sequence = sb.substring(0, sb.lastIndexOf("<br />"));
            lastCommentsTextView.setText(Html.fromHtml(sequence.toString()));
        }
    }

    public void changeAllCommentsVisibility(@Nullable List<Comment> comments) {
        // An invalid list returns early, leaving whatever visibility setLastComments chose.
        if (!Validator.isListValid(comments)) {
            return;
        }
        // Four comments show the link, three hide it, matching the three-comment preview above.
        allCommentsTextView.setVisibility(comments.size() > 3 ? View.VISIBLE : View.GONE);
    }

    public void isPushedToDevice(boolean isPushedToDevice) {
        this.isPushedToDevice = isPushedToDevice;
        if (beamsAdapter != null) {
            beamsAdapter.isPushedToDevice(isPushedToDevice);
        }
    }

    private void initRecyclerView(RecyclerView beamsIRecyclerView, CarouselLayoutManager layoutManager, Context context) {

        // Taps handled inside the adapter report the same onItemClick as a tap on the list itself.
        beamsAdapter = new BeamsAdapter(context, false, () -> {
            callback.onItemClick(getAdapterPosition());
        });

        layoutManager.setPostLayoutListener(new CarouselLayoutManager.PostLayoutListener() {

            @Override
            public ItemTransformation transformChild(@NonNull final View child, final float itemPositionToCenterDiff, final int orientation) {
                // Scale falls with distance from the centre: diff 0 gives atan(1)·2/π = 0.5, so
                // 2·(1−0.5) = 1.0; diff 1 gives about 2·(1−0.705) ≈ 0.59.
                final float scale = (float) (2.0 * (-StrictMath.atan(Math.abs(itemPositionToCenterDiff) + 1.0) * 2.0 / Math.PI + 1.0));
                float transformedScale = 1.5f * scale;
                // Caps the 1.5× boost at 1.0: the centred item (1.5) becomes 1.0, while diff 1
                // (≈0.885) is kept.
                if (transformedScale > 1.0f) {
                    transformedScale += 1.0f - transformedScale;
                }

                final float translationMax = 0.4f;

                float translationX = 0.0f;
                float translationY = 0.0f;

                if (CarouselLayoutManager.VERTICAL == orientation) {

                    // Vertical carousels shift along height, scaled by 1.7, signed so items above
                    // and below move opposite ways.
                    final float unscaledTranslation = child.getMeasuredHeight() * (1.0f - scale) / 6.0f;
                    translationY = 1.7f * (Math.signum(itemPositionToCenterDiff) * unscaledTranslation);
                } else {

                    // Horizontal offset is 0.4 of half the width lost to scaling; at diff 1 that
                    // is about 0.4·width·0.41/2 ≈ 0.08·width, left or right by sign.
                    final float unscaledTranslation = child.getMeasuredWidth() * (1.0f - scale) / 2.0f;
                    translationX = translationMax * (Math.signum(itemPositionToCenterDiff) * unscaledTranslation);
                }

                return new ItemTransformation(transformedScale, transformedScale, translationX, translationY);
            }
        });
        // Only one beam is laid out as visible at a time.
        layoutManager.setMaxVisibleItems(1);

        beamsIRecyclerView.setLayoutManager(layoutManager);
        beamsIRecyclerView.setHasFixedSize(true);

        // The carousel centring listener and click listener below depend on this adapter and
        // layout manager already being set.
        beamsIRecyclerView.setAdapter(beamsAdapter);
        // add center listener which will always make an item centered
        beamsIRecyclerView.addOnScrollListener(new CenterScrollListener());
        // listen for clicks on the centered item
        DefaultChildSelectionListener.initCenterItemListener(new DefaultChildSelectionListener.OnCenterItemClickListener() {

            @Override
            public void onCenterItemClicked(@NonNull final RecyclerView recyclerView, @NonNull final CarouselLayoutManager carouselLayoutManager, @NonNull final View v) {
                final int position = recyclerView.getChildLayoutPosition(v);
                final String msg = String.format(Locale.US, "Item %1$d was clicked", position);
            }
        }, beamsIRecyclerView, layoutManager);

        layoutManager.addOnItemSelectionListener(new CarouselLayoutManager.OnCenterItemSelectionListener() {

            @Override
            public void onCenterItemChanged(final int adapterPosition) {
            }
        });

        // Forwards a flag that was already set before the adapter existed.
        if (isPushedToDevice) {
            beamsAdapter.isPushedToDevice(isPushedToDevice);
        }
    }

    /**
     * Null-safe chain; true only when the first beam exists and reports a donation, whatever the
     * number of beams.
     */
    private boolean hasDonation(@Nullable NewsFeed newsFeed) {
        return newsFeed != null
                && newsFeed.getPost() != null
                && newsFeed.getPost().getBeams() != null
                && newsFeed.getPost().getBeams().size() > 0
                && newsFeed.getPost().getBeams().get(0) != null
                && newsFeed.getPost().getBeams().get(0).isHasDonation();
    }

    /**
     * True only for exactly one beam; an empty or longer list is not a single beam.
     */
    private boolean isBeam(@Nullable NewsFeed newsFeed) {
        return newsFeed != null && newsFeed.getPost() != null
                && newsFeed.getPost().getBeams() != null
                && newsFeed.getPost().getBeams().size() == 1;
    }

    private void initHashTagHelper() {
        // The link colour is resolved from itemView's context; tapping a hashtag in the
        // last-comments text reports the holder position and the tag.
        mTextHashTagHelper = HashTagHelper.Creator.create(ContextCompat.getColor(itemView.getContext(), R.color.purple), hashTag -> {

            callback.onHashTagClicked(getAdapterPosition(), hashTag);
        });
        mTextHashTagHelper.handle(lastCommentsTextView);
    }

    /**
     * Positions passed here all come from getAdapterPosition, and the link callback gets the
     * displayed text.
     */
    interface FeedItemCallback {

        void onHashTagClicked(int pos, String hashTag); void onItemClick(int pos); void showAllComments(int pos);
        void onCommentsClick(int pos); void onLikeChanged(boolean isLiked, int pos); void onBemersClick(int pos);
        void onLinkClick(String link); void userAvaClick(int pos); void onBeamChanged(int itemPos, int current);
        void paidClick(int pos);
    }
}
