/*
 * Notifications screen that shows feed and admin notifications in one list and forwards user
 * actions to the presenter. Injection builds a view component around this fragment, and
 * onViewReady then registers on the event bus, sets up pull-to-refresh and the adapter, and only
 * then requests page 1 with admin notifications, so the adapter exists before any result is
 * rendered. Page 1 is reloaded on refresh and on a NotificationRecieve bus event; scrolling loads
 * further pages without admin ones. A successful dismiss removes the row and posts
 * NotificationUpdate on the bus.
 */
package com.evlefen.beam.presentation.notifications.view;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.evlefen.beam.AbsFragment;
import com.evlefen.beam.BeamApplication;
import com.evlefen.beam.R;
import com.evlefen.beam.api.api.model.Beam;
import com.evlefen.beam.api.api.model.NewsFeed;
import com.evlefen.beam.eventBus.AppBus;
import com.evlefen.beam.eventBus.events.NotificationRecieve;
import com.evlefen.beam.eventBus.events.NotificationUpdate;
import com.evlefen.beam.presentation.beamDetails.view.BeamDetailsActivity;
import com.evlefen.beam.presentation.di.DaggerViewComponent;
import com.evlefen.beam.presentation.di.ViewModule;
import com.evlefen.beam.presentation.notifications.NotificationsContract;
import com.evlefen.beam.presentation.notifications.model.AdminNotifications;
import com.evlefen.beam.presentation.notifications.view.adapter.NotificationsAdapter;
import com.evlefen.beam.presentation.other.user.profile.view.OtherProfileActivity;
import com.evlefen.beam.util.PaginationListener;
import com.squareup.otto.Subscribe;

import java.util.List;

import javax.inject.Inject;

public class NotificationsFragment extends AbsFragment implements NotificationsContract.View {
    /**
     * Set in onInitializeInjection; several call sites check it for null before use.
     */
    @Inject
    NotificationsContract.Presenter presenter;

    @BindView(R.id.rcv_notification)
    RecyclerView notificationRecyclerView;

    @BindView(R.id.swp_layout)
    SwipeRefreshLayout refreshLayout;

    /**
     * Null until initAdapter runs; the render methods skip work while it is null.
     */
    @Nullable
    private NotificationsAdapter notificationsAdapter;

    @Override
    protected int onRequestLayout() {
        return R.layout.fragment_notification;
    }

    @Override
    protected void onInitializeInjection() {
        BeamApplication application = BeamApplication.get(getContext());

        // The ViewModule is given this fragment, and the component fills presenter through inject.
        DaggerViewComponent.builder()
                .applicationComponent(application.getComponent())
                .viewModule(new ViewModule(this))
                .build()
                .inject(this);
    }

    @Override
    protected void onViewReady() {
        // Registered here and unregistered in onDestroy, so bus events reach only a fragment whose
        // view has been set up.
        AppBus.getBus().register(this);
        initRefreshLayout();
        initAdapter();
        if (presenter != null) {
            // Page 1 with admin set makes the presenter replace the list and also fetch admin
            // notifications.
            presenter.getNotifications(1, true);
        }
    }

    @Subscribe
    public void recieveNotifications(NotificationRecieve recieve) {
        if (presenter != null)
            presenter.getNotifications(1, true);
    }

    @OnClick(R.id.img_back)
    void backClick() {
        getActivity().onBackPressed();

    }

    @Override
    public void renderNotifications(boolean reset, @NonNull List<NewsFeed> notifications) {
        if (notificationsAdapter != null) {
            // Reset true clears the held feed rows before adding; false appends the page.
            notificationsAdapter.addNotifications(reset,notifications);
        }
    }

    @Override
    public void renderAdminNotifications(boolean reset, @NonNull List<AdminNotifications> notifications) {
        if (notificationsAdapter != null) {
            notificationsAdapter.addAdminNotifications(reset,notifications);
        }
    }

    @Override
    public void showBeam(@NonNull Beam beam) {
        BeamDetailsActivity.launch(getContext(), beam);
    }

    @Override
    public void hideProgress() {
        // Only acts while a refresh is showing, so callbacks from non-refresh loads leave the
        // layout unchanged.
        if (refreshLayout.isRefreshing()) {
            refreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void deleteNotifications(int id) {
        if (notificationsAdapter != null) {
            notificationsAdapter.deleteNotification(id);
        }
        // Posted after the row is removed, so other subscribers learn that the notification set
        // changed.
        AppBus.getBus().post(new NotificationUpdate());
    }

    private void initAdapter() {
        notificationsAdapter = new NotificationsAdapter(getActivity(), new NotificationsAdapter.BeamClickCallback() {
            @Override
            public void beamClick(@NonNull Beam beam) {
                if (presenter != null) {
                    presenter.showBeam(beam);
                }
            }

            @Override
            public void userClick(int userId) {
                OtherProfileActivity.launch(getContext(), userId);
            }

            @Override
            public void dismissClick(int id) {
                presenter.dismissNotification(id);
            }
        });
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        notificationRecyclerView.setLayoutManager(manager);
        notificationRecyclerView.setAdapter(notificationsAdapter);
        // The listener supplies the next page number; these loads skip admin notifications and,
        // with page above 1, append to the list.
        notificationRecyclerView.addOnScrollListener(new PaginationListener(manager) {
            @Override
            public void onLoadMore(int page, int totalItemCount, RecyclerView view) {
                presenter.getNotifications(page, false);
            }
        });
    }

    private void initRefreshLayout() {
        // A pull to refresh reloads page 1 with admin; the spinner stops when a result or error
        // calls hideProgress.
        refreshLayout.setOnRefreshListener(() -> {
            if (presenter != null) {
                presenter.getNotifications(1, true);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register in onViewReady.
        AppBus.getBus().unregister(this);
    }
}
