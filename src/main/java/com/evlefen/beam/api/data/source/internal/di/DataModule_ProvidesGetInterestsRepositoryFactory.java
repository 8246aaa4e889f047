/*
 * Provides GetInterestsRepository objects for injection by routing the DataApiService from its
 * provider into DataModule.providesGetInterestsRepository. Nothing is cached in the factory, so
 * repeated get calls each invoke the module. A null return is rejected with NullPointerException.
 */
package com.evlefen.beam.api.data.source.internal.di;

import com.evlefen.beam.api.data.source.remote.DataApiService;
import com.evlefen.beam.presentation.authentication.signUp.selectAppeals.interests.data.GetInterestsRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DataModule_ProvidesGetInterestsRepositoryFactory
    implements Factory<GetInterestsRepository> {
  private final DataModule module;

  /**
   * Held unresolved until get, so the factory can be created ahead of the service.
   */
  private final Provider<DataApiService> dataApiServiceProvider;

  public DataModule_ProvidesGetInterestsRepositoryFactory(
      DataModule module, Provider<DataApiService> dataApiServiceProvider) {
    this.module = module;
    this.dataApiServiceProvider = dataApiServiceProvider;
  }

  @Override
  public GetInterestsRepository get() {
    return Preconditions.checkNotNull(
        module.providesGetInterestsRepository(dataApiServiceProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<GetInterestsRepository> create(
      DataModule module, Provider<DataApiService> dataApiServiceProvider) {
    // Static creator typed as Factory; it performs no lookup and no module call.
    return new DataModule_ProvidesGetInterestsRepositoryFactory(module, dataApiServiceProvider);
  }

  /**
   * Proxies {@link DataModule#providesGetInterestsRepository(DataApiService)}.
   */
  public static GetInterestsRepository proxyProvidesGetInterestsRepository(
      DataModule instance, DataApiService dataApiService) {
    // Unchecked result: a null from the module is passed straight back.
    return instance.providesGetInterestsRepository(dataApiService);
  }
}
