/*
 * Lets Dagger obtain UpdateStreamRepository instances. DataModule builds each one from a
 * DataApiService, and this factory defers the build until get is invoked. The module and provider
 * it holds are final, so one factory serves every request made through it.
 */
package com.evlefen.beam.api.data.source.internal.di;

import com.evlefen.beam.api.data.source.remote.DataApiService;
import com.evlefen.beam.presentation.beam.stream.data.UpdateStreamRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DataModule_ProvidesUpdateStreamRepositoryFactory implements Factory<UpdateStreamRepository> {
  private final DataModule module;

  private final Provider<DataApiService> dataApiServiceProvider;

  public DataModule_ProvidesUpdateStreamRepositoryFactory(DataModule module,
      Provider<DataApiService> dataApiServiceProvider) {
    this.module = module;
    this.dataApiServiceProvider = dataApiServiceProvider;
  }

  @Override
  public UpdateStreamRepository get() {
    // The module method runs on each call with a newly resolved service; a null outcome throws
    // NullPointerException carrying this message.
    return Preconditions.checkNotNull(module.providesUpdateStreamRepository(dataApiServiceProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<UpdateStreamRepository> create(DataModule module,
      Provider<DataApiService> dataApiServiceProvider) {
    return new DataModule_ProvidesUpdateStreamRepositoryFactory(module, dataApiServiceProvider);
  }

  /**
   * Same module call for callers holding a service, without the null check.
   */
  public static UpdateStreamRepository proxyProvidesUpdateStreamRepository(DataModule instance,
      DataApiService dataApiService) {
    return instance.providesUpdateStreamRepository(dataApiService);
  }
}
