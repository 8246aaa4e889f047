/*
 * Supplies SetInfoMobileDeviceRepository to the injection graph. Each get resolves a
 * DataApiService from the stored provider, hands it to
 * DataModule.providesSetInfoMobileDeviceRepository, and requires a non-null result before
 * returning it. create is the static entry that builds the factory with its module and provider.
 */
package com.evlefen.beam.api.data.source.internal.di;

import com.evlefen.beam.api.data.source.remote.DataApiService;
import com.evlefen.beam.presentation.main.data.SetInfoMobileDeviceRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DataModule_ProvidesSetInfoMobileDeviceRepositoryFactory implements Factory<SetInfoMobileDeviceRepository> {
  private final DataModule module;

  private final Provider<DataApiService> dataApiServiceProvider;

  public DataModule_ProvidesSetInfoMobileDeviceRepositoryFactory(DataModule module,
      Provider<DataApiService> dataApiServiceProvider) {
    this.module = module;
    this.dataApiServiceProvider = dataApiServiceProvider;
  }

  @Override
  public SetInfoMobileDeviceRepository get() {
    // Nothing is cached in this class, so each call re-runs the module method.
    return Preconditions.checkNotNull(module.providesSetInfoMobileDeviceRepository(dataApiServiceProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<SetInfoMobileDeviceRepository> create(DataModule module,
      Provider<DataApiService> dataApiServiceProvider) {
    return new DataModule_ProvidesSetInfoMobileDeviceRepositoryFactory(module, dataApiServiceProvider);
  }

  /**
   * Same module call as get, but the caller supplies the service and no null check is made.
   */
  public static SetInfoMobileDeviceRepository proxyProvidesSetInfoMobileDeviceRepository(
      DataModule instance, DataApiService dataApiService) {
    return instance.providesSetInfoMobileDeviceRepository(dataApiService);
  }
}
