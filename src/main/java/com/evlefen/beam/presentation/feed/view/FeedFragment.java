/*
 * Shows the paged news feed, the campaign logo, a notification badge and a buy icon, and turns
 * user actions into presenter calls. The injected presenter does the loading and calls back
 * through the view methods here: renderFeeds fills the adapter, renderItemsCount decides whether
 * another page exists, and Paginate asks for more through onLoadMore while isLoading and
 * hasLoadedAllItems are both false. The page, loading and isLastPage fields are the shared paging
 * state, and resetPagination clears them before each full reload. Bus events and a broadcast
 * receiver registered in onViewReady trigger reloads, like and comment updates or icon changes,
 * and onDestroyView removes both.
 */
package com.evlefen.beam.presentation.feed.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.evlefen.beam.AbsFragment;
import com.evlefen.beam.BeamApplication;
import com.evlefen.beam.R;
import com.evlefen.beam.UserData;
import com.evlefen.beam.api.api.model.Beam;
import com.evlefen.beam.api.api.model.Comment;
import com.evlefen.beam.api.api.model.NewsFeed;
import com.evlefen.beam.api.api.model.User;
import com.evlefen.beam.api.data.source.local.SharedPrefManager;
import com.evlefen.beam.eventBus.AppBus;
import com.evlefen.beam.eventBus.events.BlockEvent;
import com.evlefen.beam.eventBus.events.DonateAction;
import com.evlefen.beam.eventBus.events.LikeEvent;
import com.evlefen.beam.eventBus.events.NewsFeedEvent;
import com.evlefen.beam.eventBus.events.NotificationRecieve;
import com.evlefen.beam.eventBus.events.NotificationUpdate;
import com.evlefen.beam.eventBus.events.ProfileEvent;
import com.evlefen.beam.eventBus.events.RemoveBeamEvent;
import com.evlefen.beam.eventBus.events.UpdateLikeEvent;
import com.evlefen.beam.glide.CustomGlideUrl;
import com.evlefen.beam.navigation.Navigation;
import com.evlefen.beam.presentation.allBeamers.view.AllBeamersActivity;
import com.evlefen.beam.presentation.allComments.view.AllCommentsActivity;
import com.evlefen.beam.presentation.beamDetails.view.BeamDetailsActivity;
import com.evlefen.beam.presentation.di.DaggerViewComponent;
import com.evlefen.beam.presentation.di.ViewModule;
import com.evlefen.beam.presentation.feed.NewsFeedContract;
import com.evlefen.beam.presentation.main.view.MainActivity;
import com.evlefen.beam.presentation.notifications.view.NotificationsActivity;
import com.evlefen.beam.presentation.other.user.profile.view.OtherProfileActivity;
import com.evlefen.beam.presentation.profile.presentation.view.MyProfileActivity;
import com.evlefen.beam.util.MaterialBadgeTextView;
import com.evlefen.beam.util.view.LinearLayoutManagerWithSmoothScroller;
import com.evlefen.beam.util.Const;
import com.bumptech.glide.Glide;
import com.paginate.Paginate;
import com.squareup.otto.Subscribe;

import java.util.List;

import javax.inject.Inject;

public class FeedFragment extends AbsFragment implements NewsFeedContract.View, Paginate.Callbacks {

    /**
     * Null-checked at most uses, so a missing presenter makes those handlers do nothing.
     */
    @Inject
    @Nullable
    NewsFeedContract.Presenter presenter;

    @BindView(R.id.fragment_root)
    View root;

    @BindView(R.id.message)
    TextView emptyMessageTextView;

    @BindView(R.id.recycler_view_feed)
    RecyclerView feedRecyclerView;

    @BindView(R.id.swp_layout)
    SwipeRefreshLayout refreshLayout;

    @BindView(R.id.img_buy)
    ImageView buyImageView;

    @BindView(R.id.img_campain_logo)
    ImageView campainLogoImageView;

    @BindView(R.id.tv_badge)
    MaterialBadgeTextView tvNotifCount;

    @Nullable
    private NewsFeedAdapter feedAdapter;
    private Paginate paginate;
    /**
     * True while a feed request is in flight. Paginate reads it through isLoading, so while it
     * stays true no further onLoadMore call is made; renderItemsCount clears it.
     */
    private boolean loading = false;
    /**
     * Next page to request. It starts at 1, is set back to 1 by resetPagination and is advanced
     * only in renderItemsCount.
     */
    private int page = 1;
    /**
     * Set when renderItemsCount finds the adapter already holding the reported total;
     * hasLoadedAllItems then stops Paginate from asking for more.
     */
    private boolean isLastPage = false;
    /**
     * Chooses which feed getFeeds requests. It is loaded from SharedPrefManager in newsFeedOption
     * and changed in selectOption.
     */
    boolean isAllFeeds = true;
    private boolean isCampain = false;
    /**
     * Preselected row of the options dialog: 0 while isAllFeeds is true, 1 otherwise.
     */
    private int checkedIndex = 0;

    @NonNull
    private BroadcastReceiver connectionReceiver;
    private SharedPrefManager manager;
    /**
     * Set by a DonateAction event and consumed in onResume, so the reload waits until the fragment
     * resumes.
     */
    boolean needToUpdateDonateTab = false;

    @Override
    protected int onRequestLayout() {
        return R.layout.fragment_feed;
    }

    @Override
    protected void onInitializeInjection() {
        BeamApplication application = BeamApplication.get(getContext());

        DaggerViewComponent.builder()
                .applicationComponent(application.getComponent())
                .viewModule(new ViewModule(this))
                .build()
                .inject(this);

    }

    @Override
    protected void onViewReady() {
        initConnectionReceiver();
        AppBus.getBus().register(this);
        initRefreshLayout();
        // loading is set before initAdapter builds Paginate so the first request is the only one
        // in flight. The adapter must exist before getFeeds so renderFeeds can fill it.
        loading = true;
        initAdapter();

        // Must run before getFeeds so the saved feed choice is used for the first request, which
        // asks for page 1.
        newsFeedOption();

        if (presenter != null) {
            presenter.getCompanyLogo();
            presenter.getFeeds(isAllFeeds, page, true);
            presenter.getNotificationCount(true);
        }

    }

    /**
     * Driven only by the latest batch passed to renderFeeds: an empty batch shows the message, a
     * non-empty one hides it.
     */
    private void renderNewsFeedMessage(boolean isVisible) {
        emptyMessageTextView.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    private void newsFeedOption() {
        // Kept in a field because selectOption writes the user's choice back through it.
        manager = new SharedPrefManager(getContext());
        isAllFeeds = manager.getNewsFeed();
        checkedIndex = !isAllFeeds ? 1 : 0;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is cleared before reloading so one DonateAction gives one reload, which
        // restarts at page 1.
        if (needToUpdateDonateTab) {
            needToUpdateDonateTab = false;
            if (presenter != null) {
                resetPagination();
                loading = true;
                presenter.getFeeds(isAllFeeds, page, true);
            }
        }
    }

    @Subscribe
    public void needToUpdateDonateTab(@NonNull DonateAction action) {
        needToUpdateDonateTab = true;
    }

    @Subscribe
    public void postLikedEvent(LikeEvent event) {
        // Updates the like state of the matching feed in place instead of reloading the list.
        if (feedAdapter != null) {
            feedAdapter.setIsLike(event.getFeedId(), event.isLiked());
        }
    }

    @Subscribe
    public void recieveNotifications(NotificationRecieve recieve) {
        // Both notification events refresh the badge, passing false where onViewReady passes true.
        if (presenter != null) {
            presenter.getNotificationCount(false);
        }
    }

    @Subscribe
    public void recieveNotifications(NotificationUpdate update) {
        if (presenter != null) {
            presenter.getNotificationCount(false);
        }
    }

    @Subscribe
    public void commentedEvent(@NonNull Comment comment) {
        // A posted Comment is added to the adapter without a reload.
        if (feedAdapter != null) {
            feedAdapter.addComment(comment);
        }
    }

    @Subscribe
    public void beamBlocked(BlockEvent event) {
        // Block, remove, feed-change and profile events each reload from page 1 through
        // refreshFeed.
        refreshFeed();
    }

    @Subscribe
    public void beamRemoved(RemoveBeamEvent event) {
        refreshFeed();
    }

    @Subscribe
    public void feedChanged(NewsFeedEvent event) {
        refreshFeed();
    }

    @Subscribe
    public void profileChanged(@NonNull ProfileEvent event) {
        refreshFeed();
    }

    @Override
    public void onDestroyView() {
        // The bus is unregistered first so no event handler runs against views that are being
        // released.
        AppBus.getBus().unregister(this);
        getActivity().unregisterReceiver(connectionReceiver);
        if (presenter != null) {
            presenter.onStop();
        }
        super.onDestroyView();
    }

    @OnClick(R.id.img_buy)
    void buyClick() {
        if (presenter != null) {
            presenter.buyClick();
        }
    }

    @OnClick(R.id.img_notifications)
    void notificationsClick() {
        if (presenter != null) {
            presenter.notificationClick();
        }
    }

    @OnClick(R.id.img_logo)
    void logoClick() {
        if (presenter != null) {
            // Tapping the logo acts as a manual refresh: spinner on, paging reset, then page 1 and
            // the logo are requested again.
            refreshLayout.setRefreshing(true);
            resetPagination();
            loading = true;
            presenter.getFeeds(isAllFeeds, page, true);
            presenter.getCompanyLogo();
        }
    }

    @OnClick(R.id.img_options)
    void optionsClick() {
        selectOption();
    }

    private void initRefreshLayout() {
        presenter.getCompanyLogo();
        // The spinner starts on for the first load and is turned off through hideRefreshing.
        refreshLayout.setRefreshing(true);
        refreshLayout.setOnRefreshListener(() -> {
            if (presenter != null) {
                // Paging is reset before page 1 is requested so the new first page replaces the
                // list instead of extending it.
                resetPagination();
                loading = true;
                presenter.getCompanyLogo();
                presenter.getFeeds(isAllFeeds, page, true);
            }
        });
    }

    private void initAdapter() {
        // An earlier Paginate is unbound so only one instance watches the list.
        if (paginate != null) {
            paginate.unbind();
        }

        feedAdapter = new NewsFeedAdapter(getActivity(), new NewsFeedAdapter.BeamCallback() {
            @Override
            public void onItemClick(@NonNull NewsFeed feed) {
                if (presenter != null) {
                    presenter.beamItemClick(feed);
                }
            }

            @Override
            public void onLikeChanged(boolean isLiked, int postId, boolean removeLike, int position) {
                if (presenter != null) {

                    // The UpdateLikeEvent goes out before the presenter call. removeLike false
                    // routes to presenter.removeLike and true to presenter.like, and position is
                    // passed along with the post id.
                    AppBus.getBus().post(new UpdateLikeEvent(postId, isLiked, removeLike));

                    if (!removeLike) {
                        presenter.removeLike(isLiked, postId, position);
                    } else {
                        presenter.like(isLiked, postId, position);
                    }
                }
            }

            @Override
            public void paidClick(@NonNull NewsFeed feed) {
                // isBeam is checked first, so the get(0) inside hasDonation runs only on a post
                // with exactly one beam; posts with zero or several beams do nothing here.
                if (isBeam(feed) && hasDonation(feed)) {
                    if (presenter != null) {
                        presenter.getDonateUrl(feed.getPost().getBeams().get(0));
                    }
                }
            }

            @Override
            public void onLinkClick(@NonNull String link) {
                if (presenter != null) {
                    presenter.openLinkInBrowser(link);
                }
            }

            @Override
            public void showAllComments(boolean isBeam, int beamId, int postId) {
                if (presenter != null) {
                    presenter.showAllComments(isBeam, beamId, postId);
                }

            }

            @Override
            public void onCommentsClick(boolean isBeam, int beamId, int postId) {
                if (presenter != null) {
                    presenter.showAllComments(isBeam, beamId, postId);
                }
            }

            @Override
            public void onBemersClick(boolean isBeam, int beamId, int postId, int beamerCount) {
                if (presenter != null) {
                    // beamerCount is passed in the third slot of showAllBeamers; postId is not
                    // forwarded.
                    presenter.showAllBeamers(isBeam, beamId, beamerCount);
                }
            }

            @Override
            public void userAvaClick(@NonNull User user) {
                if (presenter != null) {
                    presenter.showUserProfile(user);
                }
            }

            @Override
            public void onHashTagClicked(@NonNull String tag) {
                if (presenter != null) {
                    presenter.onHashTagClicked(tag);
                }
            }

            // Beam changes need no action on this screen.
            @Override
            public void onBeamChanged(@NonNull Beam beam) {
            }
        });

        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManagerWithSmoothScroller(getContext());
        feedRecyclerView.setLayoutManager(mLayoutManager);
        feedRecyclerView.setAdapter(feedAdapter);
        feedRecyclerView.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));

        // With threshold 1 Paginate calls onLoadMore once the list is scrolled to within one item
        // of its end, and a loading row is added while more data is expected.
        paginate = Paginate.with(feedRecyclerView, this)
                .setLoadingTriggerThreshold(1)
                .addLoadingListItem(true)
                .build();
        // The loading row starts hidden until renderItemsCount reports that more pages exist.
        paginate.setHasMoreDataToLoad(false);
    }

    @Override
    public void renderFeeds(boolean isFirstPage, @NonNull List<NewsFeed> feeds) {
        if (paginate != null) {
            // The loading row is hidden for every batch; renderItemsCount turns it back on if more
            // pages remain.
            paginate.setHasMoreDataToLoad(false);
        }

        if (feedAdapter != null) {
            if (isFirstPage) {
                // A first page clears the old rows first and scrolls back to the top afterwards;
                // later pages skip both the clear and the scroll.
                feedAdapter.clearList();
            }
            feedAdapter.setFeedList(isFirstPage, feeds);
            if (isFirstPage) {
                feedRecyclerView.smoothScrollToPosition(0);
            }
        }

        renderNewsFeedMessage(feeds.isEmpty());
    }

    @Override
    public void updateCompanyLogo(String url) {
        // A null or empty URL leaves the logo view unchanged, and nothing in this class hides the
        // logo once it is shown.
        if (!TextUtils.isEmpty(url)) {
            isCampain = true;
            campainLogoImageView.setVisibility(isCampain ? View.VISIBLE : View.GONE);
            Glide.with(getContext()).load(new CustomGlideUrl(url)).into(campainLogoImageView);
        }
    }

    @Override
    public void renderItemsCount(int itemsCount) {
        if (feedAdapter != null) {
            // Compares the rows held with the total reported. With 20 rows and a total of 45, page
            // becomes 2 and loading turns false so Paginate may fetch. With 45 rows and a total of
            // 45, isLastPage is set and the loading row stays hidden.
            if (feedAdapter.getItemCount() < itemsCount) {
                page++;
                loading = false;
                if (paginate != null) {
                    paginate.setHasMoreDataToLoad(true);
                }
            } else {
                isLastPage = true;
                if (paginate != null) {
                    paginate.setHasMoreDataToLoad(false);
                }

            }
        }
    }

    @Override
    public void renderError(@NonNull String error) {
        hideRefreshing();
        showSnackBar(root, error);
    }

    @Override
    public void renderNoConnection() {
        hideRefreshing();
        showSnackBar(root, R.string.no_internet);
    }

    @Override
    public void hideRefreshing() {
        // The null check covers calls that arrive after unbind has cleared the view fields.
        if (refreshLayout != null && refreshLayout.isRefreshing()) {
            refreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void showLinkInBrowser(@NonNull String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        startActivity(intent);
    }

    @Override
    public void beamItemClick(@NonNull NewsFeed feed) {
        BeamDetailsActivity.launch(getContext(), feed);
    }


    @Override
    public void showAllComments(boolean isBeam, int beamId, int postId) {
        AllCommentsActivity.launch(getContext(), isBeam, beamId, postId);
    }

    @Override
    public void showAllBeamers(boolean isBeam, int beamId, int postId) {
        AllBeamersActivity.launch(getContext(), isBeam, beamId, postId);
    }

    @Override
    public void buyBeam() {
        openUrlInBrowser(getResources().getString(R.string.beam_site));
    }

    @Override
    public void showNotifications() {
        NotificationsActivity.launch(getContext());
    }

    @Override
    public void renderLiked(boolean isBeam, int itemPosition) {
        if (feedAdapter != null) {
            feedAdapter.liked(isBeam, itemPosition);
        }
    }

    @Override
    public void renderRemoveLike(boolean isBeam, int itemPosition) {
        if (feedAdapter != null) {
            feedAdapter.removeLike(isBeam, itemPosition);
        }
    }

    @Override
    public void showUserProfile(@NonNull User user) {
        // A deleted user gets an error snackbar. Otherwise the ids are compared as int values: a
        // match opens the signed-in user's own profile, and any other id opens the other-profile
        // screen.
        if (!user.wasUserDeleted()) {
            if (UserData.getUser(getContext()).getId().intValue() == user.getId().intValue()) {
                MyProfileActivity.launch(getContext());
            } else {
                OtherProfileActivity.launch(getContext(), user.getId());
            }
        } else {
            renderError("User was deleted. So, this profile is not available");
        }
    }

    @Override
    public void onLoadMore() {
        if (presenter != null) {
            // The request is marked in flight before the presenter call so Paginate does not ask
            // again meanwhile; renderItemsCount has already advanced page.
            loading = true;
            presenter.getFeeds(isAllFeeds, page, false);
        }
    }

    @Override
    public boolean isLoading() {
        return loading;
    }

    @Override
    public boolean hasLoadedAllItems() {
        return isLastPage;
    }

    /**
     * loading is left false here, and every caller sets it true right after, before making its
     * request.
     */
    private void resetPagination() {
        if (paginate != null) {
            paginate.setHasMoreDataToLoad(false);
        }

        page = 1;
        loading = false;
        isLastPage = false;
    }


    @Override
    public void openUrlInBrowser(@NonNull String url) {
        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        startActivity(browserIntent);
    }

    private void selectOption() {

        // Row 0 selects all feeds and row 1 the other feed. Each choice is saved through manager
        // so newsFeedOption restores it, and then page 1 of the chosen feed is loaded with the
        // spinner shown.
        String options[] = getResources().getStringArray(R.array.news_feed_options);
        new AlertDialog.Builder(getContext())
                .setSingleChoiceItems(options, checkedIndex, (dialog, which) -> {
                    if (options[which] == options[0]) {
                        isAllFeeds = true;
                        manager.setNewsFeed(isAllFeeds);
                        page = 1;
                        checkedIndex = 0;
                        if (presenter != null) {
                            refreshLayout.setRefreshing(true);
                            resetPagination();
                            loading = true;
                            presenter.getFeeds(true, page, true);
                        }

                    } else if (options[which] == options[1]) {
                        isAllFeeds = false;
                        manager.setNewsFeed(isAllFeeds);
                        page = 1;
                        checkedIndex = 1;
                        if (presenter != null) {
                            refreshLayout.setRefreshing(true);
                            resetPagination();
                            loading = true;
                            presenter.getFeeds(false, page, true);
                        }
                    }
                    // A failed dismiss is only logged; the choice already applied stands.
                    try {
                        dialog.dismiss();
                    } catch (Exception e) {
                        Log.e("FeedFragment", "Can't dismiss alert dialog");
                    }
                })
                .show();
    }

    private void refreshFeed() {
        if (presenter != null) {
            resetPagination();
            loading = true;
            refreshLayout.setRefreshing(true);
            // Page 1 is passed directly, which matches page after resetPagination.
            presenter.getFeeds(isAllFeeds, 1, true);
        }
    }

    // Swaps the buy icon as the beam device's GATT connection changes.
    private void initConnectionReceiver() {
        connectionReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // ACTION_GATT_CONNECTED is in the filter but matches neither branch, so it leaves
                // the icon unchanged.
                if (intent.getAction().equalsIgnoreCase("android-er.ACTION_GATT_SERVICES_DISCOVERED")) {
                    buyImageView.setImageResource(R.drawable.ic_buy_button_empty);
                } else if (intent.getAction().equalsIgnoreCase("android-er.ACTION_GATT_DISCONNECTED")) {
                    buyImageView.setImageResource(R.drawable.ic_buy_purple);
                }
            }
        };

        final IntentFilter i = new IntentFilter();
        i.addAction("android-er.ACTION_GATT_CONNECTED");
        i.addAction("android-er.ACTION_GATT_DISCONNECTED");
        i.addAction("android-er.ACTION_GATT_SERVICES_DISCOVERED");

        // Registration is skipped while the activity is finishing. The permission argument limits
        // delivery to senders holding Const.BROADCAST_PERMISSION.
        if (!(getActivity()).isFinishing()) {
            getActivity().registerReceiver(connectionReceiver, i, Const.BROADCAST_PERMISSION, null);
        }
    }

    private boolean hasDonation(@Nullable NewsFeed feed) {
        // Reads the first beam, so the post must hold at least one; paidClick checks isBeam first.
        return feed != null && feed.getPost() != null &&
                feed.getPost().getBeams().get(0).isHasDonation();
    }

    private boolean isBeam(@Nullable NewsFeed feed) {
        // True only for a non-null post holding exactly one beam.
        return feed != null && feed.getPost() != null && feed.getPost().getBeams().size() == 1;
    }

    @Override
    public void goAndFindBeamOnSearchTab(String search) {
        // Inside MainActivity the search tab is switched in place; from any other host, Navigation
        // opens the main screen with the search.
        if (getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).loadSearchTabWithBeamTag(search);
        } else {
            Navigation.navigateToMainScreenWithSearch(getContext(),search);
        }
    }

    @Override
    public void setNotifCount(int count, boolean shouldOpenNotif) {
        tvNotifCount.setBadgeCount(count);
        // The badge is always updated, but the notifications screen opens only when requested and
        // the count is above zero.
        if (shouldOpenNotif && count > 0) {
            showNotifications();
        }
    }
}
