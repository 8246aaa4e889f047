/*
 * Wires RemoveAccountRepository into the injection graph: DataModule builds it from a
 * DataApiService, and this Factory defers that build until get is called. create and the public
 * constructor are equivalent ways to obtain the factory; create returns it typed as
 * Factory<RemoveAccountRepository>.
 */
package com.evlefen.beam.api.data.source.internal.di;

import com.evlefen.beam.api.data.source.remote.DataApiService;
import com.evlefen.beam.presentation.settings.data.RemoveAccountRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DataModule_ProvidesRemoveAccountRepositoryFactory implements Factory<RemoveAccountRepository> {
  private final DataModule module;

  private final Provider<DataApiService> dataApiServiceProvider;

  public DataModule_ProvidesRemoveAccountRepositoryFactory(DataModule module,
      Provider<DataApiService> dataApiServiceProvider) {
    this.module = module;
    this.dataApiServiceProvider = dataApiServiceProvider;
  }

  @Override
  public RemoveAccountRepository get() {
    // The provider is resolved before the module method runs. A null repository triggers
    // NullPointerException with the message shown.
    return Preconditions.checkNotNull(module.providesRemoveAccountRepository(dataApiServiceProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<RemoveAccountRepository> create(DataModule module,
      Provider<DataApiService> dataApiServiceProvider) {
    return new DataModule_ProvidesRemoveAccountRepositoryFactory(module, dataApiServiceProvider);
  }

  /**
   * Static shortcut that makes the module call with no null check.
   */
  public static RemoveAccountRepository proxyProvidesRemoveAccountRepository(DataModule instance,
      DataApiService dataApiService) {
    return instance.providesRemoveAccountRepository(dataApiService);
  }
}
