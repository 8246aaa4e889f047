/*
 * Supplies GetAdminNotificationsRepositoryImpl instances for injection, each built from a
 * DataApiService fetched through the held provider at the moment get is called.
 */
package com.evlefen.beam.presentation.notifications.data;

import com.evlefen.beam.api.data.source.remote.DataApiService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetAdminNotificationsRepositoryImpl_Factory implements Factory<GetAdminNotificationsRepositoryImpl> {
  private final Provider<DataApiService> dataApiServiceProvider;

  public GetAdminNotificationsRepositoryImpl_Factory(
      Provider<DataApiService> dataApiServiceProvider) {
    this.dataApiServiceProvider = dataApiServiceProvider;
  }

  @Override
  public GetAdminNotificationsRepositoryImpl get() {
    // Each call creates a fresh repository, so any reuse has to come from the surrounding scope.
    return new GetAdminNotificationsRepositoryImpl(dataApiServiceProvider.get());
  }

  public static Factory<GetAdminNotificationsRepositoryImpl> create(
      Provider<DataApiService> dataApiServiceProvider) {
    return new GetAdminNotificationsRepositoryImpl_Factory(dataApiServiceProvider);
  }
}
