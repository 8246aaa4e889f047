/*
 * Pairs a Presenter that adds clearClick with a View that adds showClear, built on BasePresenter
 * and AbsView.
 */
package com.evlefen.beam.presentation.search;

import com.evlefen.beam.AbsView;
import com.evlefen.beam.BasePresenter;

public interface SearchContract {
    interface Presenter extends BasePresenter {
        void clearClick();
    }

    interface View extends AbsView {
        void showClear();
    }
}
