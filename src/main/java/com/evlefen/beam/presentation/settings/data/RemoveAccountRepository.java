/*
 * Declares two account-removal calls, one sending a description and one also removing data, each
 * reporting success or an error string.
 */
package com.evlefen.beam.presentation.settings.data;

import android.support.annotation.NonNull;

public interface RemoveAccountRepository {
    void removeAccount(@NonNull String description, @NonNull RemoveAccountCallback callback);
    void removeAccountAndData(@NonNull RemoveAccountCallback callback);

    interface RemoveAccountCallback{
        void onSuccess();
        void onError(String s);
    }
}
