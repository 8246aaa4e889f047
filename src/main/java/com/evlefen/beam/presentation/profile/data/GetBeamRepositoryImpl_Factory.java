/*
 * A Dagger factory that builds a GetBeamRepositoryImpl from a DataApiService provider. Each get
 * call asks the provider for a service and constructs a new repository with it. The static create
 * method wraps a provider in such a factory.
 */
package com.evlefen.beam.presentation.profile.data;

import com.evlefen.beam.api.data.source.remote.DataApiService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetBeamRepositoryImpl_Factory implements Factory<GetBeamRepositoryImpl> {
  private final Provider<DataApiService> dataApiServiceProvider;

  public GetBeamRepositoryImpl_Factory(Provider<DataApiService> dataApiServiceProvider) {
    this.dataApiServiceProvider = dataApiServiceProvider;
  }

  @Override
  public GetBeamRepositoryImpl get() {
    return new GetBeamRepositoryImpl(dataApiServiceProvider.get());
  }

  public static Factory<GetBeamRepositoryImpl> create(Provider<DataApiService> dataApiServiceProvider) {
    return new GetBeamRepositoryImpl_Factory(dataApiServiceProvider);
  }
}
