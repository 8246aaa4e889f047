/*
 * Builds UnBlockUserRepository instances for dependency injection by passing a DataApiService from
 * its provider into DataModule.providesUnBlockUserRepository. The constructor only records its two
 * arguments. The real work waits for get, which can run many times against the same module and
 * provider.
 */
package com.evlefen.beam.api.data.source.internal.di;

import com.evlefen.beam.api.data.source.remote.DataApiService;
import com.evlefen.beam.presentation.block.users.data.UnBlockUserRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DataModule_ProvidesUnBlockUserRepositoryFactory implements Factory<UnBlockUserRepository> {
  private final DataModule module;

  private final Provider<DataApiService> dataApiServiceProvider;

  public DataModule_ProvidesUnBlockUserRepositoryFactory(DataModule module,
      Provider<DataApiService> dataApiServiceProvider) {
    this.module = module;
    this.dataApiServiceProvider = dataApiServiceProvider;
  }

  @Override
  public UnBlockUserRepository get() {
    // Each call yields whatever the module returns for a freshly resolved service; null is refused
    // with NullPointerException.
    return Preconditions.checkNotNull(module.providesUnBlockUserRepository(dataApiServiceProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<UnBlockUserRepository> create(DataModule module,
      Provider<DataApiService> dataApiServiceProvider) {
    return new DataModule_ProvidesUnBlockUserRepositoryFactory(module, dataApiServiceProvider);
  }

  /**
   * No null check on this direct path.
   */
  public static UnBlockUserRepository proxyProvidesUnBlockUserRepository(DataModule instance,
      DataApiService dataApiService) {
    return instance.providesUnBlockUserRepository(dataApiService);
  }
}
