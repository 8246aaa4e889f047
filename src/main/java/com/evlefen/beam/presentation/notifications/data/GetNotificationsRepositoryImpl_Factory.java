/*
 * Supplies GetNotificationsRepositoryImpl instances for injection, each built from a
 * DataApiService fetched through the held provider when get is called.
 */
package com.evlefen.beam.presentation.notifications.data;

import com.evlefen.beam.api.data.source.remote.DataApiService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetNotificationsRepositoryImpl_Factory implements Factory<GetNotificationsRepositoryImpl> {
  private final Provider<DataApiService> dataApiServiceProvider;

  public GetNotificationsRepositoryImpl_Factory(Provider<DataApiService> dataApiServiceProvider) {
    this.dataApiServiceProvider = dataApiServiceProvider;
  }

  @Override
  public GetNotificationsRepositoryImpl get() {
    return new GetNotificationsRepositoryImpl(dataApiServiceProvider.get());
  }

  /**
   * Static entry point equivalent to the constructor; it returns the factory typed as the Factory
   * interface.
   */
  public static Factory<GetNotificationsRepositoryImpl> create(
      Provider<DataApiService> dataApiServiceProvider) {
    return new GetNotificationsRepositoryImpl_Factory(dataApiServiceProvider);
  }
}
