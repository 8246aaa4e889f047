/*
 * Presenter for the search screen: it holds a nullable view, drops it in onStop, and passes clear
 * clicks back to that view.
 */
package com.evlefen.beam.presentation.search.presenter;

import android.support.annotation.Nullable;

import com.evlefen.beam.presentation.search.SearchContract;

import javax.inject.Inject;

public class SearchPresenter implements SearchContract.Presenter {

    @Nullable
    private SearchContract.View view;

    @Inject
    public SearchPresenter(@Nullable SearchContract.View view) {
        this.view = view;
    }

    @Override
    public void onStop() {
        view = null;
    }

    @Override
    public void clearClick() {
        // The null check makes a clear click after onStop do nothing, because onStop has already
        // detached the view.
        if (view != null)
            view.showClear();
    }
}
