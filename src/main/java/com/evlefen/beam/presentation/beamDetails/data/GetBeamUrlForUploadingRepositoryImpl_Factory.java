package com.evlefen.beam.presentation.beamDetails.data;

import com.evlefen.beam.api.data.source.remote.DataApiService;
import com.evlefen.beam.api.data.source.remote.HttpApiService;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory for GetBeamUrlForUploadingRepositoryImpl. The repository needs two services, so
 * the factory holds a provider for each. Each get() takes one instance from each provider and
 * passes them to the constructor in the order data service, then HTTP service. The static create()
 * takes the two providers in the same order and wraps them in a new factory.
 */
public final class GetBeamUrlForUploadingRepositoryImpl_Factory
    implements Factory<GetBeamUrlForUploadingRepositoryImpl> {
  private final Provider<DataApiService> dataApiServiceProvider;

  private final Provider<HttpApiService> httpApiServiceProvider;

  public GetBeamUrlForUploadingRepositoryImpl_Factory(
      Provider<DataApiService> dataApiServiceProvider,
      Provider<HttpApiService> httpApiServiceProvider) {
    this.dataApiServiceProvider = dataApiServiceProvider;
    this.httpApiServiceProvider = httpApiServiceProvider;
  }

  @Override
  public GetBeamUrlForUploadingRepositoryImpl get() {
    // The argument order matches the constructor: DataApiService first, HttpApiService second.
    // Swapping them would not compile, since their types differ.
    return new GetBeamUrlForUploadingRepositoryImpl(
        dataApiServiceProvider.get(), httpApiServiceProvider.get());
  }

  public static Factory<GetBeamUrlForUploadingRepositoryImpl> create(
      Provider<DataApiService> dataApiServiceProvider,
      Provider<HttpApiService> httpApiServiceProvider) {
    return new GetBeamUrlForUploadingRepositoryImpl_Factory(
        dataApiServiceProvider, httpApiServiceProvider);
  }
}
