/*
 * Makes GetTutorialsRepository available to Dagger, with DataModule.providesTutorialsRepository
 * building it from a DataApiService. The factory stores the module and provider and never changes
 * them afterwards. On each get it resolves the service, calls the module, and checks the result
 * for null.
 */
package com.evlefen.beam.api.data.source.internal.di;

import com.evlefen.beam.api.data.source.remote.DataApiService;
import com.evlefen.beam.presentation.tutorials.data.GetTutorialsRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DataModule_ProvidesTutorialsRepositoryFactory implements Factory<GetTutorialsRepository> {
  private final DataModule module;

  private final Provider<DataApiService> dataApiServiceProvider;

  public DataModule_ProvidesTutorialsRepositoryFactory(DataModule module,
      Provider<DataApiService> dataApiServiceProvider) {
    this.module = module;
    this.dataApiServiceProvider = dataApiServiceProvider;
  }

  @Override
  public GetTutorialsRepository get() {
    // The provider lookup happens before the module call, so a failing provider stops the module
    // from running at all.
    return Preconditions.checkNotNull(module.providesTutorialsRepository(dataApiServiceProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<GetTutorialsRepository> create(DataModule module,
      Provider<DataApiService> dataApiServiceProvider) {
    return new DataModule_ProvidesTutorialsRepositoryFactory(module, dataApiServiceProvider);
  }

  /**
   * Static path with no provider lookup and no null check.
   */
  public static GetTutorialsRepository proxyProvidesTutorialsRepository(DataModule instance,
      DataApiService dataApiService) {
    return instance.providesTutorialsRepository(dataApiService);
  }
}
