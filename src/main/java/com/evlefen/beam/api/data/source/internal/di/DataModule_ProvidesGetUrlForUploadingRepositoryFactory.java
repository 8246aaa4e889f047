/*
 * Supplies a GetUrlForUploadingRepository through DataModule.providesGetUrlForUploadingRepository,
 * using only the DataApiService from its provider. Each get resolves the service afresh and
 * invokes the module, so the factory holds no repository between calls.
 */
package com.evlefen.beam.api.data.source.internal.di;

import com.evlefen.beam.api.data.source.remote.DataApiService;
import com.evlefen.beam.presentation.authentication.signUp.completeProfile.data.GetUrlForUploadingRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DataModule_ProvidesGetUrlForUploadingRepositoryFactory
    implements Factory<GetUrlForUploadingRepository> {
  private final DataModule module;

  /**
   * The only dependency; unlike the beam upload factory, this one takes no HttpApiService.
   */
  private final Provider<DataApiService> dataApiServiceProvider;

  public DataModule_ProvidesGetUrlForUploadingRepositoryFactory(
      DataModule module, Provider<DataApiService> dataApiServiceProvider) {
    this.module = module;
    this.dataApiServiceProvider = dataApiServiceProvider;
  }

  @Override
  public GetUrlForUploadingRepository get() {
    // A null from the module is reported as NullPointerException with this text.
    return Preconditions.checkNotNull(
        module.providesGetUrlForUploadingRepository(dataApiServiceProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<GetUrlForUploadingRepository> create(
      DataModule module, Provider<DataApiService> dataApiServiceProvider) {
    return new DataModule_ProvidesGetUrlForUploadingRepositoryFactory(
        module, dataApiServiceProvider);
  }

  /**
   * Proxies {@link DataModule#providesGetUrlForUploadingRepository(DataApiService)}.
   */
  public static GetUrlForUploadingRepository proxyProvidesGetUrlForUploadingRepository(
      DataModule instance, DataApiService dataApiService) {
    // Direct module call with the caller's service and no null check.
    return instance.providesGetUrlForUploadingRepository(dataApiService);
  }
}
