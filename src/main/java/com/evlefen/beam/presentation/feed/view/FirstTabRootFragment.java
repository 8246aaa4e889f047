/*
 * Relies on the AbsFragment hooks for layout, injection and view readiness; only the readiness
 * hook does any work.
 */
package com.evlefen.beam.presentation.feed.view;

import android.support.v4.app.FragmentTransaction;

import com.evlefen.beam.AbsFragment;
import com.evlefen.beam.R;

/**
 * Root of the feed tab: holds root_container and puts a FeedFragment in it.
 */
public class FirstTabRootFragment extends AbsFragment {

    @Override
    protected int onRequestLayout() {
        return R.layout.fragment_root_first_tab;
    }

    @Override
    protected void onInitializeInjection() {

    }

    @Override
    protected void onViewReady() {
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        transaction.replace(R.id.root_container, new FeedFragment());
        // Lets the replace go through even after state has been saved, at the risk of that change
        // being lost on restore.
        transaction.commitAllowingStateLoss();
    }
}
