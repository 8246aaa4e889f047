/*
 * Supplies PostRepositoryImpl instances built from a DataApiService provider.
 */
package com.evlefen.beam.services.stream.data;

import com.evlefen.beam.api.data.source.remote.DataApiService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PostRepositoryImpl_Factory implements Factory<PostRepositoryImpl> {
  private final Provider<DataApiService> dataApiServiceProvider;

  public PostRepositoryImpl_Factory(Provider<DataApiService> dataApiServiceProvider) {
    this.dataApiServiceProvider = dataApiServiceProvider;
  }

  @Override
  public PostRepositoryImpl get() {
    // A new repository is created on every get call, with the service looked up from the provider
    // each time.
    return new PostRepositoryImpl(dataApiServiceProvider.get());
  }

  /**
   * Static helper wrapping the provider in a new factory.
   */
  public static Factory<PostRepositoryImpl> create(
      Provider<DataApiService> dataApiServiceProvider) {
    return new PostRepositoryImpl_Factory(dataApiServiceProvider);
  }
}
