/*
 * Gives Dagger a GetBeamFromHashRepository made by DataModule.providesGetBeamFromHashRepository
 * from the DataApiService that its provider returns. The factory keeps no result of its own, so
 * each call to get asks the provider and the module again.
 */
package com.evlefen.beam.api.data.source.internal.di;

import com.evlefen.beam.api.data.source.remote.DataApiService;
import com.evlefen.beam.presentation.beamDetails.data.GetBeamFromHashRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DataModule_ProvidesGetBeamFromHashRepositoryFactory
    implements Factory<GetBeamFromHashRepository> {
  private final DataModule module;

  private final Provider<DataApiService> dataApiServiceProvider;

  public DataModule_ProvidesGetBeamFromHashRepositoryFactory(
      DataModule module, Provider<DataApiService> dataApiServiceProvider) {
    this.module = module;
    this.dataApiServiceProvider = dataApiServiceProvider;
  }

  @Override
  public GetBeamFromHashRepository get() {
    // The service is resolved before the module runs; a null from the module ends in
    // NullPointerException with the message below.
    return Preconditions.checkNotNull(
        module.providesGetBeamFromHashRepository(dataApiServiceProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<GetBeamFromHashRepository> create(
      DataModule module, Provider<DataApiService> dataApiServiceProvider) {
    // Same as calling the constructor, but typed as Factory for the caller.
    return new DataModule_ProvidesGetBeamFromHashRepositoryFactory(module, dataApiServiceProvider);
  }

  /**
   * Proxies {@link DataModule#providesGetBeamFromHashRepository(DataApiService)}.
   */
  public static GetBeamFromHashRepository proxyProvidesGetBeamFromHashRepository(
      DataModule instance, DataApiService dataApiService) {
    return instance.providesGetBeamFromHashRepository(dataApiService);
  }
}
