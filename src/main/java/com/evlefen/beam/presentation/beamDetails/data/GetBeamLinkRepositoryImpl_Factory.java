package com.evlefen.beam.presentation.beamDetails.data;

import com.evlefen.beam.api.data.source.remote.DataApiService;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory for GetBeamLinkRepositoryImpl. Each get() takes a DataApiService from the held
 * provider and constructs a new repository with it. The static create() wraps a provider in a new
 * instance of this factory.
 */
public final class GetBeamLinkRepositoryImpl_Factory implements Factory<GetBeamLinkRepositoryImpl> {
  private final Provider<DataApiService> dataApiServiceProvider;

  public GetBeamLinkRepositoryImpl_Factory(Provider<DataApiService> dataApiServiceProvider) {
    this.dataApiServiceProvider = dataApiServiceProvider;
  }

  @Override
  public GetBeamLinkRepositoryImpl get() {
    return new GetBeamLinkRepositoryImpl(dataApiServiceProvider.get());
  }

  public static Factory<GetBeamLinkRepositoryImpl> create(
      Provider<DataApiService> dataApiServiceProvider) {
    return new GetBeamLinkRepositoryImpl_Factory(dataApiServiceProvider);
  }
}
