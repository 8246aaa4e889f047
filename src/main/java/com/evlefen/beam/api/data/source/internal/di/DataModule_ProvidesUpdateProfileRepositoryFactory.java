/*
 * Produces UpdateProfileRepository for Dagger injection. get resolves the DataApiService from the
 * stored provider, passes it to DataModule.providesUpdateProfileRepository, and returns the result
 * after a non-null check. create and the constructor both just capture the module and provider and
 * do no work up front.
 */
package com.evlefen.beam.api.data.source.internal.di;

import com.evlefen.beam.api.data.source.remote.DataApiService;
import com.evlefen.beam.presentation.profile.data.UpdateProfileRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DataModule_ProvidesUpdateProfileRepositoryFactory implements Factory<UpdateProfileRepository> {
  private final DataModule module;

  private final Provider<DataApiService> dataApiServiceProvider;

  public DataModule_ProvidesUpdateProfileRepositoryFactory(DataModule module,
      Provider<DataApiService> dataApiServiceProvider) {
    this.module = module;
    this.dataApiServiceProvider = dataApiServiceProvider;
  }

  @Override
  public UpdateProfileRepository get() {
    // A provider or module exception propagates to the caller; a null result becomes
    // NullPointerException here.
    return Preconditions.checkNotNull(module.providesUpdateProfileRepository(dataApiServiceProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<UpdateProfileRepository> create(DataModule module,
      Provider<DataApiService> dataApiServiceProvider) {
    return new DataModule_ProvidesUpdateProfileRepositoryFactory(module, dataApiServiceProvider);
  }

  /**
   * Direct call with no provider step and no null check.
   */
  public static UpdateProfileRepository proxyProvidesUpdateProfileRepository(DataModule instance,
      DataApiService dataApiService) {
    return instance.providesUpdateProfileRepository(dataApiService);
  }
}
