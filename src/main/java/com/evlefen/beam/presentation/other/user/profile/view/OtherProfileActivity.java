/*
 * Shows another user's profile: launch passes the user id as an intent extra, and onViewReady
 * reads it, registers on the event bus, builds four list tabs and asks the presenter for the user.
 * The presenter answers through setUserInfo, onBeamLoad, setBeamCount and the follow/unfollow
 * callbacks, which fill the header, the latest beam image, the tab counts and the follow label.
 * The follow label's text is the only follow state kept here, and the click handlers compare it
 * with the "follow" string to pick an action. The stream icon's tint shows whether the stored
 * current user's streamer id matches this profile. The tint is refreshed after clicks, dialogs and
 * stream events, and onDestroy unregisters from the bus and stops the presenter.
 */
package com.evlefen.beam.presentation.other.user.profile.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.evlefen.beam.AbsActivity;
import com.evlefen.beam.BeamApplication;
import com.evlefen.beam.R;
import com.evlefen.beam.UserData;
import com.evlefen.beam.api.api.model.Beam;
import com.evlefen.beam.eventBus.AppBus;
import com.evlefen.beam.eventBus.events.StreamEvent;
import com.evlefen.beam.glide.CustomGlideUrl;
import com.evlefen.beam.glide.GlideOptionsUtils;
import com.evlefen.beam.presentation.di.DaggerViewComponent;
import com.evlefen.beam.presentation.di.ViewModule;
import com.evlefen.beam.presentation.other.user.profile.OtherUserProfileContract;
import com.evlefen.beam.presentation.profile.model.Asset;
import com.evlefen.beam.presentation.profile.model.UserProfileModel;
import com.evlefen.beam.presentation.profile.presentation.view.ViewPagerAdapter;
import com.evlefen.beam.presentation.profile.presentation.view.description.view.UserDescriptionActivity;
import com.evlefen.beam.presentation.profile.presentation.view.list.beams.view.ListBeamsFragment;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.squareup.otto.Subscribe;

import javax.inject.Inject;

public class OtherProfileActivity extends AbsActivity implements OtherUserProfileContract.View {

    /**
     * Intent extra key that carries the profile owner's id from launch to getArgs.
     */
    private static final String USER_ID_KEY = "user_id_key";
    /**
     * Tab positions: setTabViews maps each index to a label and icon, and setBeamCount uses the
     * same index to find that tab's count view.
     */
    public static final int TAB_BEAM = 0;
    public static final int TAB_SLIDESHOW = 1;
    public static final int TAB_GIF = 2;
    public static final int TAB_DONATE = 3;
    /**
     * Number of pages setupViewPager creates, one ListBeamsFragment for each index 0 to 3.
     */
    public static final int FRAGMENT_COUNT = 4;


    @BindView(R.id.root)
    View root;
    @BindView(R.id.img_settings)
    ImageView imgSetting;
    @BindView(R.id.img_user_ava)
    ImageView imgUserAva;
    @BindView(R.id.tv_user_name)
    TextView tvUsername;
    @BindView(R.id.tvDescription)
    TextView tvDescription;
    @BindView(R.id.img_beam)
    ImageView ivBeam;
    @BindView(R.id.img_beam_stream)
    ImageView ivBeamStream;
    @BindView(R.id.tv_is_follow)
    TextView tvIsFollow;
    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.view_pager_other_profile)
    ViewPager viewPager;
    private ViewPagerAdapter viewPagerAdapter;

    /**
     * Stays -1 until getArgs runs, and also when the intent has no extra; streamUserEvent ignores
     * events while this is not positive.
     */
    private int userId = -1;

    /**
     * Set in onInitializeInjection; onDestroy null-checks it before calling onStop.
     */
    @Inject
    OtherUserProfileContract.Presenter presenter;

    @Override
    protected int onRequestLayout() {
        return R.layout.fragment_other_profile;
    }

    public static void launch(@NonNull Context context, int userId) {
        Intent intent = new Intent(context, OtherProfileActivity.class);
        intent.putExtra(USER_ID_KEY, userId);
        context.startActivity(intent);
    }

    /**
     * getArgs must run first, because setupViewPager and getUserById both pass userId on. The bus
     * is registered before the request, so stream events that arrive in the meantime reach
     * streamUserEvent.
     */
    @Override
    protected void onViewReady() {
        getArgs();
        AppBus.getBus().register(this);
        setupViewPager();
        presenter.getUserById(userId);
        // Hides the stream icon entirely when the stored user data does not allow beam streams.
        if (!UserData.allowBeamStream()) {
            ivBeamStream.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.img_back)
    void onBack() {
        onBackPressed();
    }

    /**
     * Reads the follow state from the label: the "follow" string means not yet followed, so this
     * follows; any other text, including an empty label, unfollows.
     */
    @OnClick(R.id.tv_is_follow)
    void onFollowClick() {
        if (tvIsFollow.getText().toString().equals(getResources().getText(R.string.follow))) {
            presenter.followUser();
        } else {
            presenter.unFollowUser();
        }
    }

    /**
     * Greys and disables the icon while deciding, then re-enables it in both branches as soon as
     * the dialog is shown. checkIfStreamed then restores the purple or plain tint from the stored
     * state.
     */
    @OnClick(R.id.img_beam_stream)
    void onBeamStreamClick() {
        enableIVBeamStream(false);
        if (tvIsFollow.getText().toString().equals(getResources().getText(R.string.follow))) {
            showDialogMustFollow();
            enableIVBeamStream(true);
        } else {
            showBeamStreamDialog();
            enableIVBeamStream(true);
        }
        checkIfStreamed(userId);
    }

    /**
     * ivBeamStream is null after unbind, so the check keeps late calls from touching it. Disabling
     * shows a gray filter, and enabling removes any filter, including the purple one from
     * checkIfStreamed.
     */
    private void enableIVBeamStream(boolean enable) {
        if (ivBeamStream != null) {
            ivBeamStream.setEnabled(enable);
            if (enable) {
                ivBeamStream.clearColorFilter();
            } else {
                ivBeamStream.setColorFilter(ContextCompat.getColor(this, R.color.gray));
            }
        }
    }

    @OnClick(R.id.img_settings)
    void onSettingClick() {
        showSettingDialog();
    }

    private void getArgs() {
        userId = getIntent().getIntExtra(USER_ID_KEY, -1);
    }

    @Override
    protected void onInitializeInjection() {
        BeamApplication app = (BeamApplication) getApplication();
        DaggerViewComponent.builder()
                .applicationComponent(app.getComponent())
                .viewModule(new ViewModule(this))
                .build()
                .inject(this);
    }

    /**
     * Requests the user's last beam before filling the header, and the reply comes back through
     * onBeamLoad. The avatar loads only when an asset exists, drawn circular with a placeholder.
     * The description gets a "...more" link that opens UserDescriptionActivity with this same
     * model.
     */
    @Override
    public void setUserInfo(@NonNull UserProfileModel user) {
        presenter.getBeam(user.getLastBeamId());

        if (user.getAsset() != null) {
            loadImage(getUrl(user.getAsset()), imgUserAva, R.drawable.user_placeholder, true);
        }

        checkIsFollow(user);

        tvUsername.setText(user.getUserName());

        tvDescription.setText(user.getDescription());
        makeTextViewResizable(tvDescription, 3, "...more", new ClickableSpan() {
            @Override
            public void onClick(View view) {
                UserDescriptionActivity.launch(OtherProfileActivity.this, user);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                // Keeps the "...more" link colored but not underlined.
                ds.setUnderlineText(false);
            }
        });
        checkIfStreamed(user.getId());
    }

    /**
     * Sets the label from getIsFollowed; onFollowClick and onBeamStreamClick later read this text
     * back as the follow state.
     */
    private void checkIsFollow(@NonNull UserProfileModel user) {
        if (user.getIsFollowed()) {
            tvIsFollow.setText(getResources().getText(R.string.unfollow));
        } else {
            tvIsFollow.setText(getResources().getText(R.string.follow));
        }
    }

    /**
     * Purple means the stored user's streamer id equals streamerId, and both must be positive, so
     * an unset 0 or -1 never matches. For example, stored 42 and streamerId 42 give purple, while
     * stored 0 clears the filter.
     */
    private void checkIfStreamed(int streamerId) {
        UserProfileModel myUser = UserData.getUser(this);
        if (myUser != null && myUser.getStreamerId() > 0
                && streamerId > 0 && myUser.getStreamerId() == streamerId) {
            ivBeamStream.setColorFilter(ContextCompat.getColor(this, R.color.purple));
        } else {
            ivBeamStream.clearColorFilter();
        }
    }

    /**
     * Receives StreamEvent posts from the Otto bus. It re-enables the icon for every event but
     * re-tints only when the event names this profile's userId.
     */
    @Subscribe
    public void streamUserEvent(@NonNull StreamEvent streamEvent) {
        enableIVBeamStream(true);

        if (userId > 0 && userId == streamEvent.getStreamerId()) {
            checkIfStreamed(streamEvent.getStreamerId());
        }
    }

    /**
     * GIF beams load with the shared GIF options; all others load as a plain, uncropped image with
     * beam_image as placeholder and error drawable.
     */
    @Override
    public void onBeamLoad(@NonNull Beam beam) {
        if (beam.isGif()) {
            loadGif(getUrl(beam.getAsset()), ivBeam, R.drawable.beam_image);
        } else {
            loadImage(getUrl(beam.getAsset()), ivBeam, R.drawable.beam_image, false);
        }
    }

    @Override
    public void onUserFollow() {
        tvIsFollow.setText(getResources().getText(R.string.unfollow));
    }

    @Override
    public void onUserUnFollow() {
        tvIsFollow.setText(getResources().getText(R.string.follow));
    }

    /**
     * tab is an index from 0 to 3, and the call relies on setTabViews having already set a custom
     * view with tv_beam_count at that index.
     */
    @Override
    public void setBeamCount(int total, int tab) {
        if (tabLayout != null) {
            TextView view = tabLayout.getTabAt(tab).getCustomView().findViewById(R.id.tv_beam_count);
            view.setText(String.valueOf(total));
        }
    }

    @Override
    public int getUserId() {
        return userId;
    }

    /**
     * Saves the new streamer id into the stored user, which checkIfStreamed and
     * showBeamStreamDialog read. The periodic stream check service starts even when there is no
     * stored user to update.
     */
    @Override
    public void onSetStreamerId(int streamerId) {
        UserProfileModel user = UserData.getUser(this);
        if (user != null) {
            user.setStreamerId(streamerId);
            UserData.setUser(this, user);
        }

        startCheckService();
    }

    private void startCheckService() {
        BeamApplication app = (BeamApplication) getApplication();
        app.startStreamPeriodicCheckService(getApplication());
    }

    @Override
    public void onBackPress() {
        onBackPressed();
    }

    /**
     * Unregisters from the bus first, so no StreamEvent is delivered while the presenter stops and
     * the activity is torn down.
     */
    @Override
    protected void onDestroy() {
        AppBus.getBus().unregister(this);

        if (presenter != null) {
            presenter.onStop();
        }

        super.onDestroy();
    }

    /**
     * Both branches use the same placeholder, error drawable and full disk caching, and isCircle
     * only adds the circle crop. The URL is wrapped in CustomGlideUrl before loading.
     */
    private void loadImage(@NonNull String url, @NonNull ImageView imageView, @NonNull int drawableId,
                           boolean isCircle) {
        if (isCircle) {
            Glide.with(this)
                    .load(new CustomGlideUrl(url))
                    .apply(new RequestOptions()
                            .circleCrop()
                            .error(drawableId)
                            .placeholder(drawableId)
                            .diskCacheStrategy(DiskCacheStrategy.ALL))
                    .into(imageView);
        } else {
            Glide.with(this)
                    .load(new CustomGlideUrl(url))
                    .apply(new RequestOptions()
                            .error(drawableId)
                            .placeholder(drawableId)
                            .diskCacheStrategy(DiskCacheStrategy.ALL))
                    .into(imageView);
        }
    }

    private void loadGif(@NonNull String url, @NonNull ImageView imageView, @NonNull int drawableId) {

        Glide.with(this)
                .load(new CustomGlideUrl(url))
                .apply(GlideOptionsUtils.gifDetailsOptions())
                .into(imageView);
    }

    /**
     * Joins the link and the signature with "?", so link L and signature S give "L?S". A missing
     * link gives "?S", a missing signature gives "L", and a null asset gives "".
     */
    private String getUrl(@NonNull Asset asset) {

        String url = "";
        if (asset != null) {
            if (asset.getLink() != null) {
                url = url + asset.getLink();
            }
            if (asset.getSignature() != null) {
                url = url + "?" + asset.getSignature();
            }
        }

        return url;
    }

    /**
     * Cuts tv down to maxLine lines and appends expandText as a white clickable span. The work
     * waits for a global layout pass, because line counts and line ends exist only after
     * measuring. The untouched text is saved in the tag only on the first call.
     */
    private void makeTextViewResizable(final TextView tv, final int maxLine, final String expandText,
                                       @NonNull final ClickableSpan clickableSpan) {

        if (tv.getTag() == null) {
            tv.setTag(tv.getText());
        }
        ViewTreeObserver vto = tv.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @SuppressWarnings("deprecation")
            @Override
            public void onGlobalLayout() {
                ViewTreeObserver obs = tv.getViewTreeObserver();
                // Removed at once, so the setText below, which causes another layout pass, does
                // not run this listener again.
                obs.removeGlobalOnLayoutListener(this);
                if (maxLine <= 0) {
                    int lineEndIndex = tv.getLayout().getLineEnd(0);
                    String text = tv.getText().subSequence(0, lineEndIndex - expandText.length() + 1) + " " + expandText;
                    tv.setText(text);
                } else if (tv.getLineCount() >= maxLine) {
                    int lineEndIndex = tv.getLayout().getLineEnd(maxLine - 1);
                    String text = tv.getText().subSequence(0, Math.max(0, lineEndIndex - expandText.length() + 1)) + " " + expandText;
                    Spannable spannable = SpannableString.valueOf(text);
                    spannable.setSpan(clickableSpan, spannable.length() - expandText.length(), spannable.length(),
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannable.setSpan(new ForegroundColorSpan(Color.WHITE), spannable.length() - expandText.length(),
                            spannable.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                    tv.setText(spannable);
                    // ClickableSpan only receives taps with LinkMovementMethod set, and the
                    // transparent highlight hides the tap flash.
                    tv.setMovementMethod(LinkMovementMethod.getInstance());
                    tv.setHighlightColor(Color.TRANSPARENT);
                }
            }
        });
    }

    /**
     * If the stored streamer id already equals userId, the positive button offers to turn the
     * stream off and sends -1. Otherwise it sends userId to start streaming this profile, and the
     * negative button re-enables the icon and refreshes the tint.
     */
    private void showBeamStreamDialog() {
        int positiveMessage;
        UserProfileModel myUser = UserData.getUser(this);
        if (myUser != null && myUser.getStreamerId() == userId) {
            positiveMessage = R.string.beam_stream_dialog_positive_turn_off;
        } else {
            positiveMessage = R.string.beam_stream_dialog_positive;
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.beam_stream_dialog_title)
                .setMessage(R.string.beam_stream_message)
                .setPositiveButton(positiveMessage, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        if (positiveMessage == R.string.beam_stream_dialog_positive) {
                            presenter.updateStream(userId);
                        } else {
                            presenter.updateStream(-1);
                        }
                    }
                })
                .setNegativeButton(R.string.beam_stream_dialog_cancel, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        enableIVBeamStream(true);
                        checkIfStreamed(userId);
                    }
                });
        Dialog dialog = builder.create();
        dialog.show();
    }

    private void showDialogMustFollow() {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.beam_stream_title)
                .setMessage(R.string.beam_stream_must_follow)
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                    }
                });

        Dialog dialog = builder.create();
        dialog.show();
    }

    /**
     * The positive button is cancel and does nothing; blocking goes through the negative button,
     * which calls presenter.blockUser.
     */
    private void showBlockDialog() {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.beam_setting_dialog_block_user)
                .setMessage(R.string.beam_block_user_message)
                .setPositiveButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                    }
                })
                .setNegativeButton(R.string.beam_block_user_block, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        presenter.blockUser(userId);
                    }
                });

        Dialog dialog = builder.create();
        dialog.show();
    }

    /**
     * Item 0 opens the block confirmation, while item 1 flags the user at once with no
     * confirmation; the neutral button only closes the list.
     */
    private void showSettingDialog() {

        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        String[] contents = {
                getResources().getString(R.string.beam_setting_dialog_block_user),
                getResources().getString(R.string.beam_setting_dialog_flag_content)
        };

        builder.setItems(contents, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case 0:
                        showBlockDialog();
                        break;
                    case 1:
                        presenter.flagUser(userId);
                        break;
                    default:
                        // do nothing here
                        break;
                }
            }
        });
        builder.setNeutralButton(R.string.beam_stream_dialog_cancel, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
            }
        });

        Dialog dialog = builder.create();
        dialog.show();
    }

    /**
     * Each page is a ListBeamsFragment in other-profile mode for userId, with its page index used
     * as the tab type. setupWithViewPager must run before setTabViews, because the tabs are
     * created from the adapter's pages.
     */
    private void setupViewPager() {
        viewPagerAdapter = new ViewPagerAdapter(getSupportFragmentManager());
        for (int i = 0; i < FRAGMENT_COUNT; i++) {
            ListBeamsFragment listBeamFragment = ListBeamsFragment.newInstance(i, ListBeamsFragment.LAUNCH_MODE_OTHER_PROFILE, userId);
            viewPagerAdapter.addFragment(listBeamFragment);
        }
        viewPager.setAdapter(viewPagerAdapter);
        tabLayout.setupWithViewPager(viewPager);
        setTabViews();
    }

    private void setTabViews() {
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            // Inflated with no parent, so each tab gets its own custom view for name, icon and
            // count.
            View tabView = LayoutInflater.from(this).inflate(R.layout.item_tab_beam, null);
            TextView textView = (TextView) tabView.findViewById(R.id.tv_tab_beam_name);
            ImageView imageView = tabView.findViewById(R.id.tab_icon);
            switch (i) {
                case TAB_BEAM:
                    textView.setText(R.string.tab_beam);
                    imageView.setImageResource(R.drawable.ic_beam);
                    break;
                case TAB_SLIDESHOW:
                    textView.setText(R.string.tab_slideshow);
                    imageView.setImageResource(R.drawable.ic_slideshow);
                    break;
                case TAB_GIF:
                    textView.setText(R.string.tab_gif);
                    imageView.setImageResource(R.drawable.ic_gif);
                    break;
                case TAB_DONATE:
                    textView.setText(R.string.tab_donate);
                    imageView.setImageResource(R.drawable.ic_donate);
                    break;
                default:
                    break;
            }
            tabLayout.getTabAt(i).setCustomView(tabView);
            // Asks for one count per tab; the answer arrives in setBeamCount with the same index.
            presenter.getCountByTab(i);
        }
    }

    @Override
    public void showMessage(String message) {
        showSnackBar(root, message);
    }
}
