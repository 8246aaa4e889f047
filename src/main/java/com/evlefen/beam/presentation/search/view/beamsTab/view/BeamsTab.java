/*
 * Fragment that shows one category of beams in a three-column grid and loads them page by page
 * through its presenter. The category index comes from the arguments set by newInstance; Dagger
 * injects the presenter, with this fragment as its view, before onViewReady runs. Page 1 is
 * requested when the view is ready, further pages as the grid scrolls, and page 1 again on resume
 * after a donate event reached the tab of type 1. The fragment registers on the Otto bus in
 * onViewReady and unregisters, detaching the presenter, in onDestroyView.
 */
package com.evlefen.beam.presentation.search.view.beamsTab.view;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.evlefen.beam.AbsFragment;
import com.evlefen.beam.BeamApplication;
import com.evlefen.beam.R;
import com.evlefen.beam.api.api.model.Beam;
import com.evlefen.beam.eventBus.AppBus;
import com.evlefen.beam.eventBus.events.DonateAction;
import com.evlefen.beam.presentation.beamDetails.view.BeamDetailsActivity;
import com.evlefen.beam.presentation.di.DaggerViewComponent;
import com.evlefen.beam.presentation.di.ViewModule;
import com.evlefen.beam.presentation.search.view.beamsTab.BeamsTabContract;
import com.evlefen.beam.presentation.slideShow.view.BeamsListAdapter;
import com.evlefen.beam.util.PaginationListener;
import com.evlefen.beam.util.view.SpacesItemDecoration;
import com.squareup.otto.Subscribe;

import java.util.List;

import javax.inject.Inject;

public class BeamsTab extends AbsFragment implements BeamsTabContract.View {

    /**
     * Bundle key under which newInstance stores the tab's type and getIntentData reads it back.
     */
    private static String BEAMS_TYPES_KEY = "BEAMS_TYPES_KEY";
    @Inject
    BeamsTabContract.Presenter presenter;

    @BindView(R.id.rcv_beams)
    RecyclerView beamsRecyclerView;

    private BeamsListAdapter beamsAdapter;

    /**
     * Stays 0 until getIntentData reads the value from the arguments.
     */
    private int beamsType = 0;
    /**
     * Set by the bus handler and cleared in onResume, so a single donate event triggers a single
     * reload.
     */
    boolean needToUpdateDonateTab = false;

    /**
     * Passes the type through the arguments Bundle so the fragment gets it back from getArguments.
     */
    public static BeamsTab newInstance(final int beamsType) {

        final BeamsTab beamsTab = new BeamsTab();
        final Bundle args = new Bundle();
        args.putInt(BEAMS_TYPES_KEY, beamsType);

        beamsTab.setArguments(args);
        return beamsTab;

    }

    /**
     * Reading the arguments must come before the first request, otherwise beamsType would still be
     * 0; the adapter is built first so renderBeams has a target for the results.
     */
    @Override
    protected void onViewReady() {

        AppBus.getBus().register(this);
        getIntentData();
        initBeamsAdapter();
        if (presenter != null) {
            presenter.getBeamsByType(beamsType, 1);
        }

    }

    @Override
    public void onResume() {
        super.onResume();

        // The flag is reset before reloading so a later resume does not reload again without a new
        // event.
        if (needToUpdateDonateTab) {
            needToUpdateDonateTab = false;

            if (presenter != null) {
                // Requests page 1, which the presenter marks as a first call.
                presenter.getBeamsByType(beamsType, 1);
            }

        }

    }


    @Override
    protected int onRequestLayout() {
        return R.layout.fragment_beams_tab;
    }

    @Override
    protected void onInitializeInjection() {
        final BeamApplication application = BeamApplication.get(getContext());

        DaggerViewComponent.builder()
                .applicationComponent(application.getComponent())
                .viewModule(new ViewModule(this))
                .build()
                .inject(this);
    }

    /**
     * Called on the bus for each DonateAction; only the tab of type 1 marks itself, and the reload
     * waits until onResume.
     */
    @Subscribe
    public void needToUpdateDonateTab(@NonNull final DonateAction donateAction) {
        if (beamsType == 1)
            needToUpdateDonateTab = true;
    }

    /**
     * Unregisters from the bus registered in onViewReady, and onStop makes the presenter drop its
     * reference to this fragment.
     */
    @Override
    public void onDestroyView() {
        AppBus.getBus().unregister(this);
        if (presenter != null) {
            presenter.onStop();
        }
        super.onDestroyView();
    }

    private void initBeamsAdapter() {
        // The second constructor argument is passed as true; clicks on a beam open its details
        // screen.
        beamsAdapter = new BeamsListAdapter(getContext(), true, new BeamsListAdapter.BeamsListListener() {
            @Override
            public void onBeamClick(@NonNull final Beam beam) {
                loadBeamDetail(beam);
            }
        });

        final GridLayoutManager gridLayoutManager = getGridLayoutManager();
        beamsRecyclerView.setLayoutManager(gridLayoutManager);
        beamsRecyclerView.setAdapter(beamsAdapter);

        final int spacingInPixels = getResources().getDimensionPixelSize(R.dimen.spacing_small);
        // Adds spacing between grid cells, sized from the spacing_small dimension resource.
        beamsRecyclerView.addItemDecoration(new SpacesItemDecoration(spacingInPixels, false));

        // The page number for each further request comes from PaginationListener, which watches
        // the same grid layout manager the grid uses.
        beamsRecyclerView.addOnScrollListener(new PaginationListener(gridLayoutManager) {
            @Override
            public void onLoadMore(final int page, final int totalItemsCount, final RecyclerView view) {
                if (presenter != null) {
                    presenter.getBeamsByType(beamsType, page);
                }
            }
        });
    }

    public void loadBeamDetail(@NonNull final Beam beam) {
        BeamDetailsActivity.launch(getContext(), beam);
    }

    private void getIntentData() {
        // Expects the arguments Bundle set by newInstance.
        beamsType = getArguments().getInt(BEAMS_TYPES_KEY);
    }

    @Override
    public void renderBeams(@NonNull List<Beam> beams, boolean firstCall) {
        // The null check covers results arriving before initBeamsAdapter has run.
        if (beamsAdapter != null) {
            beamsAdapter.setBeams(beams, firstCall);
        }
    }

    private GridLayoutManager getGridLayoutManager() {
        // Three columns per row.
        return new GridLayoutManager(getContext(), 3);
    }

}
