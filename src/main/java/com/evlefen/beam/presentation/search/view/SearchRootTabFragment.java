/*
 * Container for the search tab: once its view is ready, it puts a new SearchFragment into
 * root_container_search_tab. That fragment is created with no arguments, so its tag stays unset.
 */
package com.evlefen.beam.presentation.search.view;

import android.support.v4.app.FragmentTransaction;

import com.evlefen.beam.AbsFragment;
import com.evlefen.beam.R;

public class SearchRootTabFragment extends AbsFragment  {
    @Override
    protected int onRequestLayout() {
        return R.layout.fragment_root_search_tab;
    }

    @Override
    protected void onViewReady() {
        // Uses getFragmentManager(), so the transaction runs on this fragment's own manager, not
        // its child manager.
        FragmentTransaction transaction= getFragmentManager().beginTransaction();
        transaction.replace(R.id.root_container_search_tab, new SearchFragment());
        transaction.commit();
    }

    @Override
    protected void onInitializeInjection() {

    }
}
