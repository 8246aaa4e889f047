/*
 * Supplies a GetBlockUsersRepository by calling DataModule.providesGetBlockUsersRepository with
 * the DataApiService its provider returns. A factory from create or the constructor repeats that
 * call on each get. The static proxy serves callers that already hold the module and the service.
 */
package com.evlefen.beam.api.data.source.internal.di;

import com.evlefen.beam.api.data.source.remote.DataApiService;
import com.evlefen.beam.presentation.settings.data.GetBlockUsersRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DataModule_ProvidesGetBlockUsersRepositoryFactory
    implements Factory<GetBlockUsersRepository> {
  private final DataModule module;

  /**
   * Looked up on each get, not stored as a resolved service.
   */
  private final Provider<DataApiService> dataApiServiceProvider;

  public DataModule_ProvidesGetBlockUsersRepositoryFactory(
      DataModule module, Provider<DataApiService> dataApiServiceProvider) {
    this.module = module;
    this.dataApiServiceProvider = dataApiServiceProvider;
  }

  @Override
  public GetBlockUsersRepository get() {
    // A null result is turned into a NullPointerException carrying the message below.
    return Preconditions.checkNotNull(
        module.providesGetBlockUsersRepository(dataApiServiceProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<GetBlockUsersRepository> create(
      DataModule module, Provider<DataApiService> dataApiServiceProvider) {
    return new DataModule_ProvidesGetBlockUsersRepositoryFactory(module, dataApiServiceProvider);
  }

  /**
   * Proxies {@link DataModule#providesGetBlockUsersRepository(DataApiService)}.
   */
  public static GetBlockUsersRepository proxyProvidesGetBlockUsersRepository(
      DataModule instance, DataApiService dataApiService) {
    // No null check on this path.
    return instance.providesGetBlockUsersRepository(dataApiService);
  }
}
