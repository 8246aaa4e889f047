/*
 * Fragment that shows the interests in a two-column grid and passes selection progress on to its
 * host activity. After injection supplies a presenter, onViewReady builds the adapter before
 * asking the presenter to load, so renderInterests has an adapter to fill; load errors are shown
 * in a WarningDialog. Adapter callbacks become SelectInterestListener calls on the host, which
 * must implement that interface. onDestroy stops the presenter so that late results are dropped.
 */
package com.evlefen.beam.presentation.authentication.signUp.selectAppeals.interests.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.evlefen.beam.AbsFragment;
import com.evlefen.beam.BeamApplication;
import com.evlefen.beam.R;
import com.evlefen.beam.presentation.WarningDialog;
import com.evlefen.beam.api.api.model.Interest;
import com.evlefen.beam.presentation.authentication.signUp.selectAppeals.interests.SelectInterestsContract;
import com.evlefen.beam.presentation.di.DaggerViewComponent;
import com.evlefen.beam.presentation.di.ViewModule;

import java.util.List;

import javax.inject.Inject;

public class InterestsFragment extends AbsFragment implements SelectInterestsContract.View {

    public interface SelectInterestListener {
        void onInterestSelected(int interestsCount, float progress);

        void onLastInterestSelected(@NonNull List<Integer> selectedInterests);
    }

    @Inject
    SelectInterestsContract.Presenter presenter;

    @BindView(R.id.rcv_interests)
    RecyclerView interestsRecyclerView;

    private SelectInterestListener selectInterestListener;
    private InterestsAdapter interestsAdapter;

    @Override
    protected int onRequestLayout() {
        return R.layout.fragment_interest;
    }

    @Override
    protected void onInitializeInjection() {
        // Builds a view component on top of the application's component, with a ViewModule that is
        // given this fragment; the injection fills the presenter field.
        BeamApplication application = (BeamApplication) getActivity().getApplication();
        DaggerViewComponent.builder()
                .applicationComponent(application.getComponent())
                .viewModule(new ViewModule(this))
                .build()
                .inject(this);
    }

    @Override
    protected void onViewReady() {
        initAdapter();
        presenter.getInterests();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must implement SelectInterestListener; otherwise attaching fails with a
        // ClassCastException that names the context.
        try {
            selectInterestListener = (SelectInterestListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + " must implement SelectInterestListener");
        }
    }

    @Override
    public void onDestroy() {
        // Stopping before super.onDestroy clears the presenter's view reference, so responses
        // arriving after destruction are not rendered.
        presenter.onStop();
        super.onDestroy();
    }

    private void initAdapter() {
        interestsAdapter = new InterestsAdapter(getContext(), new InterestsAdapter.SelectInterestCallback() {
            @Override
            public void onLastInterestSelected() {
                selectInterestListener.onLastInterestSelected(interestsAdapter.getSelectedInterests());
            }

            @Override
            public void onInterestSelectedChanged(int counter, boolean isSelected) {
                // The listener's progress argument is a fixed step of 7.7, negated on unselect,
                // and is not derived from the count. For example, a count of 3 after a selection
                // gives (3, 7.7), and a count of 3 after an unselect gives (3, -7.7).
                float offset = 7.7f;
                if (!isSelected) {
                    offset = -offset;
                }

                selectInterestListener.onInterestSelected(counter, offset);
            }
        });

        interestsRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        interestsRecyclerView.setAdapter(interestsAdapter);
    }

    @Override
    public void renderInterests(@NonNull List<Interest> interestList) {
        if (interestsAdapter != null) {
            interestsAdapter.setInterests(interestList);
        }
    }

    @Override
    public void renderError(@NonNull String error) {
        WarningDialog.newInstance(error).show(getFragmentManager(), null);
    }
}
