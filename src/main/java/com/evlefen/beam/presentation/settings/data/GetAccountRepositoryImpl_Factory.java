/*
 * Creates GetAccountRepositoryImpl for the Dagger graph, pulling the DataApiService from its
 * provider at each get call.
 */
package com.evlefen.beam.presentation.settings.data;

import com.evlefen.beam.api.data.source.remote.DataApiService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetAccountRepositoryImpl_Factory implements Factory<GetAccountRepositoryImpl> {
  private final Provider<DataApiService> dataApiServiceProvider;

  public GetAccountRepositoryImpl_Factory(Provider<DataApiService> dataApiServiceProvider) {
    this.dataApiServiceProvider = dataApiServiceProvider;
  }

  @Override
  public GetAccountRepositoryImpl get() {
    // Every get returns a new repository; whether the service is shared depends on the provider's
    // scope.
    return new GetAccountRepositoryImpl(dataApiServiceProvider.get());
  }

  public static Factory<GetAccountRepositoryImpl> create(
      Provider<DataApiService> dataApiServiceProvider) {
    return new GetAccountRepositoryImpl_Factory(dataApiServiceProvider);
  }
}
