/*
 * Supplies a LikesRepository, produced by DataModule.providesGetLikesRepository from the
 * DataApiService its provider returns. get repeats the provider lookup and module call each time
 * and refuses a null result. The static proxy does neither the lookup nor the check.
 */
package com.evlefen.beam.api.data.source.internal.di;

import com.evlefen.beam.api.data.source.remote.DataApiService;
import com.evlefen.beam.presentation.allLikes.data.LikesRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DataModule_ProvidesGetLikesRepositoryFactory
    implements Factory<LikesRepository> {
  private final DataModule module;

  /**
   * Consulted inside get, once per call.
   */
  private final Provider<DataApiService> dataApiServiceProvider;

  public DataModule_ProvidesGetLikesRepositoryFactory(
      DataModule module, Provider<DataApiService> dataApiServiceProvider) {
    this.module = module;
    this.dataApiServiceProvider = dataApiServiceProvider;
  }

  @Override
  public LikesRepository get() {
    // NullPointerException with this message if the module returns null.
    return Preconditions.checkNotNull(
        module.providesGetLikesRepository(dataApiServiceProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<LikesRepository> create(
      DataModule module, Provider<DataApiService> dataApiServiceProvider) {
    // Constructor wrapped in a static method that returns the Factory interface.
    return new DataModule_ProvidesGetLikesRepositoryFactory(module, dataApiServiceProvider);
  }

  /**
   * Proxies {@link DataModule#providesGetLikesRepository(DataApiService)}.
   */
  public static LikesRepository proxyProvidesGetLikesRepository(
      DataModule instance, DataApiService dataApiService) {
    return instance.providesGetLikesRepository(dataApiService);
  }
}
