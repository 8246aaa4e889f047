/*
 * Hosts the slide-show screen: its layout gives a container that onViewReady fills with a
 * SlideShowFragment built without arguments, so that fragment starts with no slide show and an
 * interval of 10.
 */
package com.evlefen.beam.presentation.slideShow.view;

import android.support.v4.app.FragmentTransaction;

import com.evlefen.beam.AbsFragment;
import com.evlefen.beam.R;

public class SlideShowRootFragment extends AbsFragment {

    @Override
    protected int onRequestLayout() {
        return R.layout.fragment_root_slide_show;
    }

    @Override
    protected void onInitializeInjection() {
    }

    @Override
    protected void onViewReady() {
        // replace, not add, so a repeated onViewReady swaps in a new fragment instead of stacking
        // a second one.
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        SlideShowFragment fragment = SlideShowFragment.newInstance();
        transaction.replace(R.id.root_slide_show_container, fragment);
        transaction.commit();
    }

}
