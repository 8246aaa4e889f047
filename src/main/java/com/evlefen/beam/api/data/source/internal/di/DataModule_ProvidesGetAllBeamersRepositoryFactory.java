/*
 * Supplies a GetAllBeamersRepository to Dagger from DataModule.providesGetAllBeamersRepository,
 * using the DataApiService that the stored provider yields. Callers either build the factory with
 * create and call get, or call the static proxy with their own module and service.
 */
package com.evlefen.beam.api.data.source.internal.di;

import com.evlefen.beam.api.data.source.remote.DataApiService;
import com.evlefen.beam.presentation.allBeamers.data.GetAllBeamersRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DataModule_ProvidesGetAllBeamersRepositoryFactory
    implements Factory<GetAllBeamersRepository> {
  private final DataModule module;

  private final Provider<DataApiService> dataApiServiceProvider;

  public DataModule_ProvidesGetAllBeamersRepositoryFactory(
      DataModule module, Provider<DataApiService> dataApiServiceProvider) {
    this.module = module;
    this.dataApiServiceProvider = dataApiServiceProvider;
  }

  @Override
  public GetAllBeamersRepository get() {
    // The provider is read first, then the module method runs with that service; a null result
    // throws NullPointerException here.
    return Preconditions.checkNotNull(
        module.providesGetAllBeamersRepository(dataApiServiceProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<GetAllBeamersRepository> create(
      DataModule module, Provider<DataApiService> dataApiServiceProvider) {
    // Returns the interface type, so callers depend only on Factory and not on this class.
    return new DataModule_ProvidesGetAllBeamersRepositoryFactory(module, dataApiServiceProvider);
  }

  /**
   * Proxies {@link DataModule#providesGetAllBeamersRepository(DataApiService)}.
   */
  public static GetAllBeamersRepository proxyProvidesGetAllBeamersRepository(
      DataModule instance, DataApiService dataApiService) {
    return instance.providesGetAllBeamersRepository(dataApiService);
  }
}
