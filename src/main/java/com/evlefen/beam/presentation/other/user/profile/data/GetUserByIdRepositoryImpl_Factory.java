/*
 * Dagger factory that builds a new GetUserByIdRepositoryImpl on each get() call, asking its
 * provider for the API service every time; create wraps a provider in such a factory.
 */
package com.evlefen.beam.presentation.other.user.profile.data;

import com.evlefen.beam.api.data.source.remote.DataApiService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetUserByIdRepositoryImpl_Factory implements Factory<GetUserByIdRepositoryImpl> {
  private final Provider<DataApiService> dataApiServiceProvider;

  public GetUserByIdRepositoryImpl_Factory(Provider<DataApiService> dataApiServiceProvider) {
    this.dataApiServiceProvider = dataApiServiceProvider;
  }

  @Override
  public GetUserByIdRepositoryImpl get() {
    // No instance is kept here, so every call returns a distinct repository.
    return new GetUserByIdRepositoryImpl(dataApiServiceProvider.get());
  }

  public static Factory<GetUserByIdRepositoryImpl> create(
      Provider<DataApiService> dataApiServiceProvider) {
    return new GetUserByIdRepositoryImpl_Factory(dataApiServiceProvider);
  }
}
