/*
 * Supplies GetBeamLinkRepository instances through DataModule.providesGetBeamLinkRepository,
 * giving it the DataApiService read from the injected provider. Construction only records the
 * module and provider. The provider is consulted when get is called, once per call.
 */
package com.evlefen.beam.api.data.source.internal.di;

import com.evlefen.beam.api.data.source.remote.DataApiService;
import com.evlefen.beam.presentation.beamDetails.data.GetBeamLinkRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DataModule_ProvidesGetBeamLinkRepositoryFactory
    implements Factory<GetBeamLinkRepository> {
  private final DataModule module;

  /**
   * A Provider rather than the service itself, so the lookup is deferred to get.
   */
  private final Provider<DataApiService> dataApiServiceProvider;

  public DataModule_ProvidesGetBeamLinkRepositoryFactory(
      DataModule module, Provider<DataApiService> dataApiServiceProvider) {
    this.module = module;
    this.dataApiServiceProvider = dataApiServiceProvider;
  }

  @Override
  public GetBeamLinkRepository get() {
    // If the module returns null this throws NullPointerException with the text below instead of
    // returning.
    return Preconditions.checkNotNull(
        module.providesGetBeamLinkRepository(dataApiServiceProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<GetBeamLinkRepository> create(
      DataModule module, Provider<DataApiService> dataApiServiceProvider) {
    return new DataModule_ProvidesGetBeamLinkRepositoryFactory(module, dataApiServiceProvider);
  }

  /**
   * Proxies {@link DataModule#providesGetBeamLinkRepository(DataApiService)}.
   */
  public static GetBeamLinkRepository proxyProvidesGetBeamLinkRepository(
      DataModule instance, DataApiService dataApiService) {
    // Bypasses both the provider and the null check.
    return instance.providesGetBeamLinkRepository(dataApiService);
  }
}
