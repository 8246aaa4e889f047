/*
 * Lets the injection graph obtain a PostRepository. create wraps a DataModule and a DataApiService
 * provider, and each get call feeds a freshly resolved service into providesPostRepository.
 */
package com.evlefen.beam.api.data.source.internal.di;

import com.evlefen.beam.api.data.source.remote.DataApiService;
import com.evlefen.beam.services.stream.data.PostRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DataModule_ProvidesPostRepositoryFactory implements Factory<PostRepository> {
  private final DataModule module;

  private final Provider<DataApiService> dataApiServiceProvider;

  public DataModule_ProvidesPostRepositoryFactory(DataModule module,
      Provider<DataApiService> dataApiServiceProvider) {
    this.module = module;
    this.dataApiServiceProvider = dataApiServiceProvider;
  }

  @Override
  public PostRepository get() {
    // The module method runs on every call, so whether repeated gets share one repository depends
    // on DataModule and on any scoping wrapped around this factory. A null return raises
    // NullPointerException.
    return Preconditions.checkNotNull(module.providesPostRepository(dataApiServiceProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<PostRepository> create(DataModule module,
      Provider<DataApiService> dataApiServiceProvider) {
    return new DataModule_ProvidesPostRepositoryFactory(module, dataApiServiceProvider);
  }

  /**
   * Static path for callers that already hold the service; no null check applies.
   */
  public static PostRepository proxyProvidesPostRepository(DataModule instance,
      DataApiService dataApiService) {
    return instance.providesPostRepository(dataApiService);
  }
}
