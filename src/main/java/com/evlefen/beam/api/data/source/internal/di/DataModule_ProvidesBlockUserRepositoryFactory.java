/*
 * Supplies a BlockUserRepository to the graph. get() reads a DataApiService from its provider and
 * gives it to DataModule.providesBlockUserRepository. No instance is retained, so each get()
 * invokes the module method afresh.
 */
package com.evlefen.beam.api.data.source.internal.di;

import com.evlefen.beam.api.data.source.remote.DataApiService;
import com.evlefen.beam.presentation.other.user.profile.data.BlockUserRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DataModule_ProvidesBlockUserRepositoryFactory implements Factory<BlockUserRepository> {
  private final DataModule module;
  /**
   * Read inside get(), so the service is looked up once per request.
   */
  private final Provider<DataApiService> dataApiServiceProvider;



  public DataModule_ProvidesBlockUserRepositoryFactory(
          DataModule module, Provider<DataApiService> dataApiServiceProvider) {
    this.module = module;
    this.dataApiServiceProvider = dataApiServiceProvider;
  }

  @Override
  public BlockUserRepository get() {
    // A null from the module method is turned into a NullPointerException with the message below.
    return Preconditions.checkNotNull(
            module.providesBlockUserRepository(dataApiServiceProvider.get()),
            "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<BlockUserRepository> create(
          DataModule module, Provider<DataApiService> dataApiServiceProvider) {
    return new DataModule_ProvidesBlockUserRepositoryFactory(module, dataApiServiceProvider);
  }


  /** Proxies {@link DataModule#providesBlockUserRepository(DataApiService)}. */
  public static BlockUserRepository proxyProvidesBlockUserRepository(
          DataModule instance, DataApiService dataApiService) {
    // Direct call for callers that already hold the service. It returns the module's result
    // without a null check.
    return instance.providesBlockUserRepository(dataApiService);
  }
}
