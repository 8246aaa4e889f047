/*
 * Supplies a GetFollowingRepository to Dagger by passing the DataApiService from its provider into
 * DataModule.providesFollowingRepository. A factory made with create resolves the service and
 * calls the module on every get. The static proxy calls the module directly with a service the
 * caller already holds.
 */
package com.evlefen.beam.api.data.source.internal.di;

import com.evlefen.beam.api.data.source.remote.DataApiService;
import com.evlefen.beam.presentation.profile.data.GetFollowingRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DataModule_ProvidesFollowingRepositoryFactory
    implements Factory<GetFollowingRepository> {
  private final DataModule module;

  /**
   * Resolved inside get rather than at construction, so building this factory does not require the
   * service to exist yet.
   */
  private final Provider<DataApiService> dataApiServiceProvider;

  public DataModule_ProvidesFollowingRepositoryFactory(
      DataModule module, Provider<DataApiService> dataApiServiceProvider) {
    this.module = module;
    this.dataApiServiceProvider = dataApiServiceProvider;
  }

  @Override
  public GetFollowingRepository get() {
    // A null from the module throws NullPointerException with this message instead of reaching the
    // injection site.
    return Preconditions.checkNotNull(
        module.providesFollowingRepository(dataApiServiceProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<GetFollowingRepository> create(
      DataModule module, Provider<DataApiService> dataApiServiceProvider) {
    return new DataModule_ProvidesFollowingRepositoryFactory(module, dataApiServiceProvider);
  }

  /**
   * Proxies {@link DataModule#providesFollowingRepository(DataApiService)}.
   */
  public static GetFollowingRepository proxyProvidesFollowingRepository(
      DataModule instance, DataApiService dataApiService) {
    return instance.providesFollowingRepository(dataApiService);
  }
}
