/*
 * Each get call builds a new UnBlockUserRepositoryImpl with whatever the DataApiService provider
 * returns at that moment. create is the static way to wrap such a provider in this factory, and
 * nothing here caches the repository it builds.
 */
package com.evlefen.beam.presentation.block.users.data;

import com.evlefen.beam.api.data.source.remote.DataApiService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UnBlockUserRepositoryImpl_Factory implements Factory<UnBlockUserRepositoryImpl> {
  private final Provider<DataApiService> dataApiServiceProvider;

  public UnBlockUserRepositoryImpl_Factory(Provider<DataApiService> dataApiServiceProvider) {
    this.dataApiServiceProvider = dataApiServiceProvider;
  }

  @Override
  public UnBlockUserRepositoryImpl get() {
    return new UnBlockUserRepositoryImpl(dataApiServiceProvider.get());
  }

  public static Factory<UnBlockUserRepositoryImpl> create(Provider<DataApiService> dataApiServiceProvider) {
    return new UnBlockUserRepositoryImpl_Factory(dataApiServiceProvider);
  }
}
