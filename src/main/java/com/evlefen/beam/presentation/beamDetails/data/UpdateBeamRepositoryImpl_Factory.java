/*
 * Supplies UpdateBeamRepositoryImpl instances for injection. Each get() pulls a DataApiService
 * from the stored provider and constructs a fresh repository, so repeated calls never share an
 * instance through this factory. The static create wraps a provider in a new factory.
 */
package com.evlefen.beam.presentation.beamDetails.data;

import com.evlefen.beam.api.data.source.remote.DataApiService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UpdateBeamRepositoryImpl_Factory implements Factory<UpdateBeamRepositoryImpl> {
  private final Provider<DataApiService> dataApiServiceProvider;

  public UpdateBeamRepositoryImpl_Factory(Provider<DataApiService> dataApiServiceProvider) {
    this.dataApiServiceProvider = dataApiServiceProvider;
  }

  @Override
  public UpdateBeamRepositoryImpl get() {
    return new UpdateBeamRepositoryImpl(dataApiServiceProvider.get());
  }

  public static Factory<UpdateBeamRepositoryImpl> create(
      Provider<DataApiService> dataApiServiceProvider) {
    return new UpdateBeamRepositoryImpl_Factory(dataApiServiceProvider);
  }
}
