/*
 * Shows a user's profile as the view side of ProfileContract. The injected presenter pushes in
 * profile data, tab counts, follower pages and the last beam image, and the fragment asks it for
 * them. onViewReady reads the arguments, sets the buy icon, registers a Bluetooth GATT broadcast
 * receiver and the Otto bus, then builds five ListBeamsFragment tabs. onDestroyView unregisters
 * both and stops the presenter. Bus events trigger profile refreshes and count reloads. The lower
 * area switches between the tab pager and one of two paginated user lists.
 */
package com.evlefen.beam.presentation.profile.presentation.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.evlefen.beam.AbsFragment;
import com.evlefen.beam.BeamApplication;
import com.evlefen.beam.R;
import com.evlefen.beam.UserData;
import com.evlefen.beam.api.api.model.Beam;
import com.evlefen.beam.api.api.model.User;
import com.evlefen.beam.eventBus.AppBus;
import com.evlefen.beam.eventBus.events.BeamSaveEvent;
import com.evlefen.beam.eventBus.events.BeamingEvent;
import com.evlefen.beam.eventBus.events.ConnectToBeamDevice;
import com.evlefen.beam.eventBus.events.DeviceContentEvent;
import com.evlefen.beam.eventBus.events.DeviceUnpairedEvent;
import com.evlefen.beam.eventBus.events.DonateAction;
import com.evlefen.beam.eventBus.events.FollowUserEvent;
import com.evlefen.beam.eventBus.events.FollowersUserEvent;
import com.evlefen.beam.eventBus.events.ProfileEvent;
import com.evlefen.beam.eventBus.events.RemoveBeamEvent;
import com.evlefen.beam.eventBus.events.StreamEvent;
import com.evlefen.beam.eventBus.events.UpdateTabCount;
import com.evlefen.beam.eventBus.events.UpdateUserImage;
import com.evlefen.beam.glide.CustomGlideUrl;
import com.evlefen.beam.glide.GlideOptionsUtils;
import com.evlefen.beam.navigation.Navigation;
import com.evlefen.beam.presentation.beam.stream.view.BeamStreamActivity;
import com.evlefen.beam.presentation.di.DaggerViewComponent;
import com.evlefen.beam.presentation.di.ViewModule;
import com.evlefen.beam.presentation.other.user.profile.view.OtherProfileActivity;
import com.evlefen.beam.presentation.profile.model.Asset;
import com.evlefen.beam.presentation.profile.model.FollowersUser;
import com.evlefen.beam.presentation.profile.model.FollowingUser;
import com.evlefen.beam.presentation.profile.model.UserProfileModel;
import com.evlefen.beam.presentation.profile.presentation.ProfileContract;
import com.evlefen.beam.presentation.profile.presentation.view.description.view.UserDescriptionActivity;
import com.evlefen.beam.presentation.profile.presentation.view.followers.FollowersAdapter;
import com.evlefen.beam.presentation.profile.presentation.view.followers.FollowersViewHolder;
import com.evlefen.beam.presentation.profile.presentation.view.following.FollowingAdapter;
import com.evlefen.beam.presentation.profile.presentation.view.list.beams.view.ListBeamsFragment;
import com.evlefen.beam.presentation.set.user.picture.view.SetProfilePictureActivity;
import com.evlefen.beam.presentation.settings.view.SettingsActivity;
import com.evlefen.beam.util.PaginationListener;
import com.evlefen.beam.util.view.NonSwipableViewPager;
import com.evlefen.beam.util.Const;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.squareup.otto.Subscribe;

import java.util.List;

import javax.inject.Inject;

public class ProfileFragment extends AbsFragment implements ProfileContract.View {

    /**
     * Key under which newInstance(User) stores the given user as a Serializable argument.
     */
    public static String USER_PROFILE_KEY = "user_profile_key";
    /**
     * Number of ListBeamsFragment pages setupViewPager adds, one for each tab index from 0 to 4
     * below.
     */
    public static final int FRAGMENT_COUNT = 5;

    /**
     * Tab indices serve as the type passed to ListBeamsFragment.newInstance and to
     * presenter.getCountByTab, and setTabViews switches on them to pick each tab's label and icon.
     */
    public static final int TAB_BEAM = 0;
    public static final int TAB_SLIDESHOW = 1;
    public static final int TAB_GIF = 2;
    public static final int TAB_DONATE = 3;
    public static final int TAB_MY_BEAM = 4;

    @Inject
    ProfileContract.Presenter presenter;

    @BindView(R.id.root)
    View root;

    @BindView(R.id.tv_user_name)
    TextView tvUserName;

    @BindView(R.id.tvDescription)
    TextView tvDescription;

    @BindView(R.id.img_user_ava)
    ImageView ivUserAvatar;

    @BindView(R.id.img_buy)
    ImageView buyImageView;

    @BindView(R.id.tab_layout)
    TabLayout tabLayout;

    @BindView(R.id.view_pager)
    NonSwipableViewPager viewPager;

    ViewPagerAdapter viewPagerAdapter;

    @BindView(R.id.tv_followers)
    TextView tvFollowers;

    @BindView(R.id.tv_following)
    TextView tvFollowing;

    @BindView(R.id.rec_view_followers)
    RecyclerView recViewFollowers;

    @BindView(R.id.rec_view_following)
    RecyclerView recViewFollowing;

    @BindView(R.id.img_beam_stream)
    ImageView ivBeamStream;

    /**
     * At most one of the two list adapters is non-null at a time: each init method nulls the
     * other, so pages that arrive for the hidden list are dropped by the render methods.
     */
    @Nullable
    private FollowersAdapter followersAdapter;

    @Nullable
    private FollowingAdapter followingAdapter;

    /**
     * Set by a DonateAction event and consumed once in onResume, which reloads the donate tab
     * count then.
     */
    private boolean needToUpdateDonateTab = false;
    /**
     * True when hosted by MyProfileActivity. The buy button then shows an arrow and acts as back,
     * and GATT broadcasts leave its icon alone.
     */
    private boolean setupLikeActivity = false;
    public static String SETUP_LIKE_ACTIVITY_KEY = "setup_like_activity";

    /**
     * An empty bundle still makes getArguments non-null, so getArgs runs and setupLikeActivity
     * falls back to false.
     */
    public static ProfileFragment newInstance(){
        ProfileFragment profileFragment = new ProfileFragment();
        Bundle bundle = new Bundle();
        profileFragment.setArguments(bundle);
        return profileFragment;
    }

    public static ProfileFragment newInstance(boolean setupLikeActivity){
        ProfileFragment profileFragment = new ProfileFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean(SETUP_LIKE_ACTIVITY_KEY, setupLikeActivity);
        profileFragment.setArguments(bundle);
        return profileFragment;
    }

    public static ProfileFragment newInstance(User otherUser){
        ProfileFragment profileFragment = new ProfileFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(USER_PROFILE_KEY, otherUser);
        profileFragment.setArguments(bundle);
        return profileFragment;
    }

    @Override
    protected int onRequestLayout() {
        return R.layout.fragment_profile;
    }

    @Override
    protected void onInitializeInjection() {
        BeamApplication appClass = ((BeamApplication) getActivity().getApplication());
        DaggerViewComponent.builder()
                .applicationComponent(appClass.getComponent())
                .viewModule(new ViewModule(this))
                .build().inject(this);
    }

    @Override
    protected void onViewReady() {
        // getArgs must run before checkBuyButton and the receiver, because both read
        // setupLikeActivity.
        getArgs();
        checkBuyButton();
        initConnectionReceiver();
        AppBus.getBus().register(this);
        setupViewPager();
        if (!UserData.allowBeamStream()) {
            ivBeamStream.setVisibility(View.GONE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // When the flag is set the donate count is requested here and again by upDateTabsCount,
        // which asks for every tab.
        if (needToUpdateDonateTab) {
            needToUpdateDonateTab = false;
            presenter.getCountByTab(TAB_DONATE);
        }
        upDateTabsCount();
    }

    private void getArgs() {
        if (getArguments() != null) {
            setupLikeActivity = getArguments().getBoolean(SETUP_LIKE_ACTIVITY_KEY, false);
        }
    }

    /**
     * In standalone mode the button shows an arrow (see checkBuyButton) and works as back;
     * otherwise the presenter handles the purchase.
     */
    @OnClick(R.id.img_buy)
    void buyClick(){
        if (setupLikeActivity) {
            getActivity().onBackPressed();
        } else {
            if (presenter != null) {
                presenter.buyClick();
            }
        }
    }

    /**
     * The stream screen opens only once the presenter holds a loaded profile.
     */
    @OnClick(R.id.img_beam_stream)
    void beamStreamClick(){
        if (presenter != null) {
            if (presenter.getUserProfile() != null) {
                BeamStreamActivity.launch(getContext());
            }
        }
    }

    @OnClick(R.id.img_settings)
    void clickSetting() {
        SettingsActivity.launch(getContext());
    }

    @OnClick(R.id.tv_followers)
    void onFollowersClick() {
        setVisibleFollowers();
        if (presenter != null) {
            // Besides switching lists, the followers tap asks the presenter to re-render the
            // follower count header.
            presenter.renderFollowersCount();
        }
    }

    @OnClick(R.id.tv_following)
    void onFollowingClick() {
        setVisibleFollowing();
    }

    @OnClick(R.id.img_user_ava)
    void setUserAva(){
        SetProfilePictureActivity.launch(getContext());
    }

    /**
     * Hides the pager and the other list, makes the active label white and disabled so repeated
     * taps do not rebuild it, then builds a fresh adapter starting at page 1.
     */
    private void setVisibleFollowers() {
        viewPager.setVisibility(View.GONE);
        recViewFollowing.setVisibility(View.GONE);
        recViewFollowers.setVisibility(View.VISIBLE);
        tvFollowers.setTextColor(getActivity().getResources().getColor(R.color.white));
        tvFollowing.setTextColor(getActivity().getResources().getColor(R.color.grey));
        tvFollowing.setEnabled(true);
        tvFollowers.setEnabled(false);
        initFollowersAdapter();
    }

    private void setVisibleFollowing() {
        viewPager.setVisibility(View.GONE);
        recViewFollowers.setVisibility(View.GONE);
        recViewFollowing.setVisibility(View.VISIBLE);
        tvFollowing.setTextColor(getActivity().getResources().getColor(R.color.white));
        tvFollowers.setTextColor(getActivity().getResources().getColor(R.color.grey));
        tvFollowing.setEnabled(false);
        tvFollowers.setEnabled(true);
        initFollowingAdapter();
    }

    /**
     * Does nothing while the pager is already shown. Otherwise both lists are hidden and both
     * labels return to grey and enabled.
     */
    private void setVisibleTabLayout() {
        if (viewPager.getVisibility() == View.GONE) {
            recViewFollowing.setVisibility(View.GONE);
            recViewFollowers.setVisibility(View.GONE);
            tvFollowing.setTextColor(getActivity().getResources().getColor(R.color.grey));
            tvFollowers.setTextColor(getActivity().getResources().getColor(R.color.grey));
            tvFollowing.setEnabled(true);
            tvFollowers.setEnabled(true);
            viewPager.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shared by both lists: tapping a user opens that user's profile by id.
     */
    @NonNull
    private FollowersViewHolder.FollowClickListener followClickListener = userId -> OtherProfileActivity.launch(getContext(), userId);

    /**
     * Nulling followingAdapter first makes renderFollowings ignore any following pages still in
     * flight.
     */
    private void initFollowersAdapter() {
        followingAdapter = null;
        followersAdapter = new FollowersAdapter(getContext(), followClickListener);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        recViewFollowers.setLayoutManager(linearLayoutManager);
        recViewFollowers.setAdapter(followersAdapter);
        // Later pages are requested by the scroll listener's onLoadMore with the page number it
        // computes.
        recViewFollowers.addOnScrollListener(new PaginationListener(linearLayoutManager) {
            @Override
            public void onLoadMore(int pageNumber, int totalItemsCount, RecyclerView view) {
                if (presenter != null) {
                    presenter.getFollowers(pageNumber);
                }
            }
        });
        // The first page is fetched right away; the presenter replies through renderFollowers.
        presenter.getFollowers(1);
    }

    private void initFollowingAdapter() {
        followersAdapter = null;
        followingAdapter = new FollowingAdapter(getContext(), followClickListener);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        recViewFollowing.setLayoutManager(linearLayoutManager);
        recViewFollowing.setAdapter(followingAdapter);
        recViewFollowing.addOnScrollListener(new PaginationListener(linearLayoutManager) {
            @Override
            public void onLoadMore(int pageNumber, int totalItemsCount, RecyclerView view) {
                if (presenter != null) {
                    presenter.getFollowing(pageNumber);
                }
            }
        });
        presenter.getFollowing(1);
    }

    /**
     * Undoes the registrations made in onViewReady before the view goes away, then lets the
     * presenter stop its work.
     */
    @Override
    public void onDestroyView() {
        AppBus.getBus().unregister(this);
        getActivity().unregisterReceiver(connectionReceiver);
        if (presenter != null) {
            presenter.onStop();
        }
        super.onDestroyView();
    }

    /**
     * Arrow in standalone mode and purple buy icon otherwise. The connection receiver may swap the
     * latter later.
     */
    private void checkBuyButton() {
        if (setupLikeActivity) {
            buyImageView.setImageResource(R.drawable.ic_arrow);
        } else {
            buyImageView.setImageResource(R.drawable.ic_buy_purple);
        }
    }

    @Override
    public void showSignOut() {
        // Pops this fragment's back stack before opening the login screen.
        getFragmentManager().popBackStack();
        Navigation.navigateToLoginScreen(getContext());
    }

    @Override
    public void buyBeam() {
        openUrlInBrowser(getResources().getString(R.string.beam_site));
    }

    /**
     * Called by the presenter with a loaded profile. Requesting the last beam leads to onBeamLoad.
     * The description is then cut to three lines with a tappable "...more" that opens the full
     * description screen.
     */
    @Override
    public void setUserInfo(@NonNull UserProfileModel userProfile) {
        loadImage(getUrl(userProfile.getAsset()), ivUserAvatar, R.drawable.user_placeholder, true);
        presenter.getBeam(userProfile.getLastBeamId());
        // The header is the count, a space, then the followers string; String.valueOf just returns
        // that concatenated string.
        tvFollowers.setText(String.valueOf(userProfile.getFollowersCount() + " " + getString(R.string.followers)));
        tvFollowing.setText(String.valueOf(userProfile.getFollowingsCount() + " " + getString(R.string.following)));
        tvUserName.setText(userProfile.getUserName());
        tvDescription.setText(userProfile.getDescription());
        makeTextViewResizable(tvDescription, 3, "...more", new ClickableSpan() {
            @Override
            public void onClick(View view) {
                UserDescriptionActivity.launch(getContext(), userProfile);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
            }
        });

        // The streamer id drives the stream icon tint.
        checkIfStreamNow(userProfile.getStreamerId());
    }

    /**
     * A positive id tints the stream icon purple; zero or a negative id removes the tint.
     */
    private void checkIfStreamNow(int streamId) {
        if (streamId > 0) {
            ivBeamStream.setColorFilter(ContextCompat.getColor(getContext(), R.color.purple));
        } else {
            ivBeamStream.clearColorFilter();
        }
    }

    @Subscribe
    public void beamingFinished(@NonNull BeamingEvent beamingEvent) {
        presenter.refreshUserProfile();
    }

    @Subscribe
    public void streamEvent(@NonNull StreamEvent streamEvent) {
        checkIfStreamNow(streamEvent.getStreamerId());
    }

    /**
     * Reads the avatar from UserData, where setUserData stored the profile, rather than from the
     * presenter.
     */
    @Subscribe
    public void updateUserImage(@NonNull UpdateUserImage event) {
        loadImage(getUrl(UserData.getUser(getContext()).getAsset()), ivUserAvatar, R.drawable.user_placeholder, true);
    }

    @Subscribe
    public void profileChanged(@NonNull ProfileEvent event) {
        presenter.refreshUserProfile();
    }

    /**
     * The count goes into the custom view that setTabViews installed on the my-beam tab; it must
     * exist before this event arrives.
     */
    @Subscribe
    public void contentFromDeviceReceived(@NonNull DeviceContentEvent event) {
        Log.d(this.getClass().getSimpleName(), "contentFromDeviceReceived");
        TextView deviceCountView = (TextView) tabLayout
                .getTabAt(TAB_MY_BEAM)
                .getCustomView()
                .findViewById(R.id.tv_beam_count);
        deviceCountView.setText(String.valueOf(event.getContentCount()));
    }

    /**
     * After a deletion, every tab's count is reloaded.
     */
    @Subscribe
    public void updateTabsAfterBeamDeleting(@NonNull RemoveBeamEvent event) {
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            presenter.getCountByTab(i);
        }
    }

    @Subscribe
    public void updateTabsCount(@NonNull UpdateTabCount updateTabCount) {
        // Reloads all tab counts and the follower header.
        upDateTabsCount();
        presenter.renderFollowersCount();
    }

    /**
     * Saving a beam refreshes the profile and reloads every tab count.
     */
    @Subscribe
    public void beamCountShouldUpdate(@NonNull BeamSaveEvent updateBeamCount) {
        presenter.refreshUserProfile();
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            presenter.getCountByTab(i);
        }
    }

    @Subscribe
    public void needToUpdateDonateTab(@NonNull DonateAction donateAction) {
        // Only marks the flag; the donate count reload waits for the next onResume.
        needToUpdateDonateTab = true;
    }

    @Subscribe
    public void updateDeviceBeamTabAfterUnpairing(@NonNull DeviceUnpairedEvent deviceUnpairedEvent) {
        // Index 4 is TAB_MY_BEAM: its count is zeroed, then the pager is rebuilt from a new
        // adapter.
        setBeamCount(0, 4);
        viewPagerAdapter.clear();
        setupViewPager();
    }

    /**
     * A device connection rebuilds the pager the same way but leaves the device tab count as it
     * is.
     */
    @Subscribe
    public void updateDeviceBeamTabAfterUnpairing(@NonNull ConnectToBeamDevice deviceUnpairedEvent) {
        viewPagerAdapter.clear();
        setupViewPager();
    }

    @Subscribe
    public void followCountChanged(@NonNull FollowUserEvent followUserEvent) {
        if (presenter != null) {
            presenter.refreshUserProfile();
            // After a follow change the count is refreshed and, if shown, the following list is
            // rebuilt from page 1.
            if (recViewFollowing.getVisibility() == View.VISIBLE) {
                initFollowingAdapter();
            }
        }
    }

    @Subscribe
    public void followersCountChanged(@NonNull FollowersUserEvent followUserEvent) {
        if (presenter != null) {
            presenter.refreshUserProfile();
            // If shown, the follower list is rebuilt from page 1 so it reflects the changed count.
            if (recViewFollowers.getVisibility() == View.VISIBLE) {
                initFollowersAdapter();
            }
        }
    }

    /**
     * tabPosition must be a tab index from 0 to 4 whose custom view was installed by setTabViews;
     * the count goes into its tv_beam_count text.
     */
    @Override
    public void setBeamCount(int count, int tabPosition) {
        View customView = tabLayout.getTabAt(tabPosition).getCustomView();
        TextView tabCountView = customView.findViewById(R.id.tv_beam_count);
        tabCountView.setText(String.valueOf(count));
    }

    @Override
    public void renderFollowersCount(int count) {
        tvFollowers.setText(String.valueOf(count + " " + getString(R.string.followers)));
    }

    /**
     * GIF beams go through the GIF options; still images use the plain loader without circle crop.
     */
    @Override
    public void onBeamLoad(@NonNull Beam beamData) {
        if (beamData.isGif()) {
            loadGif(getUrl(beamData.getAsset()), ivBeam, R.drawable.beam_image);
        } else {
            loadImage(getUrl(beamData.getAsset()), ivBeam, R.drawable.beam_image, false);
        }
    }

    @BindView(R.id.img_beam)
    ImageView ivBeam;

    @Override
    public void setUserData(@NonNull UserProfileModel user) {
        // Persists the profile in UserData, where updateUserImage later reads the avatar.
        UserData.setUser(getContext(), user);
    }

    @Override
    public void renderFollowers(@NonNull List<FollowersUser> followersUserList) {
        if(followersAdapter != null) {
            followersAdapter.addUsers(followersUserList);
        }
    }

    @Override
    public void renderFollowings(@NonNull List<FollowingUser> followingUserList) {
        if(followingAdapter != null) {
            followingAdapter.addUsers(followingUserList);
        }
    }

    /**
     * Each call creates a new adapter on the activity's fragment manager with five profile-mode
     * pages. setupWithViewPager rebuilds the tabs from the adapter, so setTabViews must run after
     * it or the custom views would be lost.
     */
    private void setupViewPager() {
        viewPagerAdapter = new ViewPagerAdapter(getActivity().getSupportFragmentManager());
        for (int i = 0; i < FRAGMENT_COUNT; i++) {
            viewPagerAdapter.addFragment(ListBeamsFragment.newInstance(i, ListBeamsFragment.LAUNCH_MODE_PROFILE, -1));
        }

        viewPager.setAdapter(viewPagerAdapter);
        tabLayout.setupWithViewPager(viewPager);

        setTabViews();
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Selecting or reselecting any tab brings the pager back if a user list was
                // showing.
                setVisibleTabLayout();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                setVisibleTabLayout();
            }
        });
    }

    /**
     * For each tab it inflates the item_tab_beam view, sets the label and icon for that index,
     * installs it as the custom view, and requests the tab's count, which comes back through
     * setBeamCount.
     */
    private void setTabViews() {
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            View tab = LayoutInflater.from(getContext()).inflate(R.layout.item_tab_beam, null);
            TextView tabName = tab.findViewById(R.id.tv_tab_beam_name);
            ImageView tabIcon = tab.findViewById(R.id.tab_icon);

            switch (i) {
                case TAB_BEAM :
                    tabName.setText(R.string.tab_beam);
                    tabIcon.setImageResource(R.drawable.ic_beam);
                    break;
                case TAB_SLIDESHOW :
                    tabName.setText(R.string.tab_slideshow);
                    tabIcon.setImageResource(R.drawable.ic_slideshow);
                    break;
                case TAB_GIF :
                    tabName.setText(R.string.tab_gif);
                    tabIcon.setImageResource(R.drawable.ic_gif);
                    break;
                case TAB_DONATE :
                    tabName.setText(R.string.tab_donate);
                    tabIcon.setImageResource(R.drawable.ic_donate);
                    break;
                case TAB_MY_BEAM :
                    tabName.setText(R.string.tab_my_beam);
                    tabIcon.setImageResource(R.drawable.ic_my_beams);
                    break;
                default :
                    break;
            }

            TabLayout.Tab myTab = tabLayout.getTabAt(i);
            myTab.setCustomView(tab);
            presenter.getCountByTab(i);
        }
    }

    private void openUrlInBrowser(@NonNull String url) {
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    /**
     * The same drawable serves as both loading placeholder and error image. Circle crop is used
     * for the avatar, and DiskCacheStrategy.ALL caches both the source and the transformed result.
     */
    private void loadImage(@NonNull String url, @NonNull ImageView imageView, @NonNull int placeHolder, boolean circleCrop) {
        if (circleCrop) {
            Glide.with(getContext())
                    .load(new CustomGlideUrl(url))
                    .apply(new RequestOptions()
                            .circleCrop()
                            .error(placeHolder)
                            .placeholder(placeHolder)
                            .diskCacheStrategy(DiskCacheStrategy.ALL))
                    .into(imageView);
        } else {
            Glide.with(getContext())
                    .load(new CustomGlideUrl(url))
                    .apply(new RequestOptions()
                            .error(placeHolder)
                            .placeholder(placeHolder)
                            .diskCacheStrategy(DiskCacheStrategy.ALL))
                    .into(imageView);
        }

    }

    private void loadGif(@NonNull String url, @NonNull ImageView imageView, @NonNull int placeHolder) {
        Glide.with(getContext())
                .load(new CustomGlideUrl(url))
                .apply(GlideOptionsUtils.gifDetailsOptions())
                .into(imageView);
    }

    /**
     * Joins the link and the signature with "?", for example link L and signature S give "L?S". A
     * null asset gives "", a null link gives "?S", and a null signature gives just "L".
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
     * On the first call the full text is kept in the view's tag. The listener runs once after the
     * next layout and removes itself right away.
     */
    private void makeTextViewResizable(final TextView tv, final int maxLine, final String expandText, @NonNull ClickableSpan clickableSpan) {

        if (tv.getTag() == null) {
            tv.setTag(tv.getText());
        }

        ViewTreeObserver vto = tv.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @SuppressWarnings("deprecation")
            @Override
            public void onGlobalLayout() {

                ViewTreeObserver obs = tv.getViewTreeObserver();
                obs.removeGlobalOnLayoutListener(this);
                if (maxLine <= 0) {
                    int lineEndIndex = tv.getLayout().getLineEnd(0);
                    String text = tv.getText().subSequence(0, lineEndIndex - expandText.length() + 1) + " " + expandText;
                    tv.setText(text);
                } else if (tv.getLineCount() >= maxLine) {
                    int lineEndIndex = tv.getLayout().getLineEnd(maxLine - 1);
                    String text = tv.getText().subSequence(0, Math.max(0, lineEndIndex - expandText.length() + 1)) + " " + expandText;
                    Spannable answer = SpannableString.valueOf(text);
                    answer.setSpan(clickableSpan, answer.length() - expandText.length(), answer.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    answer.setSpan(new ForegroundColorSpan(Color.WHITE), answer.length() - expandText.length(), answer.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    tv.setText(answer);
                    // LinkMovementMethod lets the ClickableSpan receive taps, and the transparent
                    // highlight hides the press color.
                    tv.setMovementMethod(LinkMovementMethod.getInstance());
                    tv.setHighlightColor(Color.TRANSPARENT);
                }
            }
        });

    }

    @NonNull
    private BroadcastReceiver connectionReceiver;

    /**
     * In normal mode, "services discovered" switches the buy icon to the empty button and
     * "disconnected" restores the purple icon. The connected action is in the filter but matches
     * neither branch. Registration requires senders to hold Const.BROADCAST_PERMISSION.
     */
    private void initConnectionReceiver(){

        connectionReceiver = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                if (!setupLikeActivity) {
                    String action = intent.getAction();

                    if (action.equalsIgnoreCase("android-er.ACTION_GATT_SERVICES_DISCOVERED")){
                        buyImageView.setImageResource(R.drawable.ic_buy_button_empty);
                    } else if (action.equalsIgnoreCase("android-er.ACTION_GATT_DISCONNECTED")) {
                        buyImageView.setImageResource(R.drawable.ic_buy_purple);
                    }
                }
            }
        };

        IntentFilter f = new IntentFilter();
        f.addAction("android-er.ACTION_GATT_CONNECTED");
        f.addAction("android-er.ACTION_GATT_DISCONNECTED");
        f.addAction("android-er.ACTION_GATT_SERVICES_DISCOVERED");

        if(!getActivity().isFinishing()) {
            getActivity().registerReceiver(connectionReceiver, f, Const.BROADCAST_PERMISSION, null);
        }
    }

    /**
     * Requests the count for every tab; each reply arrives through setBeamCount.
     */
    private void upDateTabsCount() {
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            presenter.getCountByTab(i);
        }
    }

}
