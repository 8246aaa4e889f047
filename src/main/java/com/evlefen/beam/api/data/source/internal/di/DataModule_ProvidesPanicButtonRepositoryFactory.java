/*
 * Builds PanicButtonRepository objects for dependency injection. get hands the DataApiService from
 * its provider to DataModule.providesPanicButtonRepository and returns the outcome. The module and
 * provider are captured once at construction and kept for the factory's life, so every later get
 * reuses them.
 */
package com.evlefen.beam.api.data.source.internal.di;

import com.evlefen.beam.api.data.source.remote.DataApiService;
import com.evlefen.beam.presentation.panicButton.data.PanicButtonRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DataModule_ProvidesPanicButtonRepositoryFactory implements Factory<PanicButtonRepository> {
  private final DataModule module;

  private final Provider<DataApiService> dataApiServiceProvider;

  public DataModule_ProvidesPanicButtonRepositoryFactory(DataModule module,
      Provider<DataApiService> dataApiServiceProvider) {
    this.module = module;
    this.dataApiServiceProvider = dataApiServiceProvider;
  }

  @Override
  public PanicButtonRepository get() {
    // A null from the module fails here with NullPointerException rather than being injected.
    return Preconditions.checkNotNull(module.providesPanicButtonRepository(dataApiServiceProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<PanicButtonRepository> create(DataModule module,
      Provider<DataApiService> dataApiServiceProvider) {
    return new DataModule_ProvidesPanicButtonRepositoryFactory(module, dataApiServiceProvider);
  }

  /**
   * Calls the module directly with a service the caller supplies, so unlike get it performs no
   * null check.
   */
  public static PanicButtonRepository proxyProvidesPanicButtonRepository(DataModule instance,
      DataApiService dataApiService) {
    return instance.providesPanicButtonRepository(dataApiService);
  }
}
