/*
 * Dagger factory for GetInstallationsRepositoryImpl: each get() reads a DataApiService from the
 * stored provider at that moment and builds a new repository, so nothing is cached here.
 */
package com.evlefen.beam.presentation.main.installations;

import com.evlefen.beam.api.data.source.remote.DataApiService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetInstallationsRepositoryImpl_Factory implements Factory<GetInstallationsRepositoryImpl> {
  private final Provider<DataApiService> dataApiServiceProvider;

  public GetInstallationsRepositoryImpl_Factory(Provider<DataApiService> dataApiServiceProvider) {
    this.dataApiServiceProvider = dataApiServiceProvider;
  }

  @Override
  public GetInstallationsRepositoryImpl get() {
    return new GetInstallationsRepositoryImpl(dataApiServiceProvider.get());
  }

  /**
   * Static builder that does the same as the constructor, wrapping the given provider in a new
   * factory.
   */
  public static Factory<GetInstallationsRepositoryImpl> create(
      Provider<DataApiService> dataApiServiceProvider) {
    return new GetInstallationsRepositoryImpl_Factory(dataApiServiceProvider);
  }
}
