package com.evlefen.beam.presentation.beamDetails.data;

import com.evlefen.beam.api.data.source.remote.DataApiService;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory for GetBeamFromHashRepositoryImpl. On each get() call, it asks the stored
 * provider for a DataApiService and constructs a new repository around it. The static create()
 * method wraps a provider in a factory instance.
 */
public final class GetBeamFromHashRepositoryImpl_Factory
    implements Factory<GetBeamFromHashRepositoryImpl> {
  private final Provider<DataApiService> dataApiServiceProvider;

  public GetBeamFromHashRepositoryImpl_Factory(Provider<DataApiService> dataApiServiceProvider) {
    this.dataApiServiceProvider = dataApiServiceProvider;
  }

  @Override
  public GetBeamFromHashRepositoryImpl get() {
    return new GetBeamFromHashRepositoryImpl(dataApiServiceProvider.get());
  }

  public static Factory<GetBeamFromHashRepositoryImpl> create(
      Provider<DataApiService> dataApiServiceProvider) {
    return new GetBeamFromHashRepositoryImpl_Factory(dataApiServiceProvider);
  }
}
