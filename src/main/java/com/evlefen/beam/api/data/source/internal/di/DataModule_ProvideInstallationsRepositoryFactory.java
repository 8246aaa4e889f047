/*
 * Produces GetInstallationsRepository for Dagger from DataModule.provideInstallationsRepository.
 * The factory is named after that method, and get() feeds it the DataApiService from the stored
 * provider.
 */
package com.evlefen.beam.api.data.source.internal.di;

import com.evlefen.beam.api.data.source.remote.DataApiService;
import com.evlefen.beam.presentation.main.installations.GetInstallationsRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DataModule_ProvideInstallationsRepositoryFactory
    implements Factory<GetInstallationsRepository> {
  private final DataModule module;

  private final Provider<DataApiService> dataApiServiceProvider;

  /**
   * Only stores its two arguments; neither the module nor the provider is called until get().
   */
  public DataModule_ProvideInstallationsRepositoryFactory(
      DataModule module, Provider<DataApiService> dataApiServiceProvider) {
    this.module = module;
    this.dataApiServiceProvider = dataApiServiceProvider;
  }

  @Override
  public GetInstallationsRepository get() {
    GetInstallationsRepository provided =
        module.provideInstallationsRepository(dataApiServiceProvider.get());
    // Rejects a null module result with a NullPointerException. The static proxy below skips this
    // check and returns whatever the module gives.
    if (provided == null) {
      throw new NullPointerException(
          "Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<GetInstallationsRepository> create(
      DataModule module, Provider<DataApiService> dataApiServiceProvider) {
    return new DataModule_ProvideInstallationsRepositoryFactory(module, dataApiServiceProvider);
  }

  /**
   * Proxies {@link DataModule#provideInstallationsRepository(DataApiService)}.
   */
  public static GetInstallationsRepository proxyProvideInstallationsRepository(
      DataModule instance, DataApiService dataApiService) {
    return instance.provideInstallationsRepository(dataApiService);
  }
}
