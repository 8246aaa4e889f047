/*
 * Hosts the appeals question screen: a non-scrolling list in which the user answers one pair at a
 * time. After injection provides the presenter, onViewReady builds the adapter and asks the
 * presenter for rows, which come back through renderAppeals or renderError. Each answer advances
 * the host activity's progress by a fixed step and removes the answered row. Once the list is
 * empty, the picked ids are saved through the presenter and the activity is told the last appeal
 * was chosen.
 */
package com.evlefen.beam.presentation.authentication.signUp.selectAppeals.appeals.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.evlefen.beam.AbsFragment;
import com.evlefen.beam.BeamApplication;
import com.evlefen.beam.R;
import com.evlefen.beam.presentation.WarningDialog;
import com.evlefen.beam.api.api.model.AppealsPairResponse;
import com.evlefen.beam.presentation.authentication.signUp.selectAppeals.appeals.AppealContract;
import com.evlefen.beam.presentation.di.DaggerViewComponent;
import com.evlefen.beam.presentation.di.ViewModule;

import java.util.List;

import javax.inject.Inject;

public class AppealsFragment extends AbsFragment implements AppealContract.View {

    @BindView(R.id.rcv_appeals)
    RecyclerView appealsRecyclerView;

    @Inject
    AppealContract.Presenter presenter;

    @Nullable
    private AppealsAdapter appealsAdapter;
    private AppealSelectedListener appealSelectedListener;

    /**
     * The host activity implements this: onAppealSelected receives the amount to add per answer,
     * and lastAppealSelected fires when the list runs out.
     */
    public interface AppealSelectedListener {
        void onAppealSelected(float increaseStep);

        void lastAppealSelected();
    }

    @Override
    protected int onRequestLayout() {
        return R.layout.fragment_appeals;
    }

    @Override
    protected void onViewReady() {
        // The adapter must exist before the request starts, because renderAppeals drops the rows
        // while the adapter is null.
        initAdapter();
        presenter.getAppeals();
    }

    @Override
    protected void onInitializeInjection() {
        BeamApplication application = (BeamApplication) getActivity().getApplication();

        DaggerViewComponent.builder()
                .applicationComponent(application.getComponent())
                .viewModule(new ViewModule(this))
                .build().inject(this);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // Failing here turns a host that lacks the interface into a clear error at attach time
            // rather than a crash on the first answer.
            appealSelectedListener = (AppealSelectedListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString()
                    + " must implement AppealSelectedListener");
        }
    }

    @Override
    public void onDestroy() {
        // Clears the presenter's view before teardown, so a request still in flight cannot render
        // into this fragment.
        presenter.onStop();
        super.onDestroy();
    }

    private void initAdapter() {
        appealsAdapter = new AppealsAdapter(getContext(), new AppealsAdapter.AppealsSelectCallback() {
            @Override
            public void onAppealSelected(@NonNull AppealsPairResponse.AppealRow appealRow) {
                // Progress is raised before the row is removed, so on the last row the host gets
                // the final step before lastAppealSelected.
                increaseCircleProgress();
                if (appealsAdapter != null) {
                    appealsAdapter.removeAppeal(appealRow);
                }
            }

            @Override
            public void onLastAppealSelected() {
                if (appealsAdapter != null) {
                    // The ids reach the presenter before the host is told to move on.
                    presenter.saveSelectedAppeals(appealsAdapter.getSelectedAppeals());
                    appealSelectedListener.lastAppealSelected();
                }
            }
        });

        appealsRecyclerView.setLayoutManager(getLinearLayoutManager());
        appealsRecyclerView.setAdapter(appealsAdapter);
    }

    @Override
    public void renderAppeals(@NonNull List<AppealsPairResponse.AppealRow> appealRows) {
        if (appealsAdapter != null) {
            appealsAdapter.setAppeals(appealRows);
        }
    }

    @Override
    public void renderError(@NonNull String message) {
        WarningDialog.newInstance(message).show(getFragmentManager(), null);
    }

    private void increaseCircleProgress() {
        // The same step of 7.7 is sent for every answer, whatever the number of rows.
        appealSelectedListener.onAppealSelected(7.7f);
    }

    private LinearLayoutManager getLinearLayoutManager() {
        return new LinearLayoutManager(getContext()) {
            @Override
            public boolean canScrollVertically() {
                // disable scroll in appeals list
                return false;
            }
        };
    }
}
