/*
 * Shows who liked a post or beam and lets the current user toggle their own like. It reads the
 * target flag, the id and the liked state from its arguments, sets up a paged RecyclerView, and
 * asks the presenter for page 1 with clearing. Swipe-to-refresh, a successful like and a
 * successful unlike each reset page to 1 and reload the same way. Scrolling asks for further pages
 * without clearing, but only while the server's total exceeds the items already loaded. Each like
 * change is also posted on AppBus as a LikeEvent with the id and the new state.
 */
package com.evlefen.beam.presentation.allLikes.view;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.evlefen.beam.AbsFragment;
import com.evlefen.beam.BeamApplication;
import com.evlefen.beam.R;
import com.evlefen.beam.UserData;
import com.evlefen.beam.api.api.model.Like;
import com.evlefen.beam.api.api.model.User;
import com.evlefen.beam.eventBus.AppBus;
import com.evlefen.beam.eventBus.events.LikeEvent;
import com.evlefen.beam.presentation.allLikes.AllLikesContract;
import com.evlefen.beam.presentation.di.DaggerViewComponent;
import com.evlefen.beam.presentation.di.ViewModule;
import com.evlefen.beam.presentation.other.user.profile.view.OtherProfileActivity;
import com.evlefen.beam.presentation.profile.presentation.view.MyProfileActivity;
import com.evlefen.beam.util.PaginationListener;
import com.evlefen.beam.util.view.CheckBox;

import java.util.List;

import javax.inject.Inject;

public class AllLikesFragment extends AbsFragment implements AllLikesContract.View {
    private static final String IS_BEAM_KEY = "IS_BEAM_KEY";
    private static final String ID_KEY = "ID_KEY";
    private static final String IS_LIKED_KEY = "IS_LIKED_KEY";

    private boolean isBeam;
    private int id;
    private boolean isLiked;

    /**
     * This field is only used for first-page reloads. Later pages use the page number that
     * PaginationListener passes to onLoadMore, which shadows this field.
     */
    private int page = 1;
    /**
     * Total from the last successful load. While it is 0, before the first response, the check in
     * onLoadMore fails and no further page is requested.
     */
    private int totalItem = 0;

    @Nullable
    private LikesAdapter likesAdapter;

    @BindView(R.id.root)
    View root;
    @BindView(R.id.rcv_all_likes)
    RecyclerView likesRecyclerView;
    @BindView(R.id.swp_layout)
    SwipeRefreshLayout refreshLayout;
    @BindView(R.id.cb_likes)
    CheckBox likeCheckbox;

    /**
     * Filled by the Dagger component built in onInitializeInjection; every use below checks it for
     * null.
     */
    @Inject
    AllLikesContract.Presenter presenter;

    /**
     * The values travel in a Bundle so that they survive fragment recreation, which constructor
     * parameters would not.
     */
    public static AllLikesFragment newInstance(boolean isPublic, int id, boolean isLiked) {
        AllLikesFragment fragment = new AllLikesFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean(IS_BEAM_KEY, isPublic);
        bundle.putBoolean(IS_LIKED_KEY, isLiked);
        bundle.putInt(ID_KEY, id);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    protected void onViewReady() {
        getIntentData();
        initAdapter();
        // Swipe-to-refresh always restarts from page 1 with clearing. Without a presenter the
        // spinner is stopped at once, because no renderLikes call would come to stop it.
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                page = 1;
                if (presenter != null) {
                    presenter.getLikes(isBeam, id, page, true);
                } else {
                    refreshLayout.setRefreshing(false);
                }
            }
        });
        likeCheckbox.setChecked(isLiked, false);
        // Initial load: page is 1 here and the list is cleared first.
        if (presenter != null) presenter.getLikes(isBeam, id, page, true);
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
    protected int onRequestLayout() {
        return R.layout.fragment_all_likes;
    }

    /**
     * Runs on each checked-state change reported by the listener in the view binding: true sends a
     * like, false a removal.
     */
    @OnCheckedChanged(R.id.cb_likes)
    void likeChange(boolean isChecked) {
        if (presenter != null) {
            if (isChecked) {
                presenter.like(isBeam, id);
            } else {
                presenter.removeLike(isBeam, id);
            }
        }
    }

    @OnClick(R.id.img_back)
    void backClick() {
        getActivity().onBackPressed();
    }

    @Override
    public void onDestroy() {
        if (presenter != null) presenter.onStop();
        super.onDestroy();
    }

    @Override
    public void renderLikes(boolean needClearList, @NonNull List<Like> likes) {
        // Ends the refresh spinner for any load, so a swipe-triggered reload stops spinning once
        // its rows arrive.
        refreshLayout.setRefreshing(false);
        if (likesAdapter != null) {
            likesAdapter.setLikes(needClearList, likes);
        }
    }

    @Override
    public void renderLiked() {
        // Posts the new state on the app bus, syncs the checkbox to checked, then reloads page 1
        // with clearing so that the list and the count come from the server again.
        AppBus.getBus().post(new LikeEvent(id, true));
        likeCheckbox.setChecked(true, false);
        page = 1;
        if (presenter != null) presenter.getLikes(isBeam, id, page, true);
    }

    @Override
    public void removeLike() {
        // Mirrors renderLiked with the unliked state.
        AppBus.getBus().post(new LikeEvent(id, false));
        likeCheckbox.setChecked(false, false);
        page = 1;
        if (presenter != null) presenter.getLikes(isBeam, id, page, true);
    }

    /**
     * Not part of the view contract; here it is called only for a tap on a deleted user.
     */
    public void renderError(@NonNull String errorMessage) {
        refreshLayout.setRefreshing(false);
        showSnackBar(root, errorMessage);
    }

    @Override
    public void setCountLike(int count) {
        // Stored only to limit pagination in onLoadMore; it is not displayed here.
        totalItem = count;
    }

    private void initAdapter() {
        likesAdapter = new LikesAdapter(getActivity(), new LikesAdapter.ItemClickCallback() {
            @Override
            public void userClick(User user) {
                if (!user.wasUserDeleted()) {
                    // Compares intValue because the ids are boxed Integers. Two Integer objects
                    // holding 1000 can be distinct objects, so == would compare references and
                    // could be false.
                    if (UserData.getUser(getContext()).getId().intValue() == user.getId().intValue()) {
                        MyProfileActivity.launch(getContext());
                    } else {
                        OtherProfileActivity.launch(getContext(), user.getId());
                    }
                } else {
                    // A deleted user has no profile to open, so a snackbar is shown on root
                    // instead.
                    renderError("User was deleted. So, this profile is not available");
                }
            }

            @Override
            public void itemClick(@NonNull User user) {

            }
        });
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        likesRecyclerView.setLayoutManager(manager);
        likesRecyclerView.setAdapter(likesAdapter);
        // The adapter and the layout manager must be set before this listener, because the
        // listener reads positions from the same manager.
        likesRecyclerView.addOnScrollListener(new PaginationListener(manager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                // Example: with totalItem 45 and totalItemsCount 20, the page given by the
                // listener is fetched and appended. Once totalItemsCount reaches 45 the check
                // fails and fetching stops.
                if (presenter != null && totalItem > totalItemsCount)
                    presenter.getLikes(isBeam, id, page, false);
            }
        });
    }

    private void getIntentData() {
        Bundle args = getArguments();
        if (args != null) {
            isBeam = args.getBoolean(IS_BEAM_KEY, true);
            // Without arguments the fields keep their initial values: false, 0 and false.
            id = args.getInt(ID_KEY, 0);
            isLiked = args.getBoolean(IS_LIKED_KEY, false);
        }
    }
}
