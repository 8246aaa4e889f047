/*
 * Dagger Factory that builds an AddCommentRepositoryImpl from a DataApiService obtained through a
 * stored Provider.
 */
package com.evlefen.beam.presentation.allComments.data;

import com.evlefen.beam.api.data.source.remote.DataApiService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AddCommentRepositoryImpl_Factory implements Factory<AddCommentRepositoryImpl> {
  private final Provider<DataApiService> dataApiServiceProvider;

  public AddCommentRepositoryImpl_Factory(Provider<DataApiService> dataApiServiceProvider) {
    this.dataApiServiceProvider = dataApiServiceProvider;
  }

  @Override
  public AddCommentRepositoryImpl get() {
    // Builds a new repository on every call and asks the provider for the service each time, so
    // any sharing of the service depends on the provider.
    return new AddCommentRepositoryImpl(dataApiServiceProvider.get());
  }

  public static Factory<AddCommentRepositoryImpl> create(
      Provider<DataApiService> dataApiServiceProvider) {
    return new AddCommentRepositoryImpl_Factory(dataApiServiceProvider);
  }
}
