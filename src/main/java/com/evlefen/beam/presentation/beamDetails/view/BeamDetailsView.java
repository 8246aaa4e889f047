/*
 * Implements the view side of the beam-details contract as an abstract fragment that shows either
 * one beam image or a horizontal carousel of beams, along with counts, visibility switches, the
 * beam and save buttons and a comment list. Subclasses supply checkIfNeedSave, validateUrl and
 * setBitmap. The description and URL fields call checkIfNeedSave after every edit, and the image
 * loaders pass decoded bitmaps to setBitmap. User input is read back through getUrl,
 * getDescription and getType, while hashtag taps go to the injected presenter and comment-author
 * taps open a profile screen. dataHolder must be set before the init and avatar methods run, and
 * beamsAdapter exists only once slideShow has built the carousel.
 */
package com.evlefen.beam.presentation.beamDetails.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.util.Linkify;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.BindView;

import com.azoft.carousellayoutmanager.CarouselLayoutManager;
import com.azoft.carousellayoutmanager.CenterScrollListener;
import com.azoft.carousellayoutmanager.DefaultChildSelectionListener;
import com.azoft.carousellayoutmanager.ItemTransformation;
import com.evlefen.beam.AbsFragment;
import com.evlefen.beam.R;
import com.evlefen.beam.UserData;
import com.evlefen.beam.api.api.model.Beam;
import com.evlefen.beam.api.api.model.Comment;
import com.evlefen.beam.api.api.model.User;
import com.evlefen.beam.glide.CustomGlideUrl;
import com.evlefen.beam.glide.GlideOptionsUtils;
import com.evlefen.beam.presentation.beamDetails.BeamDetailsContract;
import com.evlefen.beam.presentation.beamDetails.data.BeamDetailsDataHolder;
import com.evlefen.beam.presentation.feed.view.beamsList.BeamsAdapter;
import com.evlefen.beam.presentation.other.user.profile.view.OtherProfileActivity;
import com.evlefen.beam.presentation.profile.model.Asset;
import com.evlefen.beam.presentation.profile.model.UserProfileModel;
import com.evlefen.beam.presentation.profile.presentation.view.MyProfileActivity;
import com.evlefen.beam.util.Const;
import com.evlefen.beam.util.view.ErrorMessageDialog;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.volokh.danylo.hashtaghelper.HashTagHelper;

import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

@SuppressWarnings("unused")
public abstract class BeamDetailsView extends AbsFragment implements BeamDetailsContract.View {

    /**
     * Screen state shared with subclasses; several methods here dereference it without a null
     * check, so it has to be assigned before they are called.
     */
    protected @Nullable
    BeamDetailsDataHolder dataHolder;

    /**
     * Filled by BeamDetailsView_MembersInjector and used for hashtag clicks, switch checks and
     * avatar loading.
     */
    @Inject
    BeamDetailsContract.Presenter presenter;

    @BindView(R.id.img_beam)
    ImageView beamImageView;
    @BindView(R.id.sw_view)
    SwitchCompat viewSwitcher;
    @BindView(R.id.sw_beam)
    SwitchCompat beamSwitcher;

    @BindView(R.id.img_comments)
    ToggleButton toggleButtonDirect;

    @BindView(R.id.img_facebook)
    ToggleButton toggleButtonFacebook;

    @BindView(R.id.tv_save)
    TextView saveTextView;

    @BindView(R.id.rl_beam)
    View beamLayout;

    @BindView(R.id.ll_bottom)
    View bottomLayout;
    @BindView(R.id.ly_slide_show)
    View slideShowLayout;

    @BindView(R.id.edt_url)
    EditText urlEditText;
    @BindView(R.id.edt_description)
    EditTextCustom descriptionEditText;


    @BindView(R.id.rcv_slide_show)
    RecyclerView slideShowRecyclerView;

    @BindView(R.id.img_options)
    ImageView optionsImageView;

    /**
     * Created only in initRecyclerView, so it stays null in single-beam mode; the getter methods
     * near the end of the class return null in that case.
     */
    private BeamsAdapter beamsAdapter;
    /**
     * Null until initCommentAdapter runs; addComment and setComments do nothing until then.
     */
    @Nullable
    private BeamCommentsAdapter beamCommentsAdapter;

    @BindView(R.id.rcv_comments)
    RecyclerView commentsRecyclerView;

    @BindView(R.id.tv_comments)
    TextView commentsCountTextView;
    @BindView(R.id.tv_comments_count)
    TextView commentsTextView;
    @BindView(R.id.tv_likes_count)
    TextView likesCountTextView;
    @BindView(R.id.tv_beamed_count)
    TextView beamedCountTextView;
    @BindView(R.id.tv_raised_count)
    TextView raisedCountTextView;
    @BindView(R.id.tv_beam_button)
    TextView beamButtonTextView;

    @BindView(R.id.img_beaming)
    ImageView beamingImageView;

    @BindView(R.id.img_remove)
    ImageView removeImageView;

    @BindView(R.id.img_options_my_beams_tab)
    ImageView imgOptionsMyBeamTab;

    @BindView(R.id.ly_raised)
    View raisedLayout;

    @BindView(R.id.tv_donate)
    TextView tvDonated;

    @BindView(R.id.root)
    View root;

    @BindView(R.id.user_ava_beam)
    ImageView ivUserAvaBeam;

    @BindView(R.id.user_ava_slideshow)
    ImageView ivUserAvaSlideshow;

    @BindView(R.id.fake_focus)
    View fakeFocus;


    private HashTagHelper mTextHashTagHelper;

    /**
     * Builds a fresh BeamsAdapter and wires the carousel into the given RecyclerView. It also
     * applies the push flag from the news feed when dataHolder has one, so dataHolder must already
     * be set.
     */
    protected void initRecyclerView(RecyclerView recyclerView, final CarouselLayoutManager layoutManager, Context context) {

        beamsAdapter = new BeamsAdapter(context, true, () -> { });

        layoutManager.setPostLayoutListener((child, itemPosition, layoutDirection) -> {


            final float MAX_VALUE = 2f;
            // Scale falls off with distance from the centre item: position 0 gives atan(1)*2/π =
            // 0.5, and 2*(1-0.5) = 1.0; position 1 gives atan(2)*2/π ≈ 0.705, so about 0.59.
            final float zoomStrength = (float) (MAX_VALUE * (-StrictMath.atan(Math.abs(itemPosition) + 1.0) * 2.0 / Math.PI + 1.0));

            // Boosts the scale by 1.5 and then caps it at exactly 1. The centre item gives 1.5,
            // which becomes 1; position 1 gives 0.59*1.5 ≈ 0.885.
            float newValue = 1.5f * zoomStrength;
            if (newValue > 1) {
                newValue = newValue + (1 - newValue);
            }
            float xTransform = 0f;
            float yTransform = 0f;
            if (CarouselLayoutManager.VERTICAL == layoutDirection) {
                final float dzoomY = child.getMeasuredHeight() * (1 - zoomStrength) / 6;
                yTransform = Math.signum(itemPosition) * dzoomY;
                yTransform *= 1.7f;
            } else {
                // Horizontal shift moves side items toward or away from the centre, with the sign
                // taken from the position. For position 1 it is width*(1-0.59)/2*0.4 ≈
                // 0.082*width.
                final float dzoomX = child.getMeasuredWidth() * (1 - zoomStrength) / 2;
                xTransform = Math.signum(itemPosition) * dzoomX;
                xTransform *= .4f;
            }

            return new ItemTransformation(newValue, newValue, xTransform, yTransform);
        });

        // Only one item is laid out on each side of the centre.
        layoutManager.setMaxVisibleItems(1);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(beamsAdapter);
        // Snaps the scroll so that an item ends up centred.
        recyclerView.addOnScrollListener(new CenterScrollListener());

        DefaultChildSelectionListener.initCenterItemListener((recycler, carouselLayoutManager, v) -> {
            final int position = recycler.getChildLayoutPosition(v);
            final String msg = String.format(Locale.US, "Item %1$d was clicked", position);
        }, recyclerView, layoutManager);

        // Invalid positions are filtered out before the adapter is asked for the beam.
        layoutManager.addOnItemSelectionListener(adapterPosition -> {
            if (CarouselLayoutManager.INVALID_POSITION != adapterPosition) {
                beamsAdapter.getBeam(adapterPosition);
            }
        });

        if (dataHolder.hasNewsFeed()) {
            beamsAdapter.isPushedToDevice(dataHolder.getNewsFeed().isPushedToDevice());
        }
    }

    /**
     * Lists comments vertically. Tapping an author opens MyProfileActivity when the author's id
     * matches the stored user's id, and OtherProfileActivity otherwise. A deleted author only
     * shows an error snackbar.
     */
    protected void initCommentAdapter() {
        beamCommentsAdapter = new BeamCommentsAdapter(getActivity(), new BeamCommentsAdapter.BeamCommentListener() {
            @Override
            public void onUserClick(User user) {
                if (!user.wasUserDeleted()) {
                    int userId;
                    UserProfileModel user1 = UserData.getUser(getContext());
                    // With no stored user or no id, 0 is used, so every author then opens as
                    // another user's profile.
                    if (user1 != null && user1.getId() != null) userId = user1.getId();
                    else userId = 0;
                    if (userId == user.getId()) MyProfileActivity.launch(getContext());
                    else OtherProfileActivity.launch(getContext(), user.getId());
                } else renderError("User was deleted. So, this profile is not available");
            }
        });
        commentsRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        commentsRecyclerView.setAdapter(beamCommentsAdapter);
    }

    protected abstract void checkIfNeedSave();

    /**
     * Colours hashtags in the description purple and forwards a tapped tag to the presenter. After
     * each edit it asks the subclass whether saving is now needed.
     */
    protected void initHashTagHelper() {
        int color = getResources().getColor(R.color.purple);
        mTextHashTagHelper = HashTagHelper.Creator.create(color, hashTag -> {
            presenter.onHashTagClicked(hashTag);
        });
        mTextHashTagHelper.handle(descriptionEditText);
        descriptionEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                checkIfNeedSave();
            }
        });

    }

    /**
     * Keeps web links in the URL field clickable and re-checks the save state on every change.
     */
    protected void initUrlHelper() {
        urlEditText.setLinksClickable(true);
        urlEditText.setAutoLinkMask(Linkify.ALL);
        urlEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Adds link spans to the live Editable in place, so the text stays highlighted as
                // it is typed.
                Linkify.addLinks(s, Linkify.WEB_URLS);
                checkIfNeedSave();
            }
        });

        urlEditText.setOnEditorActionListener((v, actionId, event) -> {
            // Evaluates as (event non-null and Enter) or IME Done, so Done validates even when no
            // KeyEvent is supplied.
            if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER || actionId == EditorInfo.IME_ACTION_DONE)
                validateUrl();
            // Returning false leaves the event unconsumed, so the default editor action still runs
            // after validation.
            return false;
        });
    }

    protected abstract void validateUrl();

    /**
     * INVISIBLE rather than GONE keeps the donate label's space in the layout when there is no
     * donation.
     */
    protected void checkVisibleDotaneBtn() {
        if (dataHolder.isHasDonation())
            tvDonated.setVisibility(View.VISIBLE);
        else
            tvDonated.setVisibility(View.INVISIBLE);
    }

    @Override
    public void setBeamButtonStyle(boolean enable) {
        // Only the disabled look is applied; passing true leaves the current style untouched.
        if (!enable) {
            beamingImageView.setImageResource(R.drawable.ic_beam_button_ring_grey);
            beamButtonTextView.setTextColor(getResources().getColor(R.color.gray));
        }
    }

    /**
     * The save label stays grey and unclickable until renderSaved or setCloseTextView makes it
     * clickable again.
     */
    @Override
    public void setSavingState() {
        disableBeamButton();
        saveTextView.setText(getResources().getString(R.string.saveing));
        saveTextView.setTextColor(ContextCompat.getColor(getContext(), R.color.gray));
        saveTextView.setClickable(false);
    }

    @Override
    public void setInputsEnable(boolean enable) {
    }

    @Override
    public void singleBeam() {
        slideShowLayout.setVisibility(View.GONE);
    }

    /**
     * Replaces the single-image layout with the carousel. A new layout manager and adapter are
     * built on each call, which discards any earlier beams.
     */
    @Override
    public void slideShow(@NonNull List<Beam> beams) {
        beamLayout.setVisibility(View.GONE);
        slideShowLayout.setVisibility(View.VISIBLE);

        initRecyclerView(slideShowRecyclerView, new CarouselLayoutManager(CarouselLayoutManager.HORIZONTAL, true), getActivity());

        if (beamsAdapter != null) beamsAdapter.setBeams(beams);
    }

    /**
     * Downloads the image as a bitmap. The target's setResource is empty, so Glide never places
     * the raw bitmap in the view; showImage does that instead.
     */
    protected void loadBeam(String link) {
        Glide.with(this)
                .asBitmap()
                .load(new CustomGlideUrl(link))
                .apply(GlideOptionsUtils.beamDetailsOptions())
                .into(new BitmapImageViewTarget(beamImageView) {
                    @Override
                    protected void setResource(Bitmap resource) {
                    }

                    @Override
                    public void onResourceReady(Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        // The super call still runs the transition, but through the empty
                        // setResource it draws nothing.
                        super.onResourceReady(resource, transition);
                        showImage(resource);
                    }
                });
    }

    protected void loadGif(String url) {
        Glide.with(this)
                .load(new CustomGlideUrl(url))
                .apply(GlideOptionsUtils.gifDetailsOptions())
                .into(beamImageView);
    }

    protected void loadGifFromPath(String pathUrl) {
        Glide.with(this)
                .load(pathUrl)
                .apply(GlideOptionsUtils.localPathOptions())
                .into(beamImageView);
    }

    /**
     * Runs two independent loads: the first displays the file, and the second decodes a bitmap
     * with the beam bitmap options purely to hand to setBitmap. The two loads may finish in either
     * order.
     */
    protected void loadBeamFromPath(String path) {
        Glide.with(this)
                .load(path).apply(GlideOptionsUtils.localPathOptions())
                .into(beamImageView);

        Glide.with(this)
                .asBitmap()
                .load(path)
                .apply(GlideOptionsUtils.simpleOptions().apply(GlideOptionsUtils.beamBmpOptions()))
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        Log.i("SDK", "bitmap copied");
                        setBitmap(resource);
                    }
                });
    }

    protected abstract void setBitmap(Bitmap resource);

    /**
     * The subclass receives a square copy scaled to Const.BEAM_DETAILS_SIZE, while the view shows
     * the full-size original clipped to a circle.
     */
    protected void showImage(Bitmap resource) {
        setBitmap(Bitmap.createScaledBitmap(resource, Const.BEAM_DETAILS_SIZE, Const.BEAM_DETAILS_SIZE, true));

        RoundedBitmapDrawable circularBitmapDrawable =
                RoundedBitmapDrawableFactory.create(getResources(), resource);
        circularBitmapDrawable.setCircular(true);
        beamImageView.buildDrawingCache(true);
        beamImageView.setImageDrawable(circularBitmapDrawable);
    }

    /**
     * Also writes the count into dataHolder. A count of 3 sets one label to "3" and the other to
     * "3 comments".
     */
    @Override
    public void setCommentsCount(int count) {
        dataHolder.setAllCommentsCount(count);
        commentsCountTextView.setText(String.valueOf(count));
        commentsTextView.setText(String.valueOf(count) + " comments");
    }

    @Override
    public void setLikesCount(int count) {
        // Negative counts are shown as "0".
        if (count >= 0)
            likesCountTextView.setText(String.valueOf(count));
        else
            likesCountTextView.setText("0");
    }

    @Override
    public void setBeamedCount(int count) {
        beamedCountTextView.setText(String.valueOf(count));
    }

    @Override
    public void setRaisedCount(int count) {
        // Prefixes a dollar sign, so 25 is shown as "$25".
        raisedCountTextView.setText("$" + String.valueOf(count));
    }

    @Override
    public void preRenderSwitchersState(boolean isPublic, boolean isLibrary) {
        // Passes the decision to the presenter instead of setting the switches directly.
        presenter.checkIfPrivateUser(isPublic, isLibrary);
    }

    @Override
    public void renderSwitchersState(boolean isPublic, boolean isLibrary) {
        viewSwitcher.setChecked(isPublic);
        beamSwitcher.setChecked(isLibrary);
    }

    @Override
    public void showRaisedCount(boolean show) {
        raisedLayout.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public void disableBeamButton() {
        beamingImageView.setColorFilter(getResources().getColor(R.color.gray99));
        beamButtonTextView.setEnabled(false);
        beamButtonTextView.setTextColor(getResources().getColor(R.color.gray));
    }

    public void enableBeamButton() {
        beamingImageView.clearColorFilter();
        beamButtonTextView.setEnabled(true);
        beamButtonTextView.setTextColor(getResources().getColor(R.color.white));
    }

    public void hideDirectBeamButton() {
        toggleButtonDirect.setVisibility(View.GONE);
    }

    public void showDirectBeamButton() {
        toggleButtonDirect.setVisibility(View.VISIBLE);
    }

    @Override
    public String getUrl() {
        return urlEditText.getText().toString();
    }

    @Override
    public String getDescription() {
        return descriptionEditText.getText().toString();
    }

    /**
     * Maps the two switches to a type. With both on the type is "library", with only the view
     * switch on it is "public", and every other combination, including the beam switch on alone,
     * gives "private".
     */
    @Override
    public String getType() {
        String type = "private";
        if (viewSwitcher.isChecked() && beamSwitcher.isChecked())
            type = "library";
        else if (viewSwitcher.isChecked() && !beamSwitcher.isChecked())
            type = "public";
        return type;
    }

    @Override
    public void hideBottomPart() {
        bottomLayout.setVisibility(View.GONE);
    }

    @Override
    public void itsNewSlideShow() {
        optionsImageView.setVisibility(View.GONE);
        saveTextView.setVisibility(View.VISIBLE);
    }

    /**
     * Re-enables the beam button and the save label. The label reads close for a single beam and
     * save for a slideshow.
     */
    @Override
    public void renderSaved(boolean isSingle) {
        enableBeamButton();
        saveTextView.setClickable(true);
        if (isSingle) {
            saveTextView.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
            saveTextView.setText(getResources().getString(R.string.close));
        } else {
            saveTextView.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
            saveTextView.setText(getResources().getString(R.string.save));
        }
    }

    public void renderError(@NonNull String message) {
        showSnackBar(root, message);
    }

    /**
     * Resource messages appear as a snackbar; string messages use a dialog, which is skipped when
     * the fragment has no activity.
     */
    @Override
    public void showMessage(int resMessage) {
        showProgress(false);
        showSnackBar(root, resMessage);
    }

    @Override
    public void showMessage(@NonNull String message) {
        showProgress(false);
        if (getActivity() != null) {
            new ErrorMessageDialog(getActivity(), message).show();
        }
    }

    @Override
    public void renderBeamingNow() {
        disableBeamButton();
        beamButtonTextView.setTextColor(ContextCompat.getColor(getActivity(), R.color.white));
        beamButtonTextView.setText(getResources().getString(R.string.beaming).toUpperCase());
    }

    @Override
    public void blockBeamButton() {
        beamButtonTextView.setText(getResources().getString(R.string.beam).toUpperCase());
        beamButtonTextView.setTextColor(ContextCompat.getColor(getActivity(), R.color.gray));
    }

    /**
     * Pulls the displayed bitmap from whichever drawable type the view currently holds, checked in
     * order. A GIF yields its first frame. A TransitionDrawable with two or more layers renders
     * the current state of layer 1; otherwise layer 0 is cast to BitmapDrawable. Returns null when
     * no branch produced a bitmap.
     */
    protected Bitmap getBitmap() {
        Bitmap bitmap = null;
        if (beamImageView.getDrawable() instanceof BitmapDrawable) {
            bitmap = ((BitmapDrawable) beamImageView.getDrawable()).getBitmap();
        } else if (beamImageView.getDrawable() instanceof RoundedBitmapDrawable) {
            bitmap = ((RoundedBitmapDrawable) beamImageView.getDrawable()).getBitmap();
        } else if (beamImageView.getDrawable() instanceof GifDrawable) {
            final GifDrawable gifDrawable = (GifDrawable) beamImageView.getDrawable();
            bitmap = gifDrawable.getFirstFrame();
        } else if (beamImageView.getDrawable() instanceof TransitionDrawable) {
            TransitionDrawable transitionDrawable = (TransitionDrawable) beamImageView.getDrawable();
            if (transitionDrawable.getNumberOfLayers() > 1) {
                bitmap = drawableToBitmap(transitionDrawable.getDrawable(1).getCurrent());
            } else {
                bitmap = ((BitmapDrawable) transitionDrawable.getDrawable(0)).getBitmap();
            }
        }
        if (bitmap != null) {
            return Bitmap.createBitmap(bitmap);
        } else {
            return null;
        }
    }

    @Override
    public void setCloseTextView() {
        saveTextView.setText(getResources().getString(R.string.close_beam_detail));
        saveTextView.setClickable(true);
        saveTextView.setTextColor(getResources().getColor(R.color.white));
    }

    @Override
    public void loadUserAva(@NonNull Asset asset) {
        loadImage(getUrl(asset), getUserAvaView(), R.drawable.user_placeholder);
    }

    private void loadImage(@NonNull String urlLink, @NonNull ImageView imageView, @NonNull int placeholder) {

        Glide.with(getContext())
                .asBitmap()
                .load(new CustomGlideUrl(urlLink))
                .apply(GlideOptionsUtils.circleAvaOptions(placeholder))
                .into(imageView);
    }

    /**
     * Reads the stored user's id, which becomes 0 when no user is stored, and compares it with the
     * beam owner's id. It then asks the presenter to load the owner's avatar.
     */
    protected void loadUserAva() {
        ImageView userAvaImg = getUserAvaView();
        int userId = dataHolder.getUserId();
        int myId;
        UserProfileModel user = UserData.getUser(getContext());
        if (user != null && user.getId() != null)
            myId = user.getId();
        else
            myId = 0;
        // the author's avatar is shown only on other users' beams
        if (userId != myId && userId != 0) {
            userAvaImg.setVisibility(View.VISIBLE);
            presenter.loadUserAva(userId);
        }

    }

    /**
     * Chooses the avatar view that belongs to the current mode, so the single-beam and slideshow
     * layouts each keep their own.
     */
    private ImageView getUserAvaView() {
        if (dataHolder.isSingleBeam())
            return ivUserAvaBeam;
        else
            return ivUserAvaSlideshow;
    }

    public void addComment(@NonNull Comment comment) {
        if (beamCommentsAdapter != null) {
            beamCommentsAdapter.addComment(comment);
        }
    }

    public void setComments(@NonNull List<Comment> comments) {
        if (beamCommentsAdapter != null)
            beamCommentsAdapter.setComments(comments);
    }

    /**
     * Returns a BitmapDrawable's own bitmap directly when it has one. Any other drawable is drawn
     * onto a new ARGB_8888 canvas at its intrinsic size, or at 1x1 when either dimension is zero
     * or negative.
     */
    public static Bitmap drawableToBitmap(Drawable drawable) {
        if (drawable instanceof BitmapDrawable) {
            BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
            if (bitmapDrawable.getBitmap() != null) {
                return bitmapDrawable.getBitmap();
            }
        }

        Bitmap bitmap;
        if (drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
            bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
        } else {
            bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        }

        Canvas canvas = new Canvas(bitmap);
        // Saves the bounds and restores them after drawing, so stretching the drawable to the
        // canvas does not change how it is laid out elsewhere.
        Rect tempRect = drawable.copyBounds();
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        drawable.setBounds(tempRect);
        return bitmap;
    }

    /**
     * Appends the signature as a query string, so link "a/b.png" with signature "s=1" gives
     * "a/b.png?s=1". A null asset or null parts are skipped, leaving the string empty or
     * link-only.
     */
    protected String getUrl(@NonNull Asset asset) {
        String url = "";
        if (asset != null) {
            if (asset.getLink() != null)
                url += asset.getLink();
            if (asset.getSignature() != null)
                url += "?" + asset.getSignature();
        }
        return url;
    }

    public List<Beam> getAdapterBeamsForEditing() {
        return beamsAdapter != null ? beamsAdapter.getBeamsForEditing() : null;
    }

    public List<Beam> getAdapterBeams() {
        return beamsAdapter != null ? beamsAdapter.getBeams() : null;
    }

    public long[] getBeamIds() {
        return beamsAdapter != null ? beamsAdapter.getBeamIds() : null;
    }

    /**
     * Converts every beam held by the adapter; both overloads do nothing when there is no
     * carousel.
     */
    public void getBitmaps(BeamsAdapter.ConvertingUrlToBitmapsCallback callback) {
        if (beamsAdapter != null)
            getBitmaps(beamsAdapter.getBeams(), callback);
    }

    public void getBitmaps(List<Beam> beams, BeamsAdapter.ConvertingUrlToBitmapsCallback callback) {
        if (beamsAdapter != null)
            beamsAdapter.getBitmaps(beams, callback);
    }


    public boolean hasBeamsAdapter() {
        return beamsAdapter != null;
    }

    /**
     * Unlike the other adapter accessors, this one has no null guard, so it needs slideShow to
     * have run first.
     */
    public void isPushedToDevice(boolean isPushed) {
        beamsAdapter.isPushedToDevice(isPushed);
    }
}
