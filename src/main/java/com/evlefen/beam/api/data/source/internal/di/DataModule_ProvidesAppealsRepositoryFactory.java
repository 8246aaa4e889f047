/*
 * Supplies an AppealsPairRepository to the graph. get() pulls a DataApiService from its provider
 * and hands it to DataModule.providesAppealsRepository. Nothing is cached, so each get() call
 * performs both the provider lookup and the module call.
 */
package com.evlefen.beam.api.data.source.internal.di;

import com.evlefen.beam.api.data.source.remote.DataApiService;
import com.evlefen.beam.presentation.authentication.signUp.selectAppeals.appeals.data.AppealsPairRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DataModule_ProvidesAppealsRepositoryFactory implements Factory<AppealsPairRepository> {
  private final DataModule module;
  /**
   * Not read until get() runs. The service is resolved per request.
   */
  private final Provider<DataApiService> dataApiServiceProvider;



  public DataModule_ProvidesAppealsRepositoryFactory(
          DataModule module, Provider<DataApiService> dataApiServiceProvider) {
    this.module = module;
    this.dataApiServiceProvider = dataApiServiceProvider;
  }

  @Override
  public AppealsPairRepository get() {
    // A null from the module method triggers NullPointerException with the message below rather
    // than reaching the injected class.
    return Preconditions.checkNotNull(
            module.providesAppealsRepository(dataApiServiceProvider.get()),
            "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<AppealsPairRepository> create(
          DataModule module, Provider<DataApiService> dataApiServiceProvider) {
    return new DataModule_ProvidesAppealsRepositoryFactory(module, dataApiServiceProvider);
  }


  /** Proxies {@link DataModule#providesAppealsRepository(DataApiService)}. */
  public static AppealsPairRepository proxyProvidesAppealsRepository(
          DataModule instance, DataApiService dataApiService) {
    // Direct route with an explicit service. No provider, no null check.
    return instance.providesAppealsRepository(dataApiService);
  }
}
