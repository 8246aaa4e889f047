/*
 * Dagger factory that builds SetInfoMobileDeviceRepositoryImpl from a Provider of DataApiService.
 * get() asks the provider for a service on every call and returns a new repository each time, so
 * this factory does no caching. create() wraps a provider into such a factory.
 */
package com.evlefen.beam.presentation.main.data;

import com.evlefen.beam.api.data.source.remote.DataApiService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SetInfoMobileDeviceRepositoryImpl_Factory implements Factory<SetInfoMobileDeviceRepositoryImpl> {
  private final Provider<DataApiService> dataApiServiceProvider;

  public SetInfoMobileDeviceRepositoryImpl_Factory(Provider<DataApiService> dataApiServiceProvider) {
    this.dataApiServiceProvider = dataApiServiceProvider;
  }

  @Override
  public SetInfoMobileDeviceRepositoryImpl get() {
    return new SetInfoMobileDeviceRepositoryImpl(dataApiServiceProvider.get());
  }

  public static Factory<SetInfoMobileDeviceRepositoryImpl> create(
      Provider<DataApiService> dataApiServiceProvider) {
    return new SetInfoMobileDeviceRepositoryImpl_Factory(dataApiServiceProvider);
  }
}
