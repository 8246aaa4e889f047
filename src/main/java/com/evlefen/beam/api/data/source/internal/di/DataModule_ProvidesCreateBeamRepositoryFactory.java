/*
 * Provides a CreateBeamRepository. get() pulls a DataApiService from its provider and calls
 * DataModule.providesCreateBeamRepository with it. No result is stored, so each get() yields a
 * fresh module call.
 */
package com.evlefen.beam.api.data.source.internal.di;

import com.evlefen.beam.api.data.source.remote.DataApiService;
import com.evlefen.beam.presentation.beamDetails.data.CreateBeamRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DataModule_ProvidesCreateBeamRepositoryFactory implements Factory<CreateBeamRepository> {
  private final DataModule module;
  /**
   * Queried only inside get(). The service is resolved per request.
   */
  private final Provider<DataApiService> dataApiServiceProvider;



  public DataModule_ProvidesCreateBeamRepositoryFactory(
          DataModule module, Provider<DataApiService> dataApiServiceProvider) {
    this.module = module;
    this.dataApiServiceProvider = dataApiServiceProvider;
  }

  @Override
  public CreateBeamRepository get() {
    // Throws NullPointerException with the message below when the module returns null.
    return Preconditions.checkNotNull(
            module.providesCreateBeamRepository(dataApiServiceProvider.get()),
            "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<CreateBeamRepository> create(
          DataModule module, Provider<DataApiService> dataApiServiceProvider) {
    return new DataModule_ProvidesCreateBeamRepositoryFactory(module, dataApiServiceProvider);
  }


  /** Proxies {@link DataModule#providesCreateBeamRepository(DataApiService)}. */
  public static CreateBeamRepository proxyProvidesCreateBeamRepository(
          DataModule instance, DataApiService dataApiService) {
    // Same module call with a caller-given service, minus the null check.
    return instance.providesCreateBeamRepository(dataApiService);
  }
}
