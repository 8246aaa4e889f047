/*
 * Supplies PublishBeamRepositoryImpl instances to the injection graph. Each get() asks the stored
 * provider for a DataApiService and builds a new repository with it, so no instance is cached
 * here. The static create builds the factory from that provider.
 */
package com.evlefen.beam.presentation.beamDetails.data;

import com.evlefen.beam.api.data.source.remote.DataApiService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PublishBeamRepositoryImpl_Factory implements Factory<PublishBeamRepositoryImpl> {
  private final Provider<DataApiService> dataApiServiceProvider;

  public PublishBeamRepositoryImpl_Factory(Provider<DataApiService> dataApiServiceProvider) {
    this.dataApiServiceProvider = dataApiServiceProvider;
  }

  @Override
  public PublishBeamRepositoryImpl get() {
    return new PublishBeamRepositoryImpl(dataApiServiceProvider.get());
  }

  public static Factory<PublishBeamRepositoryImpl> create(
      Provider<DataApiService> dataApiServiceProvider) {
    return new PublishBeamRepositoryImpl_Factory(dataApiServiceProvider);
  }
}
