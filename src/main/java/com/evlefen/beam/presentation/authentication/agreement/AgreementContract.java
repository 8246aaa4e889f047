/*
 * Pairs the agreement screen's presenter and view, each with a loadPdf call for showing the
 * agreement PDF.
 */
package com.evlefen.beam.presentation.authentication.agreement;

import com.evlefen.beam.AbsView;
import com.evlefen.beam.BasePresenter;

public interface AgreementContract {

    interface Presenter extends BasePresenter {
        void loadPdf();
    }


    interface View extends AbsView {
        void loadPdf();
    }

}
