/*
 * Creates a GetBeamCommentsRepository for injection by calling
 * DataModule.providesGetBeamCommentsRepository with the DataApiService obtained from its provider.
 * Each get repeats the provider lookup and the module call. A null result is rejected before it
 * can be injected.
 */
package com.evlefen.beam.api.data.source.internal.di;

import com.evlefen.beam.api.data.source.remote.DataApiService;
import com.evlefen.beam.presentation.allComments.data.GetBeamCommentsRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DataModule_ProvidesGetBeamCommentsRepositoryFactory
    implements Factory<GetBeamCommentsRepository> {
  /**
   * The DataModule whose providesGetBeamCommentsRepository does the actual construction; this
   * factory adds only the lookup and the null check.
   */
  private final DataModule module;

  private final Provider<DataApiService> dataApiServiceProvider;

  public DataModule_ProvidesGetBeamCommentsRepositoryFactory(
      DataModule module, Provider<DataApiService> dataApiServiceProvider) {
    this.module = module;
    this.dataApiServiceProvider = dataApiServiceProvider;
  }

  @Override
  public GetBeamCommentsRepository get() {
    return Preconditions.checkNotNull(
        module.providesGetBeamCommentsRepository(dataApiServiceProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<GetBeamCommentsRepository> create(
      DataModule module, Provider<DataApiService> dataApiServiceProvider) {
    return new DataModule_ProvidesGetBeamCommentsRepositoryFactory(module, dataApiServiceProvider);
  }

  /**
   * Proxies {@link DataModule#providesGetBeamCommentsRepository(DataApiService)}.
   */
  public static GetBeamCommentsRepository proxyProvidesGetBeamCommentsRepository(
      DataModule instance, DataApiService dataApiService) {
    // Takes the service directly, so nothing on this path checks for null on the way in or out.
    return instance.providesGetBeamCommentsRepository(dataApiService);
  }
}
