/*
 * Gives Dagger a way to build SlideShowRepositoryImpl, handing each new instance the
 * DataApiService that its provider returns at that moment.
 */
package com.evlefen.beam.presentation.slideShow.data;

import com.evlefen.beam.api.data.source.remote.DataApiService;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Factory for create presentation.slideShow.data.SlideShowRepositoryImpl
 */
public final class SlideShowRepositoryImpl_Factory implements Factory<SlideShowRepositoryImpl> {
    private final Provider<DataApiService> dataApiServiceProvider;

    public SlideShowRepositoryImpl_Factory(Provider<DataApiService> dataApiServiceProvider) {
        this.dataApiServiceProvider = dataApiServiceProvider;
    }

    /**
     * The factory itself does no caching, so each get() returns a new repository.
     */
    @Override public SlideShowRepositoryImpl get() {
        return new SlideShowRepositoryImpl(dataApiServiceProvider.get());
    }

    /**
     * Static entry point that does the same as the constructor.
     */
    public static Factory<SlideShowRepositoryImpl> create(Provider<DataApiService> dataApiServiceProvider) {
        return new SlideShowRepositoryImpl_Factory(dataApiServiceProvider);
    }
}
