/*
 * Produces PublishBeamRepository instances for Dagger from DataModule, feeding it the
 * DataApiService the stored provider yields. Construction only stores references and does no work.
 * get resolves the service, invokes the module method and rejects a null result.
 */
package com.evlefen.beam.api.data.source.internal.di;

import com.evlefen.beam.api.data.source.remote.DataApiService;
import com.evlefen.beam.presentation.beamDetails.data.PublishBeamRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DataModule_ProvidesPublishBeamRepositoryFactory implements Factory<PublishBeamRepository> {
  private final DataModule module;

  /**
   * Kept as a Provider so the service is looked up lazily at each get rather than at construction.
   */
  private final Provider<DataApiService> dataApiServiceProvider;

  public DataModule_ProvidesPublishBeamRepositoryFactory(DataModule module,
      Provider<DataApiService> dataApiServiceProvider) {
    this.module = module;
    this.dataApiServiceProvider = dataApiServiceProvider;
  }

  @Override
  public PublishBeamRepository get() {
    return Preconditions.checkNotNull(module.providesPublishBeamRepository(dataApiServiceProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<PublishBeamRepository> create(DataModule module,
      Provider<DataApiService> dataApiServiceProvider) {
    return new DataModule_ProvidesPublishBeamRepositoryFactory(module, dataApiServiceProvider);
  }

  /**
   * Direct module call for code holding its own DataApiService; it bypasses both the provider and
   * the null check.
   */
  public static PublishBeamRepository proxyProvidesPublishBeamRepository(DataModule instance,
      DataApiService dataApiService) {
    return instance.providesPublishBeamRepository(dataApiService);
  }
}
