/*
 * Yields a GetUserByIdRepository from DataModule.providesGetUserByIdRepository, giving it the
 * DataApiService its provider returns. Use create and get for a lookup through the provider with a
 * null check. Use the static proxy when the module and service are already at hand.
 */
package com.evlefen.beam.api.data.source.internal.di;

import com.evlefen.beam.api.data.source.remote.DataApiService;
import com.evlefen.beam.presentation.other.user.profile.data.GetUserByIdRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DataModule_ProvidesGetUserByIdRepositoryFactory
    implements Factory<GetUserByIdRepository> {
  private final DataModule module;

  /**
   * Read on each get rather than captured once.
   */
  private final Provider<DataApiService> dataApiServiceProvider;

  public DataModule_ProvidesGetUserByIdRepositoryFactory(
      DataModule module, Provider<DataApiService> dataApiServiceProvider) {
    this.module = module;
    this.dataApiServiceProvider = dataApiServiceProvider;
  }

  @Override
  public GetUserByIdRepository get() {
    // The module call happens only after the provider returns; a null repository throws
    // NullPointerException here.
    return Preconditions.checkNotNull(
        module.providesGetUserByIdRepository(dataApiServiceProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<GetUserByIdRepository> create(
      DataModule module, Provider<DataApiService> dataApiServiceProvider) {
    return new DataModule_ProvidesGetUserByIdRepositoryFactory(module, dataApiServiceProvider);
  }

  /**
   * Proxies {@link DataModule#providesGetUserByIdRepository(DataApiService)}.
   */
  public static GetUserByIdRepository proxyProvidesGetUserByIdRepository(
      DataModule instance, DataApiService dataApiService) {
    // Returns the module's result unchanged, null included.
    return instance.providesGetUserByIdRepository(dataApiService);
  }
}
