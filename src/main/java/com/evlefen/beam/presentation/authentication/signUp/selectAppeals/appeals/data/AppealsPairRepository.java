/*
 * Declares the data contract for fetching rows of paired appeals and for saving one chosen appeal
 * id. Both operations report back asynchronously through callback interfaces instead of return
 * values.
 */
package com.evlefen.beam.presentation.authentication.signUp.selectAppeals.appeals.data;

import android.support.annotation.NonNull;

import com.evlefen.beam.api.api.model.AppealsPairResponse;

import java.util.List;

public interface AppealsPairRepository {

    interface GetAppealsCallback {
        void onSuccess(List<AppealsPairResponse.AppealRow> appealRows);

        void onError(@NonNull String message);
    }

    interface SaveSelectedAppealCallback {
        void onSuccess();
    }

    void getAppealsPair(@NonNull GetAppealsCallback callback);

    void saveSelectedAppeal(int appealId, @NonNull SaveSelectedAppealCallback callback);

}
