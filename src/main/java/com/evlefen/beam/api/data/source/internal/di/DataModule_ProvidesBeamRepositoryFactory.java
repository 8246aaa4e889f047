/*
 * Creates a GetBeamRepository on request. get() obtains a DataApiService from its provider and
 * feeds it to DataModule.providesBeamRepository. With no cached field, every get() produces
 * whatever the module method returns on that call.
 */
package com.evlefen.beam.api.data.source.internal.di;

import com.evlefen.beam.api.data.source.remote.DataApiService;
import com.evlefen.beam.presentation.profile.data.GetBeamRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DataModule_ProvidesBeamRepositoryFactory implements Factory<GetBeamRepository> {
    private final DataModule module;
    /**
     * Resolved only when get() runs. The constructor merely stores it.
     */
    private final Provider<DataApiService> dataApiServiceProvider;



    public DataModule_ProvidesBeamRepositoryFactory(
            DataModule module, Provider<DataApiService> dataApiServiceProvider) {
        this.module = module;
        this.dataApiServiceProvider = dataApiServiceProvider;
    }

    @Override
    public GetBeamRepository get() {
        // Fails fast with NullPointerException and this message if the module method returns null.
        return Preconditions.checkNotNull(
                module.providesBeamRepository(dataApiServiceProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<GetBeamRepository> create(
            DataModule module, Provider<DataApiService> dataApiServiceProvider) {
        return new DataModule_ProvidesBeamRepositoryFactory(module, dataApiServiceProvider);
    }


    /** Proxies {@link DataModule#providesBeamRepository(DataApiService)}. */
    public static GetBeamRepository proxyProvidesBeamRepository(
            DataModule instance, DataApiService dataApiService) {
        // Bypasses both the provider and the null check. The service comes from the caller.
        return instance.providesBeamRepository(dataApiService);
    }
}
