/*
 * Creates RemoveAccountRepositoryImpl for the Dagger graph, taking the DataApiService from its
 * provider.
 */
package com.evlefen.beam.presentation.settings.data;

import com.evlefen.beam.api.data.source.remote.DataApiService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RemoveAccountRepositoryImpl_Factory implements Factory<RemoveAccountRepositoryImpl> {
  private final Provider<DataApiService> dataApiServiceProvider;

  public RemoveAccountRepositoryImpl_Factory(Provider<DataApiService> dataApiServiceProvider) {
    this.dataApiServiceProvider = dataApiServiceProvider;
  }

  @Override
  public RemoveAccountRepositoryImpl get() {
    // Each get builds a new repository, while the provider's scope decides whether the service
    // instance is shared.
    return new RemoveAccountRepositoryImpl(dataApiServiceProvider.get());
  }

  /**
   * Static entry point that wraps the provider in a new factory.
   */
  public static Factory<RemoveAccountRepositoryImpl> create(
      Provider<DataApiService> dataApiServiceProvider) {
    return new RemoveAccountRepositoryImpl_Factory(dataApiServiceProvider);
  }
}
