/*
 * Wraps DataModule.provideGetUsersRepository as a Dagger Factory. get() resolves the
 * DataApiService lazily through the stored provider, calls the module, and refuses to return null.
 */
package com.evlefen.beam.api.data.source.internal.di;

import com.evlefen.beam.api.data.source.remote.DataApiService;
import com.evlefen.beam.presentation.search.view.usersTab.data.GetUsersRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DataModule_ProvideGetUsersRepositoryFactory
    implements Factory<GetUsersRepository> {
  private final DataModule module;

  /**
   * Held as a Provider rather than a service instance, so the DataApiService is looked up at each
   * get() call and not when the factory is constructed.
   */
  private final Provider<DataApiService> dataApiServiceProvider;

  public DataModule_ProvideGetUsersRepositoryFactory(
      DataModule module, Provider<DataApiService> dataApiServiceProvider) {
    this.module = module;
    this.dataApiServiceProvider = dataApiServiceProvider;
  }

  @Override
  public GetUsersRepository get() {
    GetUsersRepository provided =
        module.provideGetUsersRepository(dataApiServiceProvider.get());
    // A null from the module becomes a NullPointerException here, so consumers of
    // GetUsersRepository never see null through this path.
    if (provided == null) {
      throw new NullPointerException(
          "Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<GetUsersRepository> create(
      DataModule module, Provider<DataApiService> dataApiServiceProvider) {
    return new DataModule_ProvideGetUsersRepositoryFactory(module, dataApiServiceProvider);
  }

  /** Proxies {@link DataModule#provideGetUsersRepository(DataApiService)}. */
  public static GetUsersRepository proxyProvideGetUsersRepository(
      DataModule instance, DataApiService dataApiService) {
    return instance.provideGetUsersRepository(dataApiService);
  }
}
