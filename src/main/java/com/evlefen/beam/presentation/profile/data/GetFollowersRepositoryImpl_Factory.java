/*
 * A Dagger factory that builds a GetFollowersRepositoryImpl from a DataApiService provider. Each
 * get call asks the provider for a service and constructs a new repository around it. The static
 * create method wraps a provider in such a factory.
 */
package com.evlefen.beam.presentation.profile.data;

import com.evlefen.beam.api.data.source.remote.DataApiService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetFollowersRepositoryImpl_Factory implements Factory<GetFollowersRepositoryImpl> {
  private final Provider<DataApiService> dataApiServiceProvider;

  public GetFollowersRepositoryImpl_Factory(Provider<DataApiService> dataApiServiceProvider) {
    this.dataApiServiceProvider = dataApiServiceProvider;
  }

  @Override
  public GetFollowersRepositoryImpl get() {
    return new GetFollowersRepositoryImpl(dataApiServiceProvider.get());
  }

  public static Factory<GetFollowersRepositoryImpl> create(Provider<DataApiService> dataApiServiceProvider) {
    return new GetFollowersRepositoryImpl_Factory(dataApiServiceProvider);
  }
}
