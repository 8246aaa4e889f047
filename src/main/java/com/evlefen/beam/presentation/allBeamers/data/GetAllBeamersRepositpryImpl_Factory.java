/*
 * Dagger factory that builds a new GetAllBeamersRepositpryImpl on each get() call. It pulls
 * DataApiService from its provider at that moment rather than when the factory itself is created.
 */
package com.evlefen.beam.presentation.allBeamers.data;

import com.evlefen.beam.api.data.source.remote.DataApiService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetAllBeamersRepositpryImpl_Factory implements Factory<GetAllBeamersRepositpryImpl> {
  private final Provider<DataApiService> dataApiServiceProvider;

  public GetAllBeamersRepositpryImpl_Factory(Provider<DataApiService> dataApiServiceProvider) {
    this.dataApiServiceProvider = dataApiServiceProvider;
  }

  @Override
  public GetAllBeamersRepositpryImpl get() {
    return new GetAllBeamersRepositpryImpl(dataApiServiceProvider.get());
  }

  /**
   * Static entry point that wraps a provider in a new factory.
   */
  public static Factory<GetAllBeamersRepositpryImpl> create(
      Provider<DataApiService> dataApiServiceProvider) {
    return new GetAllBeamersRepositpryImpl_Factory(dataApiServiceProvider);
  }
}
