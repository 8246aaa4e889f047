/*
 * Shows the search results of one type and pages through them with the presenter. The arguments
 * fix the type, and onViewReady builds either a users list or a three-column content grid, then
 * searches with the stored text. Each search removes old scroll listeners and asks for page 1 with
 * firstCall true. It then attaches a PaginationListener that asks for later pages with firstCall
 * false, and the presenter answers through renderUsers or renderContent. Adapters exist only while
 * the view does, so results arriving after onDestroyView are dropped, and getItems called before
 * the view exists only stores the text.
 */
package com.evlefen.beam.presentation.search.view.usersTab.view;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.evlefen.beam.AbsFragment;
import com.evlefen.beam.BeamApplication;
import com.evlefen.beam.R;
import com.evlefen.beam.UserData;
import com.evlefen.beam.api.api.model.Beam;
import com.evlefen.beam.api.api.model.NewsFeed;
import com.evlefen.beam.api.api.model.User;
import com.evlefen.beam.presentation.allBeamers.view.BeamersAdapter;
import com.evlefen.beam.presentation.beamDetails.view.BeamDetailsActivity;
import com.evlefen.beam.presentation.di.DaggerViewComponent;
import com.evlefen.beam.presentation.di.ViewModule;
import com.evlefen.beam.presentation.other.user.profile.view.OtherProfileActivity;
import com.evlefen.beam.presentation.profile.presentation.view.MyProfileActivity;
import com.evlefen.beam.presentation.search.view.usersTab.UsersTabContract;
import com.evlefen.beam.util.PaginationListener;
import com.evlefen.beam.util.Validator;
import com.evlefen.beam.util.view.SpacesItemDecoration;

import java.util.List;

import javax.inject.Inject;

/**
 * One results tab of the text search: people or beams, by the type in its arguments. getItems
 * starts a new search from page 1, and later pages load as the list scrolls.
 */
public class TextSearchTab extends AbsFragment implements UsersTabContract.View {

    /**
     * The type values are also the pager positions, because UserPagerAdapter passes its position
     * straight to newInstance.
     */
    public static final int TYPE_PEOPLE = 0;
    public static final int TYPE_BEAMS = 1;

    private static final String SEARCH_TYPE_KEY = "SEARCH_TYPE_KEY";

    /**
     * Set in onInitializeInjection; the methods below still check it for null before use.
     */
    @Inject
    UsersTabContract.Presenter presenter;

    @BindView(R.id.rcv_search_results)
    RecyclerView resultsRecyclerView;

    /**
     * Only the adapter matching searchType is built, in onViewReady. Both go back to null in
     * onDestroyView, which makes the render methods ignore late results.
     */
    @Nullable
    private BeamersAdapter usersAdapter;
    @Nullable
    private ContentAdapter contentAdapter;

    private int searchType = TYPE_PEOPLE;

    /**
     * The text of the last getItems call. It is kept so a tab whose view is not built yet searches
     * once it is, and so later pages use the same text.
     */
    @NonNull
    private String searchText = "";

    /**
     * The type goes into the arguments so the fragment gets it back when the system recreates it;
     * getIntentData reads it in onViewReady.
     */
    public static TextSearchTab newInstance(int searchType) {
        TextSearchTab textSearchTab = new TextSearchTab();
        Bundle args = new Bundle();
        args.putInt(SEARCH_TYPE_KEY, searchType);
        textSearchTab.setArguments(args);
        return textSearchTab;
    }

    @Override
    protected int onRequestLayout() {
        return R.layout.fragment_users_tab;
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
        // searchType must be read first, since it picks which list is built. The list must exist
        // before loadFirstPage, because render calls are dropped while no adapter is set.
        getIntentData();
        if (searchType == TYPE_PEOPLE) {
            initUsersList();
        } else {
            initContentList();
        }
        loadFirstPage();
    }

    @Override
    public void onDestroyView() {
        // Stopping the presenter and dropping the adapters before the view goes keeps answers to
        // old requests from reaching a discarded list.
        if (presenter != null) {
            presenter.onStop();
        }
        usersAdapter = null;
        contentAdapter = null;
        super.onDestroyView();
    }

    /**
     * Searches for the text from page 1, replacing the current results. Empty text just clears
     * them.
     */
    public void getItems(@NonNull String text) {
        searchText = text;
        // With no view or adapter yet, the text is only kept, and onViewReady runs the search once
        // the list is built. Example: getItems("cat") before the tab is shown stores "cat", and
        // the first onViewReady loads page 1 for it.
        if (resultsRecyclerView != null && (usersAdapter != null || contentAdapter != null)) {
            loadFirstPage();
        }
    }

    @Override
    public void renderUsers(@NonNull List<User> users, boolean firstCall) {
        if (usersAdapter == null) return;
        // firstCall is true only for page 1 started by loadFirstPage and false for pages the
        // scroll listener asks for, so each branch gets one kind of page.
        if (firstCall) {
            usersAdapter.updateUsers(users);
        } else {
            usersAdapter.setBeamers(users);
        }
    }

    @Override
    public void renderContent(@NonNull List<NewsFeed> newsFeeds, boolean firstCall) {
        if (contentAdapter == null) return;
        // Same split as renderUsers: setFeeds gets page 1 of a search, and updateFeeds gets the
        // pages loaded on scroll.
        if (firstCall) {
            contentAdapter.setFeeds(newsFeeds);
        } else {
            contentAdapter.updateFeeds(newsFeeds);
        }
    }

    private void getIntentData() {
        Bundle args = getArguments();
        if (args != null) {
            // Missing arguments or a missing key leave the people type.
            searchType = args.getInt(SEARCH_TYPE_KEY, TYPE_PEOPLE);
        }
    }

    private void initUsersList() {
        usersAdapter = new BeamersAdapter(getContext(), new BeamersAdapter.BeamerCallback() {
            @Override
            public void itemClick(@NonNull User user) {
                openProfile(user.getId());
            }

            @Override
            public void onUserClick(int userId) {
                openProfile(userId);
            }
        });
        resultsRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        resultsRecyclerView.setAdapter(usersAdapter);
    }

    private void initContentList() {
        contentAdapter = new ContentAdapter(getContext(), true, new ContentAdapter.ItemClickCallback() {
            @Override
            public void onBeamClick(@NonNull Beam beam) {
                BeamDetailsActivity.launch(getContext(), beam);
            }

            @Override
            public void onSlideShowClick(@NonNull NewsFeed newsFeed) {
                BeamDetailsActivity.launch(getContext(), newsFeed);
            }
        });
        // Three columns, as in the beams tabs.
        resultsRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        resultsRecyclerView.setAdapter(contentAdapter);
        // Spacing comes from the spacing_small dimension, converted to whole pixels.
        int spacingInPixels = getResources().getDimensionPixelSize(R.dimen.spacing_small);
        resultsRecyclerView.addItemDecoration(new SpacesItemDecoration(spacingInPixels, false));
    }

    /**
     * A fresh scroll listener starts page counting again from page 1 for the new text.
     */
    private void loadFirstPage() {
        // Removing the previous listener stops it loading more pages of an older text or carrying
        // on its page count.
        resultsRecyclerView.clearOnScrollListeners();
        if (!Validator.isStringValid(searchText)) {
            // Text the Validator rejects, such as empty text, leaves an empty list with no scroll
            // listener, so scrolling loads nothing.
            clearResults();
            return;
        }
        // The listener keeps this copy, so its pages stay with the text of the search that created
        // it.
        final String text = searchText;
        // The cast holds for both lists because GridLayoutManager extends LinearLayoutManager.
        resultsRecyclerView.addOnScrollListener(new PaginationListener((LinearLayoutManager) resultsRecyclerView.getLayoutManager()) {
            @Override
            public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                loadPage(text, page, false);
            }
        });
        loadPage(text, 1, true);
    }

    private void loadPage(@NonNull String text, int page, boolean firstCall) {
        // Without an injected presenter the request is skipped silently.
        if (presenter == null) return;
        if (searchType == TYPE_PEOPLE) {
            presenter.getUsers(page, text, firstCall);
        } else {
            presenter.getBeamContent(page, text, firstCall);
        }
    }

    private void clearResults() {
        if (usersAdapter != null) {
            usersAdapter.clearList();
        }
        if (contentAdapter != null) {
            contentAdapter.clearList();
        }
    }

    private void openProfile(int userId) {
        // The signed-in user's own row opens their own profile.
        if (UserData.getUser(getContext()).getId() == userId) {
            MyProfileActivity.launch(getContext());
        } else {
            OtherProfileActivity.launch(getContext(), userId);
        }
    }
}
