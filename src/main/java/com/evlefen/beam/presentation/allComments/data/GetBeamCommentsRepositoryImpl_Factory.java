/*
 * Dagger Factory producing GetBeamCommentsRepositoryImpl instances, each wired to the
 * DataApiService supplied by the stored Provider.
 */
package com.evlefen.beam.presentation.allComments.data;

import com.evlefen.beam.api.data.source.remote.DataApiService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetBeamCommentsRepositoryImpl_Factory
    implements Factory<GetBeamCommentsRepositoryImpl> {
  private final Provider<DataApiService> dataApiServiceProvider;

  public GetBeamCommentsRepositoryImpl_Factory(Provider<DataApiService> dataApiServiceProvider) {
    this.dataApiServiceProvider = dataApiServiceProvider;
  }

  @Override
  public GetBeamCommentsRepositoryImpl get() {
    // Creates a new repository per call, using whatever service the provider returns at that
    // moment.
    return new GetBeamCommentsRepositoryImpl(dataApiServiceProvider.get());
  }

  /**
   * Static alternative to the constructor with the same result.
   */
  public static Factory<GetBeamCommentsRepositoryImpl> create(
      Provider<DataApiService> dataApiServiceProvider) {
    return new GetBeamCommentsRepositoryImpl_Factory(dataApiServiceProvider);
  }
}
