package com.evlefen.beam.presentation.beamDetails.data;

import com.evlefen.beam.api.data.source.remote.DataApiService;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory for CreateBeamRepositoryImpl. Each get() fetches a DataApiService from the held
 * provider and constructs a new repository with it. The static create() wraps a given provider in
 * a new factory.
 */
public final class CreateBeamRepositoryImpl_Factory implements Factory<CreateBeamRepositoryImpl> {
  private final Provider<DataApiService> dataApiServiceProvider;

  public CreateBeamRepositoryImpl_Factory(Provider<DataApiService> dataApiServiceProvider) {
    this.dataApiServiceProvider = dataApiServiceProvider;
  }

  @Override
  public CreateBeamRepositoryImpl get() {
    return new CreateBeamRepositoryImpl(dataApiServiceProvider.get());
  }

  public static Factory<CreateBeamRepositoryImpl> create(
      Provider<DataApiService> dataApiServiceProvider) {
    return new CreateBeamRepositoryImpl_Factory(dataApiServiceProvider);
  }
}
