/*
 * A Dagger factory that builds an UpdateProfileRepositoryImpl from a DataApiService provider. Each
 * get call asks the provider for a service and constructs a new repository around it. The static
 * create method wraps a provider in such a factory.
 */
package com.evlefen.beam.presentation.profile.data;

import com.evlefen.beam.api.data.source.remote.DataApiService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UpdateProfileRepositoryImpl_Factory implements Factory<UpdateProfileRepositoryImpl> {
  private final Provider<DataApiService> dataApiServiceProvider;

  public UpdateProfileRepositoryImpl_Factory(Provider<DataApiService> dataApiServiceProvider) {
    this.dataApiServiceProvider = dataApiServiceProvider;
  }

  @Override
  public UpdateProfileRepositoryImpl get() {
    return new UpdateProfileRepositoryImpl(dataApiServiceProvider.get());
  }

  public static Factory<UpdateProfileRepositoryImpl> create(Provider<DataApiService> dataApiServiceProvider) {
    return new UpdateProfileRepositoryImpl_Factory(dataApiServiceProvider);
  }
}
