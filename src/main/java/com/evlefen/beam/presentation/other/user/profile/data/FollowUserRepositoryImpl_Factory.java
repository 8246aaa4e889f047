/*
 * Dagger factory that builds a new FollowUserRepositoryImpl on each get() call, asking its
 * provider for the API service every time; create wraps a provider in such a factory.
 */
package com.evlefen.beam.presentation.other.user.profile.data;

import com.evlefen.beam.api.data.source.remote.DataApiService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FollowUserRepositoryImpl_Factory implements Factory<FollowUserRepositoryImpl> {
  private final Provider<DataApiService> dataApiServiceProvider;

  public FollowUserRepositoryImpl_Factory(Provider<DataApiService> dataApiServiceProvider) {
    this.dataApiServiceProvider = dataApiServiceProvider;
  }

  @Override
  public FollowUserRepositoryImpl get() {
    // No instance is kept here, so every call returns a distinct repository.
    return new FollowUserRepositoryImpl(dataApiServiceProvider.get());
  }

  public static Factory<FollowUserRepositoryImpl> create(
      Provider<DataApiService> dataApiServiceProvider) {
    return new FollowUserRepositoryImpl_Factory(dataApiServiceProvider);
  }
}
