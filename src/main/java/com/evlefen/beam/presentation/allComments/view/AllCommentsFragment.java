/*
 * Shows the comment list for one beam or post and lets the user add to it, acting as the View the
 * presenter renders into. onViewReady reads the arguments from newInstance, sets up the adapter
 * and has the presenter load the list. A tap on the add button goes to the presenter, which calls
 * back into the render methods. An added comment is stamped with the source position and broadcast
 * on AppBus, and the whole list is reloaded. onDestroyView calls presenter.onStop so late network
 * results are ignored.
 */
package com.evlefen.beam.presentation.allComments.view;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.evlefen.beam.AbsActivity;
import com.evlefen.beam.AbsFragment;
import com.evlefen.beam.BeamApplication;
import com.evlefen.beam.R;
import com.evlefen.beam.UserData;
import com.evlefen.beam.api.api.model.Comment;
import com.evlefen.beam.api.api.model.User;
import com.evlefen.beam.eventBus.AppBus;
import com.evlefen.beam.presentation.allComments.AllCommentsContract;
import com.evlefen.beam.presentation.beamDetails.view.BeamCommentsAdapter;
import com.evlefen.beam.presentation.di.DaggerViewComponent;
import com.evlefen.beam.presentation.di.ViewModule;
import com.evlefen.beam.presentation.other.user.profile.view.OtherProfileActivity;
import com.evlefen.beam.presentation.profile.presentation.view.MyProfileActivity;

import java.util.List;

import javax.inject.Inject;

public class AllCommentsFragment extends AbsFragment implements AllCommentsContract.View {

    /**
     * Bundle keys shared by newInstance and getIntentData.
     */
    private static final String ID_KEY = "ID_KEY";
    private static final String IS_BEAM_KEY = "IS_BEAM_KEY";
    private static final String SOURCE_POSITION_KEY = "SOURCE_POSITION_KEY";

    @BindView(R.id.root) View root;
    @BindView(R.id.rcv_comments) RecyclerView commentsRecyclerView;
    @BindView(R.id.edt_comment_text) EditText commentEditText;
    @BindView(R.id.rl_add_comments) View addComment;

    @Nullable
    private BeamCommentsAdapter beamCommentsAdapter;
    @Inject
    public AllCommentsContract.Presenter presenter;

    private boolean isBeam;
    private int id;
    /**
     * -1 means no source position and is also getIntentData's default.
     */
    private int sourcePosition = -1;

    /**
     * Leaves SOURCE_POSITION_KEY unset, so getIntentData reads -1 for it.
     */
    public static AllCommentsFragment newInstance(boolean isBeam, int id) {
        AllCommentsFragment allCommentsFragment = new AllCommentsFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean(IS_BEAM_KEY, isBeam);
        bundle.putInt(ID_KEY, id);
        allCommentsFragment.setArguments(bundle);
        return allCommentsFragment;
    }

    public static AllCommentsFragment newInstance(boolean isBeam, int id, int sourcePosition) {
        AllCommentsFragment allCommentsFragment = new AllCommentsFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean(IS_BEAM_KEY, isBeam);
        bundle.putInt(ID_KEY, id);
        bundle.putInt(SOURCE_POSITION_KEY, sourcePosition);
        allCommentsFragment.setArguments(bundle);
        return allCommentsFragment;
    }

    @Override
    protected void onInitializeInjection() {
        // Builds a component from the application's component and a ViewModule holding this
        // fragment, then injects the presenter field.
        BeamApplication app = BeamApplication.get(getContext());
        DaggerViewComponent.builder()
                .applicationComponent(app.getComponent())
                .viewModule(new ViewModule(this))
                .build()
                .inject(this);
    }

    @Override
    protected int onRequestLayout() {
        return R.layout.fragment_all_comments;
    }

    @Override
    protected void onViewReady() {
        // Arguments must be read before the presenter call, which needs isBeam and id. The adapter
        // must exist first too, because renderComments drops the list while beamCommentsAdapter is
        // null.
        getIntentData();
        initAdapter();

        if (presenter != null) {
            presenter.getComments(isBeam, id);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Returning true consumes every touch that reaches the add-comment container, so it goes
        // no further.
        addComment.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
    }

    @Override
    public void onDestroyView() {
        // Detaches the view from the presenter before the views are torn down, so pending
        // callbacks stop rendering into them.
        if (presenter != null) {
            presenter.onStop();
        }
        super.onDestroyView();
    }

    @Override
    public void renderComments(@NonNull List<Comment> comments) {
        if (beamCommentsAdapter != null) {
            beamCommentsAdapter.setComments(comments);
        }
    }

    @Override
    public void renderCommentAdded(@NonNull Comment comment) {
        // Example: a screen launched with position 3 posts a comment carrying 3 on AppBus, while
        // one built by the two-argument newInstance posts -1.
        comment.setSourcePosition(sourcePosition);
        AppBus.getBus().post(comment);

        // Instead of inserting the returned comment, the full list is fetched again.
        if (presenter != null) {
            presenter.getComments(isBeam, id);
        }
    }

    @Override
    public String getCommentText() {
        return commentEditText.getText().toString();
    }

    @Override
    public void renderError(@NonNull String errorMessage) {
        // Errors appear as a snackbar anchored to the root view.
        showSnackBar(root, errorMessage);
    }

    /**
     * Called by the presenter when the typed text fails validation.
     */
    @Override
    public void renderEmptyCommentText() {
    }

    @Override
    public boolean isBeam() {
        return isBeam;
    }

    @Override
    public String getBeamId() {
        // The presenter passes this string to the add-comment repository as the id.
        return String.valueOf(id);
    }

    @Override
    public void clearField() {
        commentEditText.setText("");
    }

    /**
     * The host must be an AbsActivity, as AllCommentsActivity is, or the cast throws.
     */
    @Override
    public void hideKeyboard() {
        ((AbsActivity) getActivity()).hideKeyboard();
    }

    private void initAdapter() {
        beamCommentsAdapter = new BeamCommentsAdapter(getContext(), new BeamCommentsAdapter.BeamCommentListener() {
            @Override
            public void onUserClick(User user) {
                if(!user.wasUserDeleted()) {
                    // Both ids are unboxed with intValue so numbers, not object references, are
                    // compared. A match opens the user's own profile; any other user opens the
                    // other-profile screen.
                    if (UserData.getUser(getContext()).getId().intValue() == user.getId().intValue()) {
                        MyProfileActivity.launch(getContext());
                    } else {
                        OtherProfileActivity.launch(getContext(), user.getId());
                    }
                } else {
                    // A deleted user's profile is not opened; a snackbar explains why.
                    renderError("User was deleted. So, this profile is not available");
                }
            }
        });
        commentsRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        commentsRecyclerView.setAdapter(beamCommentsAdapter);
    }

    @OnClick(R.id.img_back)
    void backClick() {
        getActivity().onBackPressed();
    }

    @OnClick(R.id.img_add_comment)
    void addCommentClick() {
        if (presenter != null) {
            // The presenter reads the text, flag and id back from this fragment, so nothing is
            // passed here.
            presenter.addComment();
        }
    }

    private void getIntentData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Defaults when a key is missing: isBeam true, id 0, position -1.
            isBeam = bundle.getBoolean(IS_BEAM_KEY, true);
            id = bundle.getInt(ID_KEY, 0);
            sourcePosition = bundle.getInt(SOURCE_POSITION_KEY, -1);
        }
    }
}
