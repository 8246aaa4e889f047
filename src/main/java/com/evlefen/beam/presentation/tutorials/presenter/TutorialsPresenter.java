/*
 * Loads tutorials for a view through a repository callback, sorts them and hands them to the view
 * while showing and hiding its progress indicator. The view reference is the only shared state:
 * onStop clears it, and the entry point and both callbacks check it first, so a result that
 * arrives after stop is dropped.
 */
package com.evlefen.beam.presentation.tutorials.presenter;

import android.support.annotation.NonNull;

import com.evlefen.beam.presentation.tutorials.TutorialsContract;
import com.evlefen.beam.presentation.tutorials.data.CustomComparator;
import com.evlefen.beam.presentation.tutorials.data.GetTutorialsRepository;
import com.evlefen.beam.presentation.tutorials.model.Tutorial;

import java.util.Collections;
import java.util.List;

import javax.annotation.Nullable;
import javax.inject.Inject;

public class TutorialsPresenter implements TutorialsContract.Presenter {

    @Nullable
    private TutorialsContract.View view;
    @NonNull
    private GetTutorialsRepository getTutorialsRepository;

    @Inject
    TutorialsPresenter(@NonNull TutorialsContract.View view, @NonNull GetTutorialsRepository getTutorialsRepository) {
        this.view = view;
        this.getTutorialsRepository = getTutorialsRepository;
    }

    @Override
    public void onStop() {
        // A repository callback still in flight may fire later, and nulling the view here is what
        // makes it skip all view calls.
        this.view = null;
    }

    @Override
    public void getTutorials() {
        if (view == null) {
            return;
        }
        view.showProgress();
        getTutorialsRepository.getTutorials(new GetTutorialsRepository.TutorialsCallback() {
            @Override
            public void onSuccess(@NonNull List<Tutorial> tutorials) {
                if (view != null) {
                    // Collections.sort reorders the list passed to onSuccess in place, not a copy.
                    Collections.sort(tutorials, new CustomComparator());
                    view.showTutorials(tutorials);
                    view.hideProgress();
                }
            }

            @Override
            public void onError(@NonNull String message) {
                // The error message is not shown; only the progress indicator is hidden.
                if (view != null) {
                    view.hideProgress();
                }
            }
        });
    }
}
