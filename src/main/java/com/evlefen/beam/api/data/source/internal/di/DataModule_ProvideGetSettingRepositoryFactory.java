/*
 * Hands Dagger a GetSettingRepository on demand. It fetches a DataApiService from its provider and
 * passes it to DataModule.provideGetSettingRepository, with a static create() to build the factory
 * and a static proxy that calls the module method directly.
 */
package com.evlefen.beam.api.data.source.internal.di;

import com.evlefen.beam.api.data.source.remote.DataApiService;
import com.evlefen.beam.presentation.main.setting.GetSettingRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DataModule_ProvideGetSettingRepositoryFactory implements Factory<GetSettingRepository> {
  private final DataModule module;

  private final Provider<DataApiService> dataApiServiceProvider;

  public DataModule_ProvideGetSettingRepositoryFactory(
      DataModule module, Provider<DataApiService> dataApiServiceProvider) {
    this.module = module;
    this.dataApiServiceProvider = dataApiServiceProvider;
  }

  /**
   * No instance is cached here: every get() asks the provider and the module again. Reuse of one
   * repository has to come from whatever wraps this factory.
   */
  @Override
  public GetSettingRepository get() {
    GetSettingRepository provided =
        module.provideGetSettingRepository(dataApiServiceProvider.get());
    if (provided == null) {
      throw new NullPointerException(
          "Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<GetSettingRepository> create(
      DataModule module, Provider<DataApiService> dataApiServiceProvider) {
    return new DataModule_ProvideGetSettingRepositoryFactory(module, dataApiServiceProvider);
  }

  /** Proxies {@link DataModule#provideGetSettingRepository(DataApiService)}. */
  public static GetSettingRepository proxyProvideGetSettingRepository(
      DataModule instance, DataApiService dataApiService) {
    // Unlike get(), this path passes a null result through unchecked.
    return instance.provideGetSettingRepository(dataApiService);
  }
}
