/*
 * Creates GetBlockUsersRepositoryImpl for the Dagger graph, taking the DataApiService from its
 * provider.
 */
package com.evlefen.beam.presentation.settings.data;

import com.evlefen.beam.api.data.source.remote.DataApiService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetBlockUsersRepositoryImpl_Factory implements Factory<GetBlockUsersRepositoryImpl> {
  private final Provider<DataApiService> dataApiServiceProvider;

  public GetBlockUsersRepositoryImpl_Factory(Provider<DataApiService> dataApiServiceProvider) {
    this.dataApiServiceProvider = dataApiServiceProvider;
  }

  @Override
  public GetBlockUsersRepositoryImpl get() {
    // Each get builds a new repository, while the provider's scope decides whether the service
    // instance is shared.
    return new GetBlockUsersRepositoryImpl(dataApiServiceProvider.get());
  }

  /**
   * Static entry point that wraps the provider in a new factory.
   */
  public static Factory<GetBlockUsersRepositoryImpl> create(
      Provider<DataApiService> dataApiServiceProvider) {
    return new GetBlockUsersRepositoryImpl_Factory(dataApiServiceProvider);
  }
}
