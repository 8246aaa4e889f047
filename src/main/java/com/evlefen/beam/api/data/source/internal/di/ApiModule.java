package com.evlefen.beam.api.data.source.internal.di;

import android.content.Context;
import android.support.annotation.NonNull;

import dagger.Module;

/**
 * A module for Android-specific dependencies which require a {@link Context} or
 * {@link android.app.Application} to create.
 */
@Module
public class ApiModule {
    /**
     * Context supplied when the module is built, kept for dependencies that need one.
     */
    private final Context context;

    public ApiModule(@NonNull Context context) {
        this.context = context;
    }
}
