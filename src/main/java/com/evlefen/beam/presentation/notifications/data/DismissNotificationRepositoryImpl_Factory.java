/*
 * Builds a DismissNotificationRepositoryImpl with a DataApiService taken from the supplied
 * provider; create is the static way to obtain this factory.
 */
package com.evlefen.beam.presentation.notifications.data;

import com.evlefen.beam.api.data.source.remote.DataApiService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DismissNotificationRepositoryImpl_Factory implements Factory<DismissNotificationRepositoryImpl> {
  private final Provider<DataApiService> dataApiServiceProvider;

  public DismissNotificationRepositoryImpl_Factory(Provider<DataApiService> dataApiServiceProvider) {
    this.dataApiServiceProvider = dataApiServiceProvider;
  }

  @Override
  public DismissNotificationRepositoryImpl get() {
    // Each call to get builds a new repository and asks the provider again, so sharing one
    // instance depends on the provider or the scope around it.
    return new DismissNotificationRepositoryImpl(dataApiServiceProvider.get());
  }

  public static Factory<DismissNotificationRepositoryImpl> create(
      Provider<DataApiService> dataApiServiceProvider) {
    return new DismissNotificationRepositoryImpl_Factory(dataApiServiceProvider);
  }
}
