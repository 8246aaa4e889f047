/*
 * Dagger factory that builds a new LikesRepositoryImpl on each get call. It asks the provider for
 * the DataApiService at that moment, not when the factory is constructed.
 */
package com.evlefen.beam.presentation.allLikes.data;

import com.evlefen.beam.api.data.source.remote.DataApiService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LikesRepositoryImpl_Factory implements Factory<LikesRepositoryImpl> {
  private final Provider<DataApiService> dataApiServiceProvider;

  public LikesRepositoryImpl_Factory(Provider<DataApiService> dataApiServiceProvider) {
    this.dataApiServiceProvider = dataApiServiceProvider;
  }

  @Override
  public LikesRepositoryImpl get() {
    return new LikesRepositoryImpl(dataApiServiceProvider.get());
  }

  /**
   * Static entry point that wraps the provider; it does the same as calling the constructor
   * directly.
   */
  public static Factory<LikesRepositoryImpl> create(Provider<DataApiService> dataApiServiceProvider) {
    return new LikesRepositoryImpl_Factory(dataApiServiceProvider);
  }
}
