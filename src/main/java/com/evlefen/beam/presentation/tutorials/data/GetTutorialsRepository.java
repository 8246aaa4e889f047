/*
 * Declares an asynchronous tutorials fetch that reports back through TutorialsCallback, either
 * with a non-null list or with a non-null error string.
 */
package com.evlefen.beam.presentation.tutorials.data;

import android.support.annotation.NonNull;

import com.evlefen.beam.presentation.tutorials.model.Tutorial;

import java.util.List;

public interface GetTutorialsRepository {

    void getTutorials(@NonNull TutorialsCallback callback);

    interface TutorialsCallback {

        void onSuccess(@NonNull List<Tutorial> tutorials);

        void onError(@NonNull String error);

    }

}
