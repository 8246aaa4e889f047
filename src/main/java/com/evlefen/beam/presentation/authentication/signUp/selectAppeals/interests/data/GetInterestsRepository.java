/*
 * Asynchronous source of interests: getInterests returns nothing and reports its outcome through
 * the supplied callback, with either the interest list or an error message.
 */
package com.evlefen.beam.presentation.authentication.signUp.selectAppeals.interests.data;

import android.support.annotation.NonNull;

import com.evlefen.beam.api.api.model.Interest;

import java.util.List;

public interface GetInterestsRepository {

    void getInterests(@NonNull GetInterestsCallback callback);

    interface GetInterestsCallback {

        void onSuccess(List<Interest> interestList);

        void onError(@NonNull String error);

    }

}
