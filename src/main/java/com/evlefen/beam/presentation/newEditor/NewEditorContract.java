/*
 * Pairs the new editor's view and presenter as empty extensions of the base interfaces.
 */
package com.evlefen.beam.presentation.newEditor;

import com.evlefen.beam.AbsView;
import com.evlefen.beam.BasePresenter;

public interface NewEditorContract {

    interface View extends AbsView {

    }

    interface Presenter extends BasePresenter {

    }
}
