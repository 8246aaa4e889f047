/*
 * Supplies NewsFeedRepository instances to Dagger by asking DataModule to build one from a
 * DataApiService taken from the injected provider. The graph calls create once to wire the
 * factory, then calls get whenever a repository is needed. proxyProvidesNewsFeedRepository makes
 * the same module call without the factory or the null check.
 */
package com.evlefen.beam.api.data.source.internal.di;

import com.evlefen.beam.api.data.source.remote.DataApiService;
import com.evlefen.beam.presentation.feed.data.NewsFeedRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DataModule_ProvidesNewsFeedRepositoryFactory implements Factory<NewsFeedRepository> {
  private final DataModule module;

  private final Provider<DataApiService> dataApiServiceProvider;

  public DataModule_ProvidesNewsFeedRepositoryFactory(DataModule module,
      Provider<DataApiService> dataApiServiceProvider) {
    this.module = module;
    this.dataApiServiceProvider = dataApiServiceProvider;
  }

  @Override
  public NewsFeedRepository get() {
    // The provider is resolved anew on every call. A null result from the module throws
    // NullPointerException with this message instead of reaching the caller.
    return Preconditions.checkNotNull(module.providesNewsFeedRepository(dataApiServiceProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<NewsFeedRepository> create(DataModule module,
      Provider<DataApiService> dataApiServiceProvider) {
    return new DataModule_ProvidesNewsFeedRepositoryFactory(module, dataApiServiceProvider);
  }

  public static NewsFeedRepository proxyProvidesNewsFeedRepository(DataModule instance,
      DataApiService dataApiService) {
    return instance.providesNewsFeedRepository(dataApiService);
  }
}
