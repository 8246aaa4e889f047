/*
 * Lets Dagger build GetUrlForUploadingRepositoryImpl. It holds a provider for DataApiService and
 * constructs a repository from it whenever one is requested.
 */
package com.evlefen.beam.presentation.authentication.signUp.completeProfile.data;

import com.evlefen.beam.api.data.source.remote.DataApiService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetUrlForUploadingRepositoryImpl_Factory
    implements Factory<GetUrlForUploadingRepositoryImpl> {
  private final Provider<DataApiService> dataApiServiceProvider;

  public GetUrlForUploadingRepositoryImpl_Factory(Provider<DataApiService> dataApiServiceProvider) {

    this.dataApiServiceProvider = dataApiServiceProvider;
  }

  @Override
  public GetUrlForUploadingRepositoryImpl get() {
    // Each get call builds a new repository and asks the provider for the service again, so any
    // sharing of instances depends on how the provider is set up.
    return new GetUrlForUploadingRepositoryImpl(dataApiServiceProvider.get());
  }

  public static Factory<GetUrlForUploadingRepositoryImpl> create(
      Provider<DataApiService> dataApiServiceProvider) {
    return new GetUrlForUploadingRepositoryImpl_Factory(dataApiServiceProvider);
  }
}
