/*
 * Dagger factory for BeamOptionsRepositoryImpl. Each get() call asks the held provider for a
 * DataApiService and passes it to a newly constructed repository, so how the service is shared
 * depends on the provider. The static create() only wraps a provider in this factory.
 */
package com.evlefen.beam.presentation.beamDetails.data;

import com.evlefen.beam.api.data.source.remote.DataApiService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BeamOptionsRepositoryImpl_Factory implements Factory<BeamOptionsRepositoryImpl> {
  private final Provider<DataApiService> dataApiServiceProvider;

  public BeamOptionsRepositoryImpl_Factory(Provider<DataApiService> dataApiServiceProvider) {
    this.dataApiServiceProvider = dataApiServiceProvider;
  }

  @Override
  public BeamOptionsRepositoryImpl get() {
    return new BeamOptionsRepositoryImpl(dataApiServiceProvider.get());
  }

  public static Factory<BeamOptionsRepositoryImpl> create(
      Provider<DataApiService> dataApiServiceProvider) {
    return new BeamOptionsRepositoryImpl_Factory(dataApiServiceProvider);
  }
}
