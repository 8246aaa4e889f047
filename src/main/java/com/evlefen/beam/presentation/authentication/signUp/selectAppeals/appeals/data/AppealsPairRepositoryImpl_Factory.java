/*
 * Builds AppealsPairRepositoryImpl instances for Dagger from a DataApiService provider, so each
 * get call constructs a new repository.
 */
package com.evlefen.beam.presentation.authentication.signUp.selectAppeals.appeals.data;

import com.evlefen.beam.api.data.source.remote.DataApiService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AppealsPairRepositoryImpl_Factory implements Factory<AppealsPairRepositoryImpl> {
  private final Provider<DataApiService> dataApiServiceProvider;

  public AppealsPairRepositoryImpl_Factory(Provider<DataApiService> dataApiServiceProvider) {
    this.dataApiServiceProvider = dataApiServiceProvider;
  }

  @Override
  public AppealsPairRepositoryImpl get() {
    // The provider is queried here and not in the constructor, so the service is resolved on every
    // request.
    return new AppealsPairRepositoryImpl(dataApiServiceProvider.get());
  }

  public static Factory<AppealsPairRepositoryImpl> create(
      Provider<DataApiService> dataApiServiceProvider) {
    return new AppealsPairRepositoryImpl_Factory(dataApiServiceProvider);
  }
}
