/*
 * Forwards the load request to its view. After onStop drops the view, any later loadPdf does
 * nothing instead of calling into a stopped screen.
 */
package com.evlefen.beam.presentation.authentication.agreement.presenter;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.evlefen.beam.presentation.authentication.agreement.AgreementContract;

import javax.inject.Inject;

public class AgreementPresenter implements AgreementContract.Presenter {
    @Nullable
    private AgreementContract.View view;

    /**
     * The view is fixed at construction, so each presenter serves one screen.
     */
    @Inject
    AgreementPresenter(@NonNull AgreementContract.View view) {
        this.view = view;
    }

    @Override
    public void loadPdf() {
        if(view != null) {
            view.loadPdf();
        }
    }

    @Override
    public void onStop() {
        view = null;
    }
}
