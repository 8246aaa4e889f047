/*
 * Supplies LastAccountEventRepositoryImpl instances to the dependency graph by pulling a
 * DataApiService from a provider.
 */
package com.evlefen.beam.services.stream.data;

import com.evlefen.beam.api.data.source.remote.DataApiService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LastAccountEventRepositoryImpl_Factory implements Factory<LastAccountEventRepositoryImpl> {
  private final Provider<DataApiService> dataApiServiceProvider;

  public LastAccountEventRepositoryImpl_Factory(Provider<DataApiService> dataApiServiceProvider) {
    this.dataApiServiceProvider = dataApiServiceProvider;
  }

  @Override
  public LastAccountEventRepositoryImpl get() {
    // Each call builds a new repository, fetching the service from the provider at that moment
    // rather than when the factory was built.
    return new LastAccountEventRepositoryImpl(dataApiServiceProvider.get());
  }

  /**
   * Static entry point that wraps the given provider in a new factory.
   */
  public static Factory<LastAccountEventRepositoryImpl> create(
      Provider<DataApiService> dataApiServiceProvider) {
    return new LastAccountEventRepositoryImpl_Factory(dataApiServiceProvider);
  }
}
