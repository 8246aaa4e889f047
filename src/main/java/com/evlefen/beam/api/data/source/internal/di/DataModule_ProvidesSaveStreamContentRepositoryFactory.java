/*
 * Creates SaveStreamContentRepository objects on demand for Dagger by passing the DataApiService
 * obtained from a Provider into DataModule.providesSaveStreamContentRepository. The module
 * instance and provider are final and shared by all get calls. The static proxy lets other code
 * make the same module call with a service it already has.
 */
package com.evlefen.beam.api.data.source.internal.di;

import com.evlefen.beam.api.data.source.remote.DataApiService;
import com.evlefen.beam.services.stream.data.SaveStreamContentRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DataModule_ProvidesSaveStreamContentRepositoryFactory implements Factory<SaveStreamContentRepository> {
  private final DataModule module;

  private final Provider<DataApiService> dataApiServiceProvider;

  public DataModule_ProvidesSaveStreamContentRepositoryFactory(DataModule module,
      Provider<DataApiService> dataApiServiceProvider) {
    this.module = module;
    this.dataApiServiceProvider = dataApiServiceProvider;
  }

  @Override
  public SaveStreamContentRepository get() {
    // Any exception thrown by the provider or the module propagates unchanged; a null result
    // becomes a NullPointerException here.
    return Preconditions.checkNotNull(module.providesSaveStreamContentRepository(dataApiServiceProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<SaveStreamContentRepository> create(DataModule module,
      Provider<DataApiService> dataApiServiceProvider) {
    return new DataModule_ProvidesSaveStreamContentRepositoryFactory(module, dataApiServiceProvider);
  }

  public static SaveStreamContentRepository proxyProvidesSaveStreamContentRepository(
      DataModule instance, DataApiService dataApiService) {
    return instance.providesSaveStreamContentRepository(dataApiService);
  }
}
