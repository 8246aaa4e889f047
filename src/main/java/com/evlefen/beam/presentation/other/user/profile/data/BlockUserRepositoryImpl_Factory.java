/*
 * Dagger factory that builds a new BlockUserRepositoryImpl on each get() call, asking its provider
 * for the API service every time; create wraps a provider in such a factory.
 */
package com.evlefen.beam.presentation.other.user.profile.data;

import com.evlefen.beam.api.data.source.remote.DataApiService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BlockUserRepositoryImpl_Factory implements Factory<BlockUserRepositoryImpl> {
  private final Provider<DataApiService> dataApiServiceProvider;

  public BlockUserRepositoryImpl_Factory(Provider<DataApiService> dataApiServiceProvider) {
    this.dataApiServiceProvider = dataApiServiceProvider;
  }

  @Override
  public BlockUserRepositoryImpl get() {
    // No instance is kept here, so two calls give two distinct repositories.
    return new BlockUserRepositoryImpl(dataApiServiceProvider.get());
  }

  public static Factory<BlockUserRepositoryImpl> create(
      Provider<DataApiService> dataApiServiceProvider) {
    return new BlockUserRepositoryImpl_Factory(dataApiServiceProvider);
  }
}
