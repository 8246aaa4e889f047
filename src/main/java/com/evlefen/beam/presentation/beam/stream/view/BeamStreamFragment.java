/*
 * Fragment that shows the signed-in user's followed users and lets them pick one to stream or turn
 * streaming off. onViewReady reads the stored user, sets the turn-off button, builds the list,
 * hands the user to the presenter and loads page 1; scrolling loads later pages, which are
 * appended. Taps on a row or on turn-off go to presenter.updateStream. The presenter then calls
 * back to show progress or messages, store the updated user, start the periodic check service and
 * close the screen.
 */
package com.evlefen.beam.presentation.beam.stream.view;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.evlefen.beam.AbsFragment;
import com.evlefen.beam.BeamApplication;
import com.evlefen.beam.R;
import com.evlefen.beam.UserData;
import com.evlefen.beam.presentation.beam.stream.BeamStreamContract;
import com.evlefen.beam.presentation.di.DaggerViewComponent;
import com.evlefen.beam.presentation.di.ViewModule;
import com.evlefen.beam.presentation.profile.model.FollowingUser;
import com.evlefen.beam.presentation.profile.model.UserProfileModel;
import com.evlefen.beam.util.PaginationListener;
import com.evlefen.beam.util.view.DialogUtil;

import java.util.List;

import javax.inject.Inject;

public class BeamStreamFragment extends AbsFragment implements BeamStreamContract.View {
    @BindView(R.id.root)
    View root;
    /**
     * Read from UserData in getArgs and passed to both the adapter and the presenter as the same
     * object, so the presenter's update to its streamer id is visible to rows bound afterwards.
     */
    @NonNull
    private UserProfileModel userProfileModel;
    @BindView(R.id.rec_view)
    RecyclerView recyclerView;
    @BindView(R.id.tv_turn_off)
    TextView tvTurnOff;
    @NonNull
    private FollowingUserAdapter adapter;

    public static BeamStreamFragment newInstance() {
        BeamStreamFragment fragment = new BeamStreamFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Inject
    BeamStreamContract.Presenter presenter;

    @Override
    protected int onRequestLayout() {
        return R.layout.fragmnet_beam_stream;
    }

    /**
     * Passes this fragment to ViewModule, and inject fills the presenter field from the built
     * component.
     */
    @Override
    protected void onInitializeInjection() {
        BeamApplication beamApplication = (BeamApplication) getActivity().getApplication();
        DaggerViewComponent.builder()
                .applicationComponent(beamApplication.getComponent())
                .viewModule(new ViewModule(this))
                .build()
                .inject(this);
    }

    @Override
    public void startCheckService() {
        BeamApplication app = ((BeamApplication) getActivity().getApplication());
        app.startStreamPeriodicCheckService(getActivity().getApplication());
    }

    @Override
    protected void onViewReady() {
        // The order matters: getArgs must set userProfileModel before checkStream,
        // initRecyclerView and setUser read it, and setUser must come before loadFollowing, which
        // reads the user's id.
        getArgs();
        checkStream();
        initRecyclerView();
        presenter.setUser(userProfileModel);
        presenter.loadFollowing(1);
    }

    @OnClick(R.id.back)
    void onBack() {
        onBackPress();
    }

    @OnClick(R.id.tv_turn_off)
    void turnOffStream() {
        // -1 is the streamer id that checkStream treats as no current stream.
        presenter.updateStream(-1);
    }

    private void getArgs() {
        // Nothing is read from fragment arguments; the user comes from UserData.
        userProfileModel = UserData.getUser(getContext());
    }

    private void initRecyclerView() {
        adapter = new FollowingUserAdapter(getContext(), userProfileModel, followingUserAdapterListener);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new PaginationListener(layoutManager) {
            @Override
            public void onLoadMore(int currentPage, int totalItemsCount, RecyclerView view) {
                if (presenter != null) {
                    // currentPage is the page to load next; renderUsers appends the results.
                    presenter.loadFollowing(currentPage);
                }
            }
        });
    }

    @Override
    public void renderUsers(@NonNull List<FollowingUser> followingUsers) {
        // Appends rather than replaces, so page 1 followed by page 2 builds one list holding both
        // pages.
        adapter.addUsers(followingUsers);
    }

    FollowingUserAdapter.FollowingUserAdapterListener followingUserAdapterListener = new FollowingUserAdapter.FollowingUserAdapterListener() {
        @Override
        public void onStartStream(@NonNull FollowingUser followingUser) {
            // Sends the tapped row's user id; on success the presenter stores the user and closes
            // the screen.
            presenter.updateStream(followingUser.getUser().getId());
        }
    };

    private void checkStream() {
        // The button shows only when a user is loaded and its streamer id is not -1. For example,
        // a streamer id of 42 shows the turn-off option, and -1 hides it.
        if (userProfileModel != null && userProfileModel.getStreamerId() != -1) {
            tvTurnOff.setVisibility(View.VISIBLE);
        } else {
            tvTurnOff.setVisibility(View.GONE);
        }
    }

    @Override
    public void setProgressDialogVisible(boolean isVisible) {
        if (isVisible) {
            // The dialog is shown only while the fragment is attached and the inherited
            // progressDialog exists.
            if (isAdded() && progressDialog != null) {
                progressDialog.show();
            }
        } else {
            // Dismissal always goes through DialogUtil.safeDismiss, without the attachment check
            // used for showing.
            DialogUtil.safeDismiss(progressDialog);
        }
    }

    @Override
    public void showMessage(int res) {
        showSnackBar(root, res);
    }

    @Override
    public void showMessage(String message) {
        showSnackBar(root, message);
    }

    @Override
    public void setUserData(@NonNull UserProfileModel model) {
        UserData.setUser(getContext(), model);
    }

    @Override
    public void onBackPress() {
        // Hands off to the activity's back handling. The fragment was added without a back stack
        // entry, so this leaves the screen instead of removing only the fragment.
        getActivity().onBackPressed();
    }
}
