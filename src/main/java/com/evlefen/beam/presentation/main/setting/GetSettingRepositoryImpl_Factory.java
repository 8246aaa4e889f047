/*
 * Builds GetSettingRepositoryImpl instances for Dagger. Each get() pulls a DataApiService from the
 * held provider and passes it to the constructor, and the static create() wraps a provider in a
 * new factory.
 */
package com.evlefen.beam.presentation.main.setting;

import com.evlefen.beam.api.data.source.remote.DataApiService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetSettingRepositoryImpl_Factory implements Factory<GetSettingRepositoryImpl> {
  private final Provider<DataApiService> dataApiServiceProvider;

  public GetSettingRepositoryImpl_Factory(Provider<DataApiService> dataApiServiceProvider) {
    this.dataApiServiceProvider = dataApiServiceProvider;
  }

  @Override
  public GetSettingRepositoryImpl get() {
    // The provider is called on every get(), so whether the same service comes back each time is
    // up to the provider.
    return new GetSettingRepositoryImpl(dataApiServiceProvider.get());
  }

  public static Factory<GetSettingRepositoryImpl> create(
      Provider<DataApiService> dataApiServiceProvider) {
    return new GetSettingRepositoryImpl_Factory(dataApiServiceProvider);
  }
}
