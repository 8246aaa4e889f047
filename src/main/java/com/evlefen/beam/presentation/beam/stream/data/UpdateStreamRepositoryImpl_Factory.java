/*
 * Dagger factory that builds an UpdateStreamRepositoryImpl from a provider of DataApiService.
 */
package com.evlefen.beam.presentation.beam.stream.data;

import com.evlefen.beam.api.data.source.remote.DataApiService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UpdateStreamRepositoryImpl_Factory implements Factory<UpdateStreamRepositoryImpl> {
  private final Provider<DataApiService> dataApiServiceProvider;

  public UpdateStreamRepositoryImpl_Factory(Provider<DataApiService> dataApiServiceProvider) {
    this.dataApiServiceProvider = dataApiServiceProvider;
  }

  @Override
  public UpdateStreamRepositoryImpl get() {
    // Reads the provider on every get, and each call returns a new repository instance.
    return new UpdateStreamRepositoryImpl(dataApiServiceProvider.get());
  }

  /**
   * Static entry point that wraps the given provider in a new factory.
   */
  public static Factory<UpdateStreamRepositoryImpl> create(
      Provider<DataApiService> dataApiServiceProvider) {
    return new UpdateStreamRepositoryImpl_Factory(dataApiServiceProvider);
  }
}
