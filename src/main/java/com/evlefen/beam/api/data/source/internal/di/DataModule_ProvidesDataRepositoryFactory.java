/*
 * Supplies a DataRepository for injection. get() takes a DataApiService from its provider and
 * passes it to DataModule.providesDataRepository. No instance is cached, so every get() runs the
 * provider and the module method once more.
 */
package com.evlefen.beam.api.data.source.internal.di;

import com.evlefen.beam.api.data.source.DataRepository;
import com.evlefen.beam.api.data.source.remote.DataApiService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DataModule_ProvidesDataRepositoryFactory implements Factory<DataRepository> {
  private final DataModule module;
  /**
   * Resolved inside get() rather than at construction.
   */
  private final Provider<DataApiService> dataApiServiceProvider;



  public DataModule_ProvidesDataRepositoryFactory(
          DataModule module, Provider<DataApiService> dataApiServiceProvider) {
    this.module = module;
    this.dataApiServiceProvider = dataApiServiceProvider;
  }

  @Override
  public DataRepository get() {
    // Converts a null module result into NullPointerException with the message that follows.
    return Preconditions.checkNotNull(
            module.providesDataRepository(dataApiServiceProvider.get()),
            "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<DataRepository> create(
          DataModule module, Provider<DataApiService> dataApiServiceProvider) {
    return new DataModule_ProvidesDataRepositoryFactory(module, dataApiServiceProvider);
  }


  /** Proxies {@link DataModule#providesDataRepository(DataApiService)}. */
  public static DataRepository proxyProvidesDataRepository(
          DataModule instance, DataApiService dataApiService) {
    // Uses a caller-supplied service. The provider and the null check are both skipped.
    return instance.providesDataRepository(dataApiService);
  }
}
