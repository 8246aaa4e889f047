/*
 * Yields a BeamOptionsRepository for injection. get() draws a DataApiService from its provider and
 * passes it to DataModule.providesBeamOptionsRepository. The class holds no built instance, so
 * each get() repeats the provider lookup and the module call.
 */
package com.evlefen.beam.api.data.source.internal.di;

import com.evlefen.beam.api.data.source.remote.DataApiService;
import com.evlefen.beam.presentation.beamDetails.data.BeamOptionsRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DataModule_ProvidesBeamOptionsRepositoryFactory implements Factory<BeamOptionsRepository> {
  private final DataModule module;
  /**
   * Consulted lazily inside get(), never in the constructor.
   */
  private final Provider<DataApiService> dataApiServiceProvider;



  public DataModule_ProvidesBeamOptionsRepositoryFactory(
          DataModule module, Provider<DataApiService> dataApiServiceProvider) {
    this.module = module;
    this.dataApiServiceProvider = dataApiServiceProvider;
  }

  @Override
  public BeamOptionsRepository get() {
    // A null repository from the module causes NullPointerException with the message that follows.
    return Preconditions.checkNotNull(
            module.providesBeamOptionsRepository(dataApiServiceProvider.get()),
            "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<BeamOptionsRepository> create(
          DataModule module, Provider<DataApiService> dataApiServiceProvider) {
    return new DataModule_ProvidesBeamOptionsRepositoryFactory(module, dataApiServiceProvider);
  }


  /** Proxies {@link DataModule#providesBeamOptionsRepository(DataApiService)}. */
  public static BeamOptionsRepository proxyProvidesBeamOptionsRepository(
          DataModule instance, DataApiService dataApiService) {
    // Calls the module method with a service the caller supplies. No null check is made here.
    return instance.providesBeamOptionsRepository(dataApiService);
  }
}
