/*
 * Empty MVP contract that ties the search screen's view and presenter to their base interfaces.
 */
package com.evlefen.beam.presentation.newEditor.search;

import com.evlefen.beam.AbsView;
import com.evlefen.beam.BasePresenter;

public interface SearchContract {

    interface View extends AbsView {
    }

    interface Presenter extends BasePresenter {
    }
}
