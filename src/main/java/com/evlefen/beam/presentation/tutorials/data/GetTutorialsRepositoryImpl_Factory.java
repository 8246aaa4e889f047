/*
 * Dagger Factory that builds a new GetTutorialsRepositoryImpl on every get(), taking the
 * DataApiService from its provider at that moment; create is the static way to wrap a provider in
 * this factory.
 */
package com.evlefen.beam.presentation.tutorials.data;

import com.evlefen.beam.api.data.source.remote.DataApiService;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({"unchecked", "rawtypes"})
public final class GetTutorialsRepositoryImpl_Factory
    implements Factory<GetTutorialsRepositoryImpl> {
  private final Provider<DataApiService> dataApiServiceProvider;

  public GetTutorialsRepositoryImpl_Factory(Provider<DataApiService> dataApiServiceProvider) {
    this.dataApiServiceProvider = dataApiServiceProvider;
  }

  @Override
  public GetTutorialsRepositoryImpl get() {
    return new GetTutorialsRepositoryImpl(dataApiServiceProvider.get());
  }

  public static Factory<GetTutorialsRepositoryImpl> create(
      Provider<DataApiService> dataApiServiceProvider) {
    return new GetTutorialsRepositoryImpl_Factory(dataApiServiceProvider);
  }
}
