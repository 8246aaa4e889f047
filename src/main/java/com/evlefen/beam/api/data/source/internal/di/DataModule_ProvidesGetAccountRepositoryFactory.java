/*
 * Builds a GetAccountRepository for Dagger by handing the DataApiService from its provider to
 * DataModule.providesGetAccountRepository. A factory made with create or the constructor asks the
 * provider and the module again on each get, so any reuse of instances depends on how those two
 * behave.
 */
package com.evlefen.beam.api.data.source.internal.di;

import com.evlefen.beam.api.data.source.remote.DataApiService;
import com.evlefen.beam.presentation.settings.data.GetAccountRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DataModule_ProvidesGetAccountRepositoryFactory
    implements Factory<GetAccountRepository> {
  private final DataModule module;

  private final Provider<DataApiService> dataApiServiceProvider;

  public DataModule_ProvidesGetAccountRepositoryFactory(
      DataModule module, Provider<DataApiService> dataApiServiceProvider) {
    this.module = module;
    this.dataApiServiceProvider = dataApiServiceProvider;
  }

  @Override
  public GetAccountRepository get() {
    // Null from the module becomes a NullPointerException carrying this message rather than an
    // injected null.
    return Preconditions.checkNotNull(
        module.providesGetAccountRepository(dataApiServiceProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<GetAccountRepository> create(
      DataModule module, Provider<DataApiService> dataApiServiceProvider) {
    return new DataModule_ProvidesGetAccountRepositoryFactory(module, dataApiServiceProvider);
  }

  /**
   * Proxies {@link DataModule#providesGetAccountRepository(DataApiService)}.
   */
  public static GetAccountRepository proxyProvidesGetAccountRepository(
      DataModule instance, DataApiService dataApiService) {
    // Unlike get, this path skips the null check and uses the caller's own service instance.
    return instance.providesGetAccountRepository(dataApiService);
  }
}
