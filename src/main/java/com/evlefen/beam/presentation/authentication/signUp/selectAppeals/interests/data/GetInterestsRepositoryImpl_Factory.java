/*
 * Builds GetInterestsRepositoryImpl instances for Dagger from a Provider of DataApiService. On
 * each get() it asks that provider for a service and passes it to a brand-new repository, so this
 * class caches no repository.
 */
package com.evlefen.beam.presentation.authentication.signUp.selectAppeals.interests.data;

import com.evlefen.beam.api.data.source.remote.DataApiService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetInterestsRepositoryImpl_Factory implements Factory<GetInterestsRepositoryImpl> {
  private final Provider<DataApiService> dataApiServiceProvider;

  public GetInterestsRepositoryImpl_Factory(Provider<DataApiService> dataApiServiceProvider) {
    this.dataApiServiceProvider = dataApiServiceProvider;
  }

  @Override
  public GetInterestsRepositoryImpl get() {
    return new GetInterestsRepositoryImpl(dataApiServiceProvider.get());
  }

  /**
   * Static entry point that only wraps the given provider in a new factory.
   */
  public static Factory<GetInterestsRepositoryImpl> create(
      Provider<DataApiService> dataApiServiceProvider) {
    return new GetInterestsRepositoryImpl_Factory(dataApiServiceProvider);
  }
}
