/*
 * Creates a GetNotificationsRepository by passing the DataApiService from its provider to
 * DataModule.providesGetNotificationsRepository. The constructor only stores its two arguments.
 * The provider and module are called when get runs, once for each call, and a null from the module
 * stops with NullPointerException.
 */
package com.evlefen.beam.api.data.source.internal.di;

import com.evlefen.beam.api.data.source.remote.DataApiService;
import com.evlefen.beam.presentation.notifications.data.GetNotificationsRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DataModule_ProvidesGetNotificationsRepositoryFactory
    implements Factory<GetNotificationsRepository> {
  private final DataModule module;

  /**
   * The Provider form lets resolution of the service wait until get.
   */
  private final Provider<DataApiService> dataApiServiceProvider;

  public DataModule_ProvidesGetNotificationsRepositoryFactory(
      DataModule module, Provider<DataApiService> dataApiServiceProvider) {
    this.module = module;
    this.dataApiServiceProvider = dataApiServiceProvider;
  }

  @Override
  public GetNotificationsRepository get() {
    return Preconditions.checkNotNull(
        module.providesGetNotificationsRepository(dataApiServiceProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<GetNotificationsRepository> create(
      DataModule module, Provider<DataApiService> dataApiServiceProvider) {
    // Equivalent to the constructor, returned as Factory.
    return new DataModule_ProvidesGetNotificationsRepositoryFactory(module, dataApiServiceProvider);
  }

  /**
   * Proxies {@link DataModule#providesGetNotificationsRepository(DataApiService)}.
   */
  public static GetNotificationsRepository proxyProvidesGetNotificationsRepository(
      DataModule instance, DataApiService dataApiService) {
    // Skips the null check that get applies.
    return instance.providesGetNotificationsRepository(dataApiService);
  }
}
