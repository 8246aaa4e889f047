/*
 * Shows the users tied to one item in a vertical list and sends avatar taps to a profile screen.
 * onViewReady reads the arguments written by newInstance, builds the adapter and asks the injected
 * presenter for data. The presenter answers through renderBeamers, which hands the author id to
 * the adapter and then adds the users. Injection builds a view component with this fragment as the
 * view, so the presenter calls back into this same instance.
 */
package com.evlefen.beam.presentation.allBeamers.view;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.evlefen.beam.AbsFragment;
import com.evlefen.beam.BeamApplication;
import com.evlefen.beam.R;
import com.evlefen.beam.UserData;
import com.evlefen.beam.api.api.model.User;
import com.evlefen.beam.presentation.allBeamers.AllBeamersContract;
import com.evlefen.beam.presentation.di.DaggerViewComponent;
import com.evlefen.beam.presentation.di.ViewModule;
import com.evlefen.beam.presentation.other.user.profile.view.OtherProfileActivity;
import com.evlefen.beam.presentation.profile.presentation.view.MyProfileActivity;

import java.util.List;

import javax.inject.Inject;

public class AllBeamersFragment extends AbsFragment implements AllBeamersContract.View {

    /**
     * Argument keys shared by newInstance and getIntentData.
     */
    private static final String IS_BEAM_KEY = "IS_BEAM_KEY";
    private static final String ID_KEY = "ID_KEY";
    private static final String AUTHOR_KEY = "AUTHOR_KEY";

    private boolean isBeam;
    private int id;
    private int authorId;

    /**
     * Filled by onInitializeInjection; onViewReady checks it for null before requesting data.
     */
    @Inject
    AllBeamersContract.Presenter presenter;

    @Nullable
    private BeamersAdapter beamersAdapter;

    @BindView(R.id.rcv_beamers)
    RecyclerView beamersRecyclerView;

    /**
     * Values travel in the arguments Bundle rather than in fields, so they survive the fragment
     * being recreated.
     */
    public static AllBeamersFragment newInstance(boolean isBeam, int id, int authorId) {
        AllBeamersFragment allBeamersFragment = new AllBeamersFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean(IS_BEAM_KEY, isBeam);
        bundle.putInt(ID_KEY, id);
        bundle.putInt(AUTHOR_KEY, authorId);
        allBeamersFragment.setArguments(bundle);
        return allBeamersFragment;
    }

    @Override
    protected void onViewReady() {
        getIntentData();
        // The adapter must exist before the request, or renderBeamers would find it null and drop
        // the result.
        initAdapter();
        if (presenter != null) {
            presenter.getBeamers(isBeam, id);
        }
    }

    @Override
    protected void onInitializeInjection() {
        BeamApplication app = BeamApplication.get(getContext());
        DaggerViewComponent.builder()
                .applicationComponent(app.getComponent())
                .viewModule(new ViewModule(this))
                .build()
                .inject(this);
    }

    @Override
    protected int onRequestLayout() {
        return R.layout.fragment_all_beamers;
    }

    @OnClick(R.id.img_back)
    void backClick() {
        getActivity().onBackPressed();
    }

    @Override
    public void renderBeamers(@NonNull List<User> beamers) {
        if (beamersAdapter != null) {
            // Set before the users are added, because setBeamers triggers a rebind that reads the
            // author id.
            beamersAdapter.setOriginal(authorId);
            // setBeamers appends rather than replaces, so each call adds to what is already shown.
            beamersAdapter.setBeamers(beamers);
        }
    }

    private void initAdapter() {
        beamersAdapter = new BeamersAdapter(getActivity(), new BeamersAdapter.BeamerCallback() {
            @Override
            public void itemClick(@NonNull User user) {

            }

            @Override
            public void onUserClick(int userId) {
                // Tapping the signed-in user's own entry opens their own profile; any other id
                // opens the other-user profile with that id.
                if (UserData.getUser(getContext()).getId() == userId) {
                    MyProfileActivity.launch(getContext());
                } else {
                    OtherProfileActivity.launch(getContext(), userId);
                }
            }
        });
        beamersRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        beamersRecyclerView.setAdapter(beamersAdapter);
    }

    private void getIntentData() {
        Bundle bundle = this.getArguments();
        if (bundle != null) {
            // When no Bundle is present, the fields keep their Java defaults (false and 0); when
            // one is present, missing keys give true and 0.
            isBeam = bundle.getBoolean(IS_BEAM_KEY, true);
            id = bundle.getInt(ID_KEY, 0);
            authorId = bundle.getInt(AUTHOR_KEY, 0);
        }
    }
}
