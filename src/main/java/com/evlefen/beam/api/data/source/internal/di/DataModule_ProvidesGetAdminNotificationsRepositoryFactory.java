/*
 * Produces a GetAdminNotificationsRepository by feeding the DataApiService from the injected
 * provider into DataModule.providesGetAdminNotificationsRepository. The constructor stores the
 * module and provider without calling either. The work happens only when get runs, once per call.
 */
package com.evlefen.beam.api.data.source.internal.di;

import com.evlefen.beam.api.data.source.remote.DataApiService;
import com.evlefen.beam.presentation.notifications.data.GetAdminNotificationsRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DataModule_ProvidesGetAdminNotificationsRepositoryFactory
    implements Factory<GetAdminNotificationsRepository> {
  private final DataModule module;

  /**
   * Kept as a Provider so the service is looked up at get time, which lets this factory be created
   * before the service is available.
   */
  private final Provider<DataApiService> dataApiServiceProvider;

  public DataModule_ProvidesGetAdminNotificationsRepositoryFactory(
      DataModule module, Provider<DataApiService> dataApiServiceProvider) {
    this.module = module;
    this.dataApiServiceProvider = dataApiServiceProvider;
  }

  @Override
  public GetAdminNotificationsRepository get() {
    return Preconditions.checkNotNull(
        module.providesGetAdminNotificationsRepository(dataApiServiceProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<GetAdminNotificationsRepository> create(
      DataModule module, Provider<DataApiService> dataApiServiceProvider) {
    return new DataModule_ProvidesGetAdminNotificationsRepositoryFactory(
        module, dataApiServiceProvider);
  }

  /**
   * Proxies {@link DataModule#providesGetAdminNotificationsRepository(DataApiService)}.
   */
  public static GetAdminNotificationsRepository proxyProvidesGetAdminNotificationsRepository(
      DataModule instance, DataApiService dataApiService) {
    // Static route with no provider lookup and no null check; the result is whatever the module
    // returns, null included.
    return instance.providesGetAdminNotificationsRepository(dataApiService);
  }
}
