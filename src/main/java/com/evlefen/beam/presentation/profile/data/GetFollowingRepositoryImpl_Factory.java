/*
 * A Dagger factory that builds a GetFollowingRepositoryImpl from a DataApiService provider. Each
 * get call asks the provider for a service and constructs a new repository around it. The static
 * create method wraps a provider in such a factory.
 */
package com.evlefen.beam.presentation.profile.data;

import com.evlefen.beam.api.data.source.remote.DataApiService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetFollowingRepositoryImpl_Factory implements Factory<GetFollowingRepositoryImpl> {
  private final Provider<DataApiService> dataApiServiceProvider;

  public GetFollowingRepositoryImpl_Factory(Provider<DataApiService> dataApiServiceProvider) {
    this.dataApiServiceProvider = dataApiServiceProvider;
  }

  @Override
  public GetFollowingRepositoryImpl get() {
    return new GetFollowingRepositoryImpl(dataApiServiceProvider.get());
  }

  public static Factory<GetFollowingRepositoryImpl> create(Provider<DataApiService> dataApiServiceProvider) {
    return new GetFollowingRepositoryImpl_Factory(dataApiServiceProvider);
  }
}
