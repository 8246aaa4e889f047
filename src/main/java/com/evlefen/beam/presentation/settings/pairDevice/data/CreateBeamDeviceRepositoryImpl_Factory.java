/*
 * Supplies CreateBeamDeviceRepositoryImpl instances for Dagger. get() pulls a DataApiService from
 * the held provider and builds a new repository each time, so this factory caches nothing.
 * create() builds the factory from that provider.
 */
package com.evlefen.beam.presentation.settings.pairDevice.data;

import com.evlefen.beam.api.data.source.remote.DataApiService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CreateBeamDeviceRepositoryImpl_Factory implements Factory<CreateBeamDeviceRepositoryImpl> {
  private final Provider<DataApiService> dataApiServiceProvider;

  public CreateBeamDeviceRepositoryImpl_Factory(Provider<DataApiService> dataApiServiceProvider) {
    this.dataApiServiceProvider = dataApiServiceProvider;
  }

  @Override
  public CreateBeamDeviceRepositoryImpl get() {
    // Resolves the provider on every call, so whether the service is shared depends on the
    // provider passed in.
    return new CreateBeamDeviceRepositoryImpl(dataApiServiceProvider.get());
  }

  public static Factory<CreateBeamDeviceRepositoryImpl> create(
      Provider<DataApiService> dataApiServiceProvider) {
    return new CreateBeamDeviceRepositoryImpl_Factory(dataApiServiceProvider);
  }
}
