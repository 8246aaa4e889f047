/*
 * Produces a GetFollowersRepository. On each get() it obtains a DataApiService from its provider
 * and passes it to DataModule.providesFollowersRepository. No result is stored, so repeated calls
 * repeat both steps.
 */
package com.evlefen.beam.api.data.source.internal.di;

import com.evlefen.beam.api.data.source.remote.DataApiService;
import com.evlefen.beam.presentation.profile.data.GetFollowersRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DataModule_ProvidesFollowersRepositoryFactory implements Factory<GetFollowersRepository> {
  private final DataModule module;
  /**
   * Resolved per get() call, not when the factory is built.
   */
  private final Provider<DataApiService> dataApiServiceProvider;



  public DataModule_ProvidesFollowersRepositoryFactory(
          DataModule module, Provider<DataApiService> dataApiServiceProvider) {
    this.module = module;
    this.dataApiServiceProvider = dataApiServiceProvider;
  }

  @Override
  public GetFollowersRepository get() {
    // Throws NullPointerException carrying the message below if the module returns null.
    return Preconditions.checkNotNull(
            module.providesFollowersRepository(dataApiServiceProvider.get()),
            "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<GetFollowersRepository> create(
          DataModule module, Provider<DataApiService> dataApiServiceProvider) {
    return new DataModule_ProvidesFollowersRepositoryFactory(module, dataApiServiceProvider);
  }


  /** Proxies {@link DataModule#providesFollowersRepository(DataApiService)}. */
  public static GetFollowersRepository proxyProvidesFollowersRepository(
          DataModule instance, DataApiService dataApiService) {
    // Takes the service as an argument, skipping the provider and the null check.
    return instance.providesFollowersRepository(dataApiService);
  }
}
