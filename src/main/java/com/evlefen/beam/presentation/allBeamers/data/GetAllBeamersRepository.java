/*
 * Asynchronous source of the users for a beam or post, answering through AllBeamersCallback with a
 * list or an error.
 */
package com.evlefen.beam.presentation.allBeamers.data;

import android.support.annotation.NonNull;

import com.evlefen.beam.api.api.model.User;

import java.util.List;

public interface GetAllBeamersRepository {

    void getBeamers(boolean isBeam, int page, @NonNull AllBeamersCallback callback);

    interface AllBeamersCallback{
        void onSuccess(List<User> allUsers);
        void onError(@NonNull String error);
    }
}
