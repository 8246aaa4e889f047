/*
 * Gives the injection graph UpdateBeamRepository objects built by DataModule from a
 * DataApiService. Callers normally obtain the factory through create and then call get. The static
 * proxy is the only route that calls the module without going through the provider.
 */
package com.evlefen.beam.api.data.source.internal.di;

import com.evlefen.beam.api.data.source.remote.DataApiService;
import com.evlefen.beam.presentation.beamDetails.data.UpdateBeamRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DataModule_ProvidesUpdateBeamRepositoryFactory implements Factory<UpdateBeamRepository> {
  private final DataModule module;

  /**
   * Resolved lazily, once per get call.
   */
  private final Provider<DataApiService> dataApiServiceProvider;

  public DataModule_ProvidesUpdateBeamRepositoryFactory(DataModule module,
      Provider<DataApiService> dataApiServiceProvider) {
    this.module = module;
    this.dataApiServiceProvider = dataApiServiceProvider;
  }

  @Override
  public UpdateBeamRepository get() {
    // Rejects a null module result with NullPointerException, so a null from the module is never
    // handed back by get.
    return Preconditions.checkNotNull(module.providesUpdateBeamRepository(dataApiServiceProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<UpdateBeamRepository> create(DataModule module,
      Provider<DataApiService> dataApiServiceProvider) {
    return new DataModule_ProvidesUpdateBeamRepositoryFactory(module, dataApiServiceProvider);
  }

  /**
   * Returns whatever the module returns, null included.
   */
  public static UpdateBeamRepository proxyProvidesUpdateBeamRepository(DataModule instance,
      DataApiService dataApiService) {
    return instance.providesUpdateBeamRepository(dataApiService);
  }
}
