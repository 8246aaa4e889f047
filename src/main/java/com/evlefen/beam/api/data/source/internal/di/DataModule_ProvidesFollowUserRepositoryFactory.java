/*
 * Supplies a FollowUserRepository for injection. get() reads a DataApiService from its provider
 * and gives it to DataModule.providesFollowUserRepository. The class keeps no built instance, so
 * every get() performs a new provider lookup and module call.
 */
package com.evlefen.beam.api.data.source.internal.di;

import com.evlefen.beam.api.data.source.remote.DataApiService;
import com.evlefen.beam.presentation.other.user.profile.data.FollowUserRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DataModule_ProvidesFollowUserRepositoryFactory implements Factory<FollowUserRepository> {
  private final DataModule module;
  /**
   * Looked up inside get() only. The constructor just stores the reference.
   */
  private final Provider<DataApiService> dataApiServiceProvider;



  public DataModule_ProvidesFollowUserRepositoryFactory(
          DataModule module, Provider<DataApiService> dataApiServiceProvider) {
    this.module = module;
    this.dataApiServiceProvider = dataApiServiceProvider;
  }

  @Override
  public FollowUserRepository get() {
    // A null from the module method is rejected with NullPointerException and this message.
    return Preconditions.checkNotNull(
            module.providesFollowUserRepository(dataApiServiceProvider.get()),
            "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<FollowUserRepository> create(
          DataModule module, Provider<DataApiService> dataApiServiceProvider) {
    return new DataModule_ProvidesFollowUserRepositoryFactory(module, dataApiServiceProvider);
  }


  /** Proxies {@link DataModule#providesFollowUserRepository(DataApiService)}. */
  public static FollowUserRepository proxyProvidesFollowUserRepository(
          DataModule instance, DataApiService dataApiService) {
    // Direct call taking the service from the caller. The module's result is returned without a
    // null check.
    return instance.providesFollowUserRepository(dataApiService);
  }
}
