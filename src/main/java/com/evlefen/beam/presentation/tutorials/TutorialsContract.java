/*
 * Declares the view and presenter roles for the tutorials screen: the presenter exposes
 * getTutorials, and the view offers progress show and hide calls plus showTutorials, which is
 * annotated to take a non-null list.
 */
package com.evlefen.beam.presentation.tutorials;

import android.support.annotation.NonNull;

import com.evlefen.beam.AbsView;
import com.evlefen.beam.BasePresenter;
import com.evlefen.beam.presentation.tutorials.model.Tutorial;

import java.util.List;

/**
 * This specifies the contract between the view and the presenter.
 */
public interface TutorialsContract {

    interface View extends AbsView {

        void showTutorials(@NonNull List<Tutorial> tutorials);
        void showProgress();
        void hideProgress();

    }

    interface Presenter extends BasePresenter {
        void getTutorials();
    }

}
