/*
 * Supplies a LastAccountEventRepository by handing the DataApiService from its provider to
 * DataModule.providesLastAccountEventRepository. Creating the factory touches neither the provider
 * nor the module. Both are called on each get, and a null result is refused with
 * NullPointerException.
 */
package com.evlefen.beam.api.data.source.internal.di;

import com.evlefen.beam.api.data.source.remote.DataApiService;
import com.evlefen.beam.services.stream.data.LastAccountEventRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DataModule_ProvidesLastAccountEventRepositoryFactory
    implements Factory<LastAccountEventRepository> {
  private final DataModule module;

  /**
   * Stays a Provider so that the service is resolved at get time.
   */
  private final Provider<DataApiService> dataApiServiceProvider;

  public DataModule_ProvidesLastAccountEventRepositoryFactory(
      DataModule module, Provider<DataApiService> dataApiServiceProvider) {
    this.module = module;
    this.dataApiServiceProvider = dataApiServiceProvider;
  }

  @Override
  public LastAccountEventRepository get() {
    return Preconditions.checkNotNull(
        module.providesLastAccountEventRepository(dataApiServiceProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<LastAccountEventRepository> create(
      DataModule module, Provider<DataApiService> dataApiServiceProvider) {
    // Returns this class as the Factory interface.
    return new DataModule_ProvidesLastAccountEventRepositoryFactory(
        module, dataApiServiceProvider);
  }

  /**
   * Proxies {@link DataModule#providesLastAccountEventRepository(DataApiService)}.
   */
  public static LastAccountEventRepository proxyProvidesLastAccountEventRepository(
      DataModule instance, DataApiService dataApiService) {
    // Leaves out the provider lookup and the null check that get performs.
    return instance.providesLastAccountEventRepository(dataApiService);
  }
}
