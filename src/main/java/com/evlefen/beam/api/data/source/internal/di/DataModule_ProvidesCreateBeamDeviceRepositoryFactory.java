/*
 * Produces a CreateBeamDeviceRepository for injection. On each get() it fetches a DataApiService
 * from its provider and passes it to DataModule.providesCreateBeamDeviceRepository. The factory
 * caches nothing, so two get() calls mean two provider reads and two module calls.
 */
package com.evlefen.beam.api.data.source.internal.di;

import com.evlefen.beam.api.data.source.remote.DataApiService;
import com.evlefen.beam.presentation.settings.pairDevice.data.CreateBeamDeviceRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DataModule_ProvidesCreateBeamDeviceRepositoryFactory implements Factory<CreateBeamDeviceRepository> {
  private final DataModule module;
  /**
   * Held unresolved until get(). Construction does not touch the service.
   */
  private final Provider<DataApiService> dataApiServiceProvider;



  public DataModule_ProvidesCreateBeamDeviceRepositoryFactory(
          DataModule module, Provider<DataApiService> dataApiServiceProvider) {
    this.module = module;
    this.dataApiServiceProvider = dataApiServiceProvider;
  }

  @Override
  public CreateBeamDeviceRepository get() {
    // Guards the injected value: a null result throws NullPointerException with this message.
    return Preconditions.checkNotNull(
            module.providesCreateBeamDeviceRepository(dataApiServiceProvider.get()),
            "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<CreateBeamDeviceRepository> create(
          DataModule module, Provider<DataApiService> dataApiServiceProvider) {
    return new DataModule_ProvidesCreateBeamDeviceRepositoryFactory(module, dataApiServiceProvider);
  }


  /** Proxies {@link DataModule#providesCreateBeamDeviceRepository(DataApiService)}. */
  public static CreateBeamDeviceRepository proxyProvidesCreateBeamDeviceRepository(
          DataModule instance, DataApiService dataApiService) {
    // Explicit-argument path that skips the provider and performs no null check.
    return instance.providesCreateBeamDeviceRepository(dataApiService);
  }
}
