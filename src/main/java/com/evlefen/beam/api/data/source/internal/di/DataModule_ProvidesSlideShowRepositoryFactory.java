/*
 * Hands SlideShowRepository objects to the injection graph by calling
 * DataModule.providesSlideShowRepository with the DataApiService its provider yields. create wires
 * the factory once. get can then be called any number of times, and each call resolves the service
 * and invokes the module again.
 */
package com.evlefen.beam.api.data.source.internal.di;

import com.evlefen.beam.api.data.source.remote.DataApiService;
import com.evlefen.beam.presentation.slideShow.data.SlideShowRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DataModule_ProvidesSlideShowRepositoryFactory implements Factory<SlideShowRepository> {
  private final DataModule module;

  private final Provider<DataApiService> dataApiServiceProvider;

  public DataModule_ProvidesSlideShowRepositoryFactory(DataModule module,
      Provider<DataApiService> dataApiServiceProvider) {
    this.module = module;
    this.dataApiServiceProvider = dataApiServiceProvider;
  }

  @Override
  public SlideShowRepository get() {
    // The check guarantees callers never receive null; if the module returns null,
    // NullPointerException is thrown with this text.
    return Preconditions.checkNotNull(module.providesSlideShowRepository(dataApiServiceProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<SlideShowRepository> create(DataModule module,
      Provider<DataApiService> dataApiServiceProvider) {
    return new DataModule_ProvidesSlideShowRepositoryFactory(module, dataApiServiceProvider);
  }

  /**
   * For direct use with a known service; no null check.
   */
  public static SlideShowRepository proxyProvidesSlideShowRepository(DataModule instance,
      DataApiService dataApiService) {
    return instance.providesSlideShowRepository(dataApiService);
  }
}
