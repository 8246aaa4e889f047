/*
 * Supplies an empty-layout fragment with no view setup or injection; TabPagerAdapter uses it as
 * the page behind the create tab.
 */
package com.evlefen.beam.presentation.main.view;

import com.evlefen.beam.AbsFragment;
import com.evlefen.beam.R;

public class DummyFragment extends AbsFragment {
    @Override
    protected int onRequestLayout() {
        return R.layout.fragment_empty;
    }

    @Override
    protected void onViewReady() {

    }

    @Override
    protected void onInitializeInjection() {

    }
}
