/*
 * Hosts a ProfileFragment in the second tab: once the view is ready, it replaces the tab
 * container's content with a new ProfileFragment.
 */
package com.evlefen.beam.presentation.profile.presentation.view;

import android.support.v4.app.FragmentTransaction;

import com.evlefen.beam.AbsFragment;
import com.evlefen.beam.R;

public class SecondRootTabFragment extends AbsFragment {

    @Override
    protected int onRequestLayout() {
        return R.layout.fragment_root_second_tab;
    }

    @Override
    protected void onInitializeInjection() {

    }

    @Override
    protected void onViewReady() {
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        transaction.replace(R.id.root_container_second_tab, new ProfileFragment());
        // Allowing state loss avoids an exception after state is saved, but the swap may then be
        // lost on restore.
        transaction.commitAllowingStateLoss();
    }
}
