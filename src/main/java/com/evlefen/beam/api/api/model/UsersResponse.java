/*
 * Holds the users of one list response in rows, which starts as an empty list.
 */
package com.evlefen.beam.api.api.model;

import android.support.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

public class UsersResponse {

    @NonNull
    private final List<User> rows = new ArrayList<>(0);

    @NonNull
    public List<User> getRows() {
        return rows;
    }
}
