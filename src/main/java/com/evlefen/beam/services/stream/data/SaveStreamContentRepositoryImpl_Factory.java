/*
 * Supplies SaveStreamContentRepositoryImpl instances built from a DataApiService provider.
 */
package com.evlefen.beam.services.stream.data;

import com.evlefen.beam.api.data.source.remote.DataApiService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SaveStreamContentRepositoryImpl_Factory
    implements Factory<SaveStreamContentRepositoryImpl> {
  private final Provider<DataApiService> dataApiServiceProvider;

  public SaveStreamContentRepositoryImpl_Factory(Provider<DataApiService> dataApiServiceProvider) {
    this.dataApiServiceProvider = dataApiServiceProvider;
  }

  @Override
  public SaveStreamContentRepositoryImpl get() {
    // Each get call constructs a fresh repository with the service fetched from the provider at
    // that moment.
    return new SaveStreamContentRepositoryImpl(dataApiServiceProvider.get());
  }

  /**
   * Static helper wrapping the given provider in a new factory.
   */
  public static Factory<SaveStreamContentRepositoryImpl> create(
      Provider<DataApiService> dataApiServiceProvider) {
    return new SaveStreamContentRepositoryImpl_Factory(dataApiServiceProvider);
  }
}
